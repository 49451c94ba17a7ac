/*
 * ViewPager variant whose touch interception swallows IllegalArgumentException instead of
 * crashing; paging, adapters and drawing are inherited unchanged.
 */
package com.oh.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class SafeViewPager extends ViewPager {
    public SafeViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LinkedHashMap linkedHashMap = new LinkedHashMap();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        // When the base interception throws IllegalArgumentException, the trace is printed and
        // false is returned, so the pager does not claim the gesture and children keep receiving
        // the event.
        try {
            return super.onInterceptTouchEvent(motionEvent);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return false;
        }
    }
}
