/*
 * Draws a pill-shaped progress bar with two modes, chosen by the sign of the progress field. While
 * progress is negative, which includes the initial -1, an endlessly repeating animator slides a
 * background bitmap sideways. The bitmap is drawn twice so it wraps, and a rounded mask built in
 * onSizeChanged clips it. Once setProgress gives zero or more, the scroll stops and a white
 * rounded rectangle covers part of a colored track, either at once or through a 500 ms animation
 * that calls back when it ends. The bounds, corner radius and mask all come from onSizeChanged.
 */
package com.oh.app.modules.spaceclean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appcache.BitmapUtils;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.Supplier;
import nc.renaelcrepus.appcache.Unit;

public final class ProgressView extends View {
    public final RectF bounds;
    public final Paint progressPaint;
    public final RectF progressRect;
    public final Paint whitePaint;

    public int progress;
    public float offset;
    public float cornerRadius;

    public final Bitmap background;
    public Bitmap maskBitmap;
    public ValueAnimator animator;
    public final PorterDuffXfermode xfermode;

    public ProgressView(Context ctx, AttributeSet attr) {
        super(ctx, attr);
        new LinkedHashMap();
        Context context = this.getContext();
        // requireNotNull stops construction if the drawable cannot be loaded as a bitmap.
        Bitmap bitmap = BitmapUtils.loadBitmap(context, R.drawable.space_scan_progress_bg);
        Preconditions.requireNotNull(bitmap);
        this.background = bitmap;
        this.whitePaint = new Paint();
        this.progressPaint = new Paint();
        this.bounds = new RectF();
        this.progressRect = new RectF();
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
        // Negative means the scrolling mode; onDraw checks this field, not the value passed to
        // setProgress.
        this.progress = -1;
        this.whitePaint.setAntiAlias(true);
        this.whitePaint.setStyle(Paint.Style.FILL);
        this.whitePaint.setColor(Color.WHITE);
        this.progressPaint.setAntiAlias(true);
        this.progressPaint.setStyle(Paint.Style.FILL);
        this.progressPaint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        // One cycle moves the offset by exactly one bitmap width, so with the second copy drawn
        // one width to the left, each cycle ends where the next begins. It runs 3000 ms per cycle,
        // and a repeat count of -1 repeats without end.
        ValueAnimator scanAnimator = ValueAnimator.ofFloat(0.0F, (float) this.background.getWidth());
        Preconditions.checkNotNullExpressionValue(scanAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.animator = scanAnimator;
        this.animator.setDuration(3000L);
        this.animator.setRepeatCount(-1);
        // Scrolls the background horizontally while no progress is known
        this.animator.addUpdateListener((ValueAnimator animation) -> {
            Object value = animation.getAnimatedValue();
            if ((Float) value == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                this.offset = (Float) value;
                this.invalidate();
            }
        });
    }

    public void setProgress(int p, boolean isAsync, Supplier<Unit> callback) {
        // Clamps to -1..100; for example 150 becomes 100 and -5 becomes -1.
        this.progress = p < 0 ? -1 : (p > 100 ? 100 : p);
        if (p == -1) {
            this.animator.start();
        } else {
            this.animator.cancel();
        }

        if (isAsync) {
            // Only a non-negative target is animated, and the callback is attached only here, so
            // the synchronous path never invokes it.
            if (p >= 0) {
                ValueAnimator progressAnimator;
                (progressAnimator = ValueAnimator.ofFloat(0.0F, (float) p * (float) this.getWidth() / (float) 100)).addUpdateListener((ValueAnimator animation) -> {
                    Object value = animation.getAnimatedValue();
                    if ((Float) value == null) {
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else {
                        this.progressRect.set(0.0F, 0.0F, (Float) value, (float) this.getHeight());
                        this.invalidate();
                    }
                });
                progressAnimator.setDuration(500L);
                progressAnimator.start();
                Preconditions.checkNotNullExpressionValue(progressAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Attached right after start(), yet it still gets the end event, which only
                // arrives after the 500 ms run.
                progressAnimator.addListener(new AnimationEndListener(callback));
            }
        } else {
            // Uses getWidth() at call time, so before layout the width is 0 and the rectangle is
            // empty.
            this.progressRect.set(0.0F, 0.0F, (float) p * (float) this.getWidth() / (float) 100, (float) this.getHeight());
            this.invalidate();
        }

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the infinite scroll so it no longer sets offset and invalidates after the view
        // leaves the window.
        this.animator.cancel();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Half the height makes both ends of the rounded rectangles full semicircles.
        this.cornerRadius = (float) h / 2.0F;
        this.bounds.set(0.0F, 0.0F, (float) w, (float) h);
        Bitmap bitmap;
        // A new mask at the new size replaces the old one on every size change.
        Preconditions.checkNotNullExpressionValue(bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888), StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.maskBitmap = bitmap;
        // Rounded mask used to clip the scrolling background
        Canvas maskCanvas = new Canvas(this.maskBitmap);
        maskCanvas.drawRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, this.whitePaint);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }

        if (this.progress < 0) {
            // Draws into an offscreen layer so the DST_IN mask below clips only the two background
            // copies and not what the canvas already holds.
            int layer = canvas.saveLayer(0.0F, 0.0F, (float) this.getWidth(), (float) this.getHeight(), this.whitePaint, 31);
            canvas.drawBitmap(this.background, this.offset, 0.0F, (Paint) null);
            // With a 400 px bitmap and offset 100, the copies start at 100 and -300, which covers
            // the left gap.
            canvas.drawBitmap(this.background, this.offset - (float) this.background.getWidth(), 0.0F, (Paint) null);
            // DST_IN keeps layer pixels only where the mask is opaque, so everything outside the
            // rounded shape is removed.
            this.whitePaint.setXfermode(this.xfermode);
            canvas.drawBitmap(this.maskBitmap, 0.0F, 0.0F, this.whitePaint);
            // Cleared because whitePaint also fills the progress rectangle and the mask itself.
            this.whitePaint.setXfermode(null);
            canvas.restoreToCount(layer);
        } else {
            // Track first, then the white fill over it from the left edge.
            canvas.drawRoundRect(this.bounds, this.cornerRadius, this.cornerRadius, this.progressPaint);
            canvas.drawRoundRect(this.progressRect, this.cornerRadius, this.cornerRadius, this.whitePaint);
        }
    }
}
