/*
 * ViewPager variant whose one-argument page switch jumps straight to the target page; everything
 * else is inherited.
 */
package com.oh.app.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class SmoothViewPager extends ViewPager {
    public SmoothViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LinkedHashMap linkedHashMap = new LinkedHashMap();
    }

    // Switches pages without the scroll animation.
    @Override
    public void setCurrentItem(int i) {
        // Only this overload changes; a caller using setCurrentItem(int, boolean) with true still
        // gets the animated scroll.
        super.setCurrentItem(i, false);
    }
}
