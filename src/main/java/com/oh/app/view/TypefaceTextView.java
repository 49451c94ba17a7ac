/*
 * Text view that applies a custom typeface named in its layout attributes, loaded through
 * TypefaceCache during construction; without the attribute it keeps the normal text appearance.
 */
package com.oh.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.TypefaceCache;

public final class TypefaceTextView extends AppCompatTextView {
    public TypefaceTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        // Skipped in the layout editor and when built without attributes, so previews and
        // code-created instances use the default typeface.
        if (!isInEditMode() && attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.TypefaceTextView);
            String string = obtainStyledAttributes.getString(R.styleable.TypefaceTextView_typeface_name);
            obtainStyledAttributes.recycle();
            if (string != null) {
                // The attribute value is combined with a decoded string by
                // Preconditions.concatMessage before the lookup; if loading returns null, the
                // default typeface stays in place.
                Typeface loadTypeface = TypefaceCache.loadTypeface(Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), string));
                if (loadTypeface != null) {
                    setTypeface(loadTypeface);
                }
            }
        }
    }
}
