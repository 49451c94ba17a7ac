/*
 * Shows a total count of minutes as separate hour and minute labels in an inflated layout. The
 * constructor inflates the layout into this view. setMinute splits the value and writes each
 * label, looking up both labels on every call.
 */
package com.oh.app.modules.batterysaver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.view.TypefaceTextView;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class FormatTimeView extends ConstraintLayout {
    public View rootView;
    public int minute;

    public final void setMinute(final int minute) {
        this.minute = minute;
        // Java's / and % truncate toward zero: 125 gives 2 hours and 5 minutes, while -5 gives 0
        // hours and -5 minutes.
        final int n = minute % 60;
        final int n2 = minute / 60;
        View rootView = this.rootView;
        String s;
        // Values above 9 print as plain digits with no upper cap, so 6000 minutes shows "100".
        // Values from 0 to 9, and negative values, go through concatMessage with a decoded prefix.
        if (n2 > 9) {
            s = String.valueOf(n2);
        } else {
            s = Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), n2);
        }
        ((TypefaceTextView)rootView.findViewById(R.id.hourLabel)).setText((CharSequence)s);
        View rootView2 = this.rootView;
        String s2;
        if (n > 9) {
            s2 = String.valueOf(n);
        } else {
            s2 = Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), n);
        }
        ((TypefaceTextView)rootView2.findViewById(R.id.minuteLabel)).setText((CharSequence)s2);
    }

    public final int getMinute() {
        return this.minute;
    }

    public FormatTimeView(final Context context, final AttributeSet set) {
        super(context, set, 0);
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        // With attachToRoot true, inflate returns the root passed in, so rootView is this view
        // itself.
        final View inflate = LayoutInflater.from(context).inflate(R.layout.layout_format_time_view, this, true);
        Preconditions.requireNotNullMessage(inflate, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.rootView = inflate;
    }
}
