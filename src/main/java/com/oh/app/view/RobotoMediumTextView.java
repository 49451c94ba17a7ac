/*
 * Text view that replaces its typeface, right after construction, with the normal-style family
 * named by the string from StringDecoder.
 */
package com.oh.app.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class RobotoMediumTextView extends AppCompatTextView {

	public RobotoMediumTextView(Context context, AttributeSet attrs) {
		super(checkContext(context), attrs);
		// Runs after the superclass has read attrs, so this family replaces any typeface given in
		// XML.
		setTypeface(Typeface.create(StringDecoder.decode(new byte[]{}, new byte[]{}), Typeface.NORMAL));
	}

	// Checks the context before the superclass constructor runs
	private static Context checkContext(Context context) {
		Preconditions.requireNotNullParameter(context,
				StringDecoder.decode(new byte[]{}, new byte[]{}));
		return context;
	}

}
