/*
 * Draws a radar-style scan over hexagon images: a precomposed white-plus-green hexagon masks a
 * rotating needle, and a white border masks a rotating gradient circle. The constructor loads the
 * bitmaps, builds the composite once and prepares an animator from -40 to 320 degrees. Its frames
 * go through updateRotation into rotationAngle and postInvalidate, and startAnimation must be
 * called to run it. onSizeChanged supplies the size, the center and the sweep shader that onDraw
 * uses, so drawing relies on it having run. onDraw works in two offscreen layers so that each
 * blend mode affects only the bitmap drawn in the same layer.
 */
package com.oh.app.modules.wifisecurity.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.oh.app.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appcache.BitmapUtils;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.StringDecoder;

public final class HexagonScanView extends RelativeLayout {
    /**
     * Anti-aliased paint used to draw the hexagon bitmaps and for the first layer.
     */
    public final Paint layerPaint;
    /**
     * White fill that gets a sweep gradient shader in onSizeChanged; it is the second layer's
     * paint and paints the rotating circle.
     */
    public final Paint sweepPaint;
    /**
     * Keeps the circle only where the border bitmap already has pixels.
     */
    public final PorterDuffXfermode srcInMode;
    /**
     * Draws the needle only over pixels of the composite hexagon.
     */
    public final PorterDuffXfermode srcAtopMode;
    public final Paint maskPaint;
    public final Paint fadePaint;
    public ValueAnimator animator;

    public float viewWidth;
    /**
     * Current scan rotation in degrees, starting at -40 to match the animator's first value.
     */
    public float rotationAngle;
    public Bitmap hexagonBitmap;
    /**
     * White hexagon with the green hexagon centered on it, the same size as the white one and
     * drawn once in the constructor.
     */
    public Bitmap compositeBitmap;
    public Bitmap borderBitmap;
    public Bitmap needleBitmap;
    public Bitmap greenHexagonBitmap;
    /**
     * Rotation pivot, set to half the view size in onSizeChanged.
     */
    public float centerX;
    public float centerY;
    public float viewHeight;

