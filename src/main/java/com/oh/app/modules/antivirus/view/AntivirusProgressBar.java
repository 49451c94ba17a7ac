/*
 * Draws a horizontal progress bar whose bitmap background scrolls endlessly to the right, with a
 * white fill over the completed fraction. The first onSizeChanged creates a repeating animator,
 * and its updates write offset through updateOffset and request a redraw. onDraw paints two bitmap
 * copies at that offset, then the fill sized from progress, which callers set through setProgress.
 * Detaching from the window cancels the animation.
 */
package com.oh.app.modules.antivirus.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.oh.app.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appcache.BitmapUtils;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class AntivirusProgressBar extends View {
    public final Bitmap bitmap;
    public ValueAnimator animator;
    public float offset;

    public final Paint paint;

    public float progress;

    public AntivirusProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        new LinkedHashMap();
        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setColor(Color.WHITE);
        this.paint = paint2;

        Bitmap loadBitmap = BitmapUtils.loadBitmap(context, R.drawable.svg_antivirus_scan_progress_backage);
        Preconditions.requireNotNullObject(loadBitmap);
        this.bitmap = loadBitmap;
    }

    /**
     * Copies the animator's current float into offset and requests a redraw, which postInvalidate
     * allows from any thread; a null animated value throws.
     */
    public static final void updateOffset(AntivirusProgressBar bar, ValueAnimator valueAnimator) {
        Preconditions.requireNotNullParameter(bar, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            bar.offset = (Float) animatedValue;
            bar.postInvalidate();
        } else {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public final Paint getPaint() {
        return this.paint;
    }

    public final float getProgress() {
        return this.progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.requireNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));

        super.onDraw(canvas);

        // Two copies side by side so the scrolling background loops seamlessly
        canvas.drawBitmap(bitmap, offset, 0.0f, this.paint);
        canvas.drawBitmap(bitmap, offset - bitmap.getWidth(), 0.0f, this.paint);
        // progress is a fraction of the width and is not clamped: at 0.4 on a 500 px view the fill
        // spans 0 to 200 px, and at 0 nothing is filled.
        canvas.drawRect(0.0f, 0.0f, progress * getWidth(), getHeight(), this.paint);
    }

    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);

        // The animator is built only once, so later size changes keep the running animation
        // instead of adding new ones.
        if (this.animator == null) {
            // Animating from 0 to exactly one bitmap width makes the wrap back to 0 show the same
            // picture: with a 200 px bitmap at offset 50 the copies cover -150 to 50 and 50 to
            // 250.
            ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, bitmap.getWidth());
            this.animator = ofFloat;
            Preconditions.requireNotNullObject(ofFloat);
            ofFloat.setDuration(3000);
            ValueAnimator valueAnimator = this.animator;
            Preconditions.requireNotNullObject(valueAnimator);
            valueAnimator.setInterpolator(new LinearInterpolator());
            ValueAnimator valueAnimator2 = this.animator;
            Preconditions.requireNotNullObject(valueAnimator2);
            valueAnimator2.addUpdateListener((animation) -> updateOffset(this, animation));

            ValueAnimator valueAnimator3 = this.animator;
            Preconditions.requireNotNullObject(valueAnimator3);
            // -1 is ValueAnimator.INFINITE, so the 3 second linear scroll repeats until cancelled.
            valueAnimator3.setRepeatCount(-1);

            ValueAnimator valueAnimator4 = this.animator;
            Preconditions.requireNotNullObject(valueAnimator4);
            valueAnimator4.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling stops updates to a detached view; the field stays set, so onSizeChanged will
        // not build another animator.
        if (this.animator != null) {
            this.animator.cancel();
        }
    }

    public final void setProgress(float f) {
        this.progress = f;
        postInvalidate();
    }
}
