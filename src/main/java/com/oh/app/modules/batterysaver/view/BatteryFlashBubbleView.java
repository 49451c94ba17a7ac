/*
 * Draws a flash image with a bubble image that slides upward inside it, together forming one
 * looping animation. The constructor loads both bitmaps and builds flashAnimator. Each animator
 * tick writes waveOffset and requests a redraw, and onDraw reads waveOffset, viewWidth and
 * viewHeight to place the bubble. Nothing here starts the animator, so a caller must start
 * flashAnimator to get motion. viewWidth and viewHeight stay 0 until onSizeChanged runs.
 */
package com.oh.app.modules.batterysaver.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appcache.BitmapUtils;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class BatteryFlashBubbleView extends View {
    public ValueAnimator flashAnimator;

    public Bitmap flashBitmap;
    public Bitmap bubbleBitmap;

    public Paint bitmapPaint;
    public Paint maskPaint;
    public final PorterDuffXfermode xfermode;

    public float viewWidth;
    public float viewHeight;

    public int waveOffset;

    public BatteryFlashBubbleView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        // Runs from 0 to dpToPx(74). onDraw subtracts this value from the bubble's y, so the
        // bubble climbs by that amount in each cycle.
        ValueAnimator ofInt = ValueAnimator.ofInt(0, DensityUtils.dpToPx(74));
        Preconditions.requireNotNullMessage(ofInt, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.flashAnimator = ofInt;
        Bitmap loadBitmap = BitmapUtils.loadBitmap(context, R.drawable.svg_battery_saver_flash);
        Preconditions.requireNotNullObject(loadBitmap);
        this.flashBitmap = loadBitmap;
        Bitmap decodeResource = BitmapFactory.decodeResource(getResources(), R.drawable.png_battery_saver_bubble);
        Preconditions.requireNotNullObject(decodeResource);
        this.bubbleBitmap = decodeResource;
        this.bitmapPaint = new Paint(1);
        this.maskPaint = new Paint(1);
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        this.flashAnimator.setDuration(10000L);
        // -1 is ValueAnimator.INFINITE, so once started the 10 second climb restarts forever.
        this.flashAnimator.setRepeatCount(-1);
        StringBuilders.setLinearInterpolator(this.flashAnimator);
        this.flashAnimator.addUpdateListener(animation -> updateWaveOffset(this, animation));
        // SRC_ATOP keeps drawn pixels only where the destination already has pixels, which is how
        // onDraw clips the bubble to the flash shape.
        this.maskPaint.setXfermode(this.xfermode);
    }

    /**
     * Runs on every animator frame. The int cast holds because flashAnimator is built with ofInt.
     */
    public static final void updateWaveOffset(final BatteryFlashBubbleView this$0, final ValueAnimator it) {
        Preconditions.requireNotNullParameter(this$0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = it.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        this$0.waveOffset = (int) animatedValue;
        this$0.postInvalidate();
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }
        // 31 is Canvas.ALL_SAVE_FLAG. Drawing into an offscreen layer lets the SRC_ATOP bubble
        // combine only with the flash, and at restore the layer is composited back through
        // maskPaint as well.
        final int saveLayer = canvas.saveLayer(0.0f, 0.0f, this.viewWidth, this.viewHeight, this.maskPaint, 31);
        // Centred horizontally, and centred vertically then pushed down by dpToPx(9).
        canvas.drawBitmap(this.flashBitmap, (this.viewWidth - this.flashBitmap.getWidth()) / 2.0f, ((this.viewHeight - this.flashBitmap.getHeight()) / 2.0f) + DensityUtils.dpToPx(9), this.bitmapPaint);
        // As waveOffset climbs from 0 to dpToPx(74), the vertical shift from the centred position
        // goes from +dpToPx(50) to dpToPx(50) - dpToPx(74), a net rise above centre. maskPaint
        // hides whatever part of the bubble falls outside the flash.
        canvas.drawBitmap(this.bubbleBitmap, (this.viewWidth - this.bubbleBitmap.getWidth()) / 2.0f, ((this.viewHeight - this.bubbleBitmap.getHeight()) / 2.0f) + DensityUtils.dpToPx(50) - this.waveOffset, this.maskPaint);
        canvas.restoreToCount(saveLayer);
    }

    @Override
    public void onSizeChanged(final int n, final int n2, final int n3, final int n4) {
        // Kept as floats for onDraw's layer bounds and centring math.
        this.viewWidth = (float)n;
        this.viewHeight = (float)n2;
    }
}
