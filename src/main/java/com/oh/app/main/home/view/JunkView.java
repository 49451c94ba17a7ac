/*
 * Counts a displayed junk size up toward totalSize and writes the formatted value into a text view
 * nested inside ScanView's InnerScanView. sizeAnimator repeats every second without end. Each
 * update frame advances currentSize by a fixed step chosen from the remaining size, not by the
 * animator's fraction. When the count comes within 500 KB of the total, the hexagon ripple view is
 * switched out of single mode and given a completion callback. Reaching the total cancels the
 * animator. The constructor does not start it, so callers set totalSize and start sizeAnimator.
 */
package com.oh.app.main.home.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appcache.FileSizeFormatter;
import kotlin.jvm.functions.Function0;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.ScanStartAction;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.Unit;

public final class JunkView extends ConstraintLayout
{
    public Map<Integer, View> viewCache;
    /**
     * The size currently shown. It only grows in updateSize, and it is clamped to totalSize.
     */
    public long currentSize;
    /**
     * If this is lowered below currentSize, the next frame clamps currentSize down to it.
     */
    public long totalSize;
    public ValueAnimator sizeAnimator;
    
    public JunkView(final Context context, final AttributeSet set) {
        super(context, set, 0);
        this.viewCache = new LinkedHashMap<Integer, View>();
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        LayoutInflater.from(context).inflate(R.layout.layout_main_appbar_junk_view, this, true);
        final ValueAnimator sizeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        Preconditions.checkExpressionValueIsNotNull(sizeAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.sizeAnimator = sizeAnimator;
        StringBuilders.setLinearInterpolator(sizeAnimator);
        this.sizeAnimator.setDuration(1000L);
        // Never finishes by itself; updateSize cancels it. Each frame adds a step, so counting
        // speed depends on the frame rate.
        this.sizeAnimator.setRepeatCount(-1);
        this.sizeAnimator.addUpdateListener(animation -> updateSize(this, animation));
        this.setCleanSizeText(0L);
    }
    
    /**
     * Assumes scanView, scanInnerView and cleanSizeDesc exist with these types. A missing id
     * yields null from a lookup and then a NullPointerException.
     */
    public final void setCleanSizeText(final long size) {
        ((TextView) ((InnerScanView) ((ScanView) this.getCachedView(R.id.scanView)).findCachedView(R.id.scanInnerView))
                .getCachedView(R.id.cleanSizeDesc))
                .setText(this.getContext().getString(R.string.main_home_scan_bottom_title, FileSizeFormatter.INSTANCE.format(size, false)));
    }
    
    public final void setTotalSize(final long totalSize) {
        this.totalSize = totalSize;
    }
    
    public final long getTotalSize() {
        return this.totalSize;
    }
    
    public final void setBackgroundAlpha(float alpha) {
        ((JunkGradientView)this.getCachedView(R.id.junkGradientView)).setAlpha(alpha);
    }
    
    /**
     * ScanView receives an adapter rather than the raw listener, and invoking the adapter simply
     * runs the listener.
     */
    public final void setCleanButtonOnClickListener(final Function0<Unit> listener) {
        Preconditions.checkParameterIsNotNull(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((ScanView)getCachedView(R.id.scanView)).setCleanButtonOnClickListener(new CleanButtonClickAdapter(listener));
    }
    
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
    
    public static final void updateSize(final JunkView junkView, final ValueAnimator valueAnimator) {
        Preconditions.checkParameterIsNotNull(junkView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final long remaining = junkView.totalSize - junkView.currentSize;
        final long currentSize = junkView.currentSize;
        // The step grows with the remaining size so large totals finish counting quickly
        long step;
        // For example, with totalSize 10,000,000 and currentSize 0, the remaining size falls in
        // the 1 MiB to 1 GiB band, so the step is 4 MiB. After two frames the count is 8,388,608,
        // still below the 9,488,000 threshold. The third frame reaches 12,582,912, which is
        // clamped to 10,000,000, and the animator is cancelled.
        if (remaining < 1024L) {
            step = 100L;
        }
        else if (remaining < 1048576L) {
            step = 4096L;
        }
        else if (remaining < 1073741824L) {
            step = 4194304L;
        }
        else {
            step = 4294967296L;
        }
        junkView.currentSize = currentSize + step;
        // 512000 bytes before the total, the ripple setup starts. It repeats, with a new
        // ScanStartAction, on every frame spent in this band. With totalSize 0, the first frame
        // jumps to 100, is clamped to 0 and lands here.
        if (junkView.currentSize >= junkView.totalSize - 512000L) {
            if (junkView.currentSize > junkView.totalSize) {
                junkView.currentSize = junkView.totalSize;
            }
            final ScanView scanView = (ScanView) junkView.getCachedView(R.id.scanView);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            final HexagonRippleView rippleView = (HexagonRippleView) scanView.findCachedView(R.id.hexagonRippleView);
            final ScanStartAction scanStartAction = new ScanStartAction(scanView);
            Preconditions.checkParameterIsNotNull(scanStartAction, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Clearing single mode lets HexagonRippleView.onDraw fall through to its two-ring
            // branch.
            rippleView.isSingleRipple = false;
            rippleView.onCompleteCallback = scanStartAction;
        }
        // Stops the endlessly repeating animator once the total is shown. The text below is still
        // updated for this final frame.
        if (junkView.currentSize >= junkView.totalSize) {
            junkView.currentSize = junkView.totalSize;
            junkView.sizeAnimator.cancel();
        }
        junkView.setCleanSizeText(junkView.currentSize);
    }
}
