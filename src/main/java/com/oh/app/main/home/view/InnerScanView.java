/*
 * Inflates the inner scan layout into this ConstraintLayout, looks up its children by id with a
 * cache, and supplies a two-second pulse animator. The pulse scales the whole view uniformly.
 * JunkView reaches this view through ScanView to set the clean-size text.
 */
package com.oh.app.main.home.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class InnerScanView extends ConstraintLayout
{
    /**
     * Maps view id to child view so repeated lookups skip findViewById.
     */
    public Map<Integer, View> viewCache;
    
    public InnerScanView(final Context context, final AttributeSet set) {
        super(context, set, 0);
        this.viewCache = new LinkedHashMap<Integer, View>();
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        DensityUtils.getColor(R.color.main_junk_view_has_junk_title_color);
        DensityUtils.getColor(R.color.main_junk_view_has_junk_desc_color);
        DensityUtils.getColor(R.color.main_junk_view_no_junk_title_color);
        DensityUtils.getColor(R.color.main_junk_view_no_junk_title_color);
        // attachToRoot true makes the inflated children part of this view, so findViewById on this
        // view can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_main_appbar_scan_inner_view, this, true);
    }
    
    public final ValueAnimator getCleanButtonScaleAnimator() {
        // Twelve keyframes spread evenly over 2000 ms give 11 intervals of about 182 ms. The view
        // shrinks to 0.94 and is back at 1.0 by about 364 ms, then holds at 1.0 for the rest, so
        // with repeats the result is a short pulse followed by a pause.
        final ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.94f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(2000L);
        animator.addUpdateListener(animation -> updateScale(this, animation));
        Preconditions.checkExpressionValueIsNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return animator;
    }
    
    /**
     * A miss is not cached, so later calls retry findViewById. A hit is never checked again, so a
     * cached view is returned even if it has since been removed.
     */
    public View getCachedView(final int id) {
        final Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view == null) {
                view = null;
            } else {
                viewCache.put(id, view);
            }
        }
        return view;
    }
    
    public static final void updateScale(final InnerScanView innerScanView, final ValueAnimator valueAnimator) {
        Preconditions.checkParameterIsNotNull(innerScanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The same value goes to X and Y, keeping the scaling uniform.
        innerScanView.setScaleX((Float) animatedValue);
        final Object animatedValue2 = valueAnimator.getAnimatedValue();
        if (animatedValue2 == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        innerScanView.setScaleY((Float) animatedValue2);
        innerScanView.postInvalidate();
    }
}