    /**
     * Animator frame callback; postInvalidate can be called from any thread and schedules onDraw
     * with the new rotation.
     */
    public static final void updateRotation(HexagonScanView hexagonScanView, ValueAnimator valueAnimator) {
        Preconditions.requireNotNullParameter(hexagonScanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object object = valueAnimator.getAnimatedValue();
        if (object == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        hexagonScanView.rotationAngle = (Float) object;
        hexagonScanView.postInvalidate();
    }

    public final void startAnimation() {
        // Runs the animator built in the constructor: one pass plus five repeats of 1333 ms each,
        // about 8 s in total.
        this.animator.start();
    }

    public HexagonScanView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        this.layerPaint = new Paint(1);
        Paint paint = new Paint(1);
        paint.setColor(-1);
        paint.setStyle(Paint.Style.FILL);
        this.fadePaint = paint;
        this.sweepPaint = new Paint(1);
        this.maskPaint = new Paint(1);

        Bitmap drawableBitmap = BitmapUtils.loadBitmap(context, R.drawable.svg_wifi_security_scan_white_hexagon_boarder);
        Preconditions.requireNotNullObject(drawableBitmap);
        this.borderBitmap = drawableBitmap;
        Bitmap drawableBitmap2 = BitmapUtils.loadBitmap(context, R.drawable.svg_wifi_security_scan_white_hexagon);
        Preconditions.requireNotNullObject(drawableBitmap2);
        this.hexagonBitmap = drawableBitmap2;
        Bitmap drawableBitmap3 = BitmapUtils.loadBitmap(context, R.drawable.svg_wifi_security_scan_green_hexagon);
        Preconditions.requireNotNullObject(drawableBitmap3);
        this.greenHexagonBitmap = drawableBitmap3;
        Bitmap createBitmap = Bitmap.createBitmap(this.hexagonBitmap.getWidth(), this.hexagonBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Preconditions.requireNotNullMessage(createBitmap, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.compositeBitmap = createBitmap;


        Drawable drawable = context.getResources().getDrawable(R.drawable.png_needle_gradual);
        Preconditions.requireNotNullMessage(drawable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(drawable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Bitmap drawbleBitmap = BitmapUtils.drawableToBitmap(drawable, Bitmap.Config.ARGB_8888);
        Preconditions.requireNotNullObject(drawbleBitmap);
        this.needleBitmap = drawbleBitmap;
        this.srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        this.srcAtopMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        this.rotationAngle = -40.0f;
        // A RelativeLayout skips onDraw by default, so this enables the custom drawing.
        setWillNotDraw(false);
        this.sweepPaint.setColor(-1);
        this.sweepPaint.setStyle(Paint.Style.FILL);
        // The range -40 to 320 is exactly 360 degrees, so each 1333 ms pass makes one full turn.
        ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(-40.0f, 320.0f);
        Preconditions.requireNotNullMessage(valueAnimatorOfFloat, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.animator = valueAnimatorOfFloat;
        this.animator.setDuration(1333L);
        this.animator.setRepeatCount(5);
        StringBuilders.setLinearInterpolator(this.animator);
        this.animator.addUpdateListener((ValueAnimator updated) -> updateRotation(HexagonScanView.this, updated));
        // Green hexagon centered on top of the white one
        Canvas canvas = new Canvas(this.compositeBitmap);
        canvas.drawBitmap(this.hexagonBitmap, 0.0f, 0.0f, null);
        // Offsets center the green image; a 200 px wide white hexagon and a 120 px green one give
        // x = (200 - 120) / 2 = 40.
        canvas.drawBitmap(this.greenHexagonBitmap, (this.hexagonBitmap.getWidth() - this.greenHexagonBitmap.getWidth()) / 2.0f, (this.hexagonBitmap.getHeight() - this.greenHexagonBitmap.getHeight()) / 2.0f, null);
        canvas.save();
        canvas.restore();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.requireNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        // First offscreen layer, holding the composite hexagon and the needle.
        int iSaveLayer = canvas.saveLayer(0.0f, 0.0f, this.viewWidth, this.viewHeight, this.layerPaint, 31);
        Bitmap bitmap = this.compositeBitmap;
        canvas.drawBitmap(bitmap, (this.viewWidth - bitmap.getWidth()) / 2.0f, (this.viewHeight - this.compositeBitmap.getHeight()) / 2.0f, this.layerPaint);
        canvas.save();
        canvas.restore();
        // Rotates everything drawn after this about the view center until the layer is restored.
        canvas.rotate(this.rotationAngle, this.centerX, this.centerY);
        this.maskPaint.setXfermode(this.srcAtopMode);
        Bitmap bitmap2 = this.needleBitmap;
        // The needle's bottom-left corner sits at the center, so it extends up and right and turns
        // around the center as the canvas rotates.
        canvas.drawBitmap(bitmap2, this.centerX, this.centerY - bitmap2.getHeight(), this.maskPaint);
        this.maskPaint.setXfermode(null);
        // Merges the layer onto the view and drops the rotation applied inside it.
        canvas.restoreToCount(iSaveLayer);
        // Second layer: the border plus a gradient circle clipped to it.
        int iSaveLayer2 = canvas.saveLayer(0.0f, 0.0f, this.viewWidth, this.viewHeight, this.sweepPaint, 31);
        Bitmap bitmap3 = this.borderBitmap;
        canvas.drawBitmap(bitmap3, (this.viewWidth - bitmap3.getWidth()) / 2.0f, (this.viewHeight - this.borderBitmap.getHeight()) / 2.0f, this.layerPaint);
        canvas.save();
        canvas.rotate(this.rotationAngle, this.centerX, this.centerY);
        this.sweepPaint.setXfermode(this.srcInMode);
        // The 140 dp circle is cut down to the border's pixels by SRC_IN; it is rotated with the
        // canvas, so its shader turns too.
        canvas.drawCircle(this.centerX, this.centerY, DensityUtils.dpToPx(140), this.sweepPaint);
        this.sweepPaint.setXfermode(null);
        canvas.restoreToCount(iSaveLayer2);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.viewWidth = w;
        this.viewHeight = h;
        this.centerX = w / 2.0f;
        this.centerY = h / 2.0f;
        int color = getResources().getColor(R.color.white_00_transparent);
        int[] iArr = {color, -1};
        // The sweep gradient starts at the positive x axis and runs clockwise, from
        // white_00_transparent at 0 to white at 0.85 of the turn, and stays white up to the full
        // turn.
        this.sweepPaint.setShader(new SweepGradient(this.centerX, this.centerY, iArr, new float[]{0.0f, 0.85f}));
        fadePaint.setShader(new SweepGradient(this.centerX, this.centerY, new int[]{color, color, getContext().getResources().getColor(R.color.white_40_transparent)}, new float[]{0.0f, 0.76f, 1.0f}));
    }
}
