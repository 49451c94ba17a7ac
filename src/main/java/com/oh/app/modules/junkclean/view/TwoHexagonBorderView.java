/*
 * Draws two concentric hexagon outlines, each visible only where a mask bitmap lets it through,
 * with the two masks spun in opposite directions. The constructor builds the paints and parses one
 * hexagon path. onSizeChanged fits copies of that path into an outer and an inner inset box, and
 * onDraw composites each outline with its rotated mask in its own layer. The static apply methods
 * are animator update handlers that feed rotation, clip radius and alpha into the view.
 * onDetachedFromWindow cancels animatorSet if one is assigned.
 */
package com.oh.app.modules.junkclean.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class TwoHexagonBorderView extends View {
    /**
     * Inner outline paint; also used as the layer paint when the inner outline is composited.
     */
    public final Paint brightStrokePaint;
    /**
     * Outer outline paint, with the same stroke width; also the layer paint for the outer outline.
     */
    public final Paint dimStrokePaint;
    /**
     * DST_IN keeps what is already in the layer only where the mask bitmap is opaque, weighted by
     * the mask's alpha.
     */
    public final Paint maskPaint;
    /**
     * Source shape in its own coordinates; it is never drawn directly, only transformed into the
     * two sized paths below.
     */
    public final Path hexagonPath;
    public final Path clipPath;
    public final Path outerHexagonPath;
    public final Path innerHexagonPath;
    public final Bitmap maskBitmap;
    /**
     * When true, onDraw clips to a circle of clipRadius around the centre; the radius set by
     * applyFadeOut only shows while this is set.
     */
    public boolean clipToCircle;
    public float clipRadius;
    /**
     * Degrees; the outer mask turns by this amount and the inner mask by its negative.
     */
    public float rotation;
    public AnimatorSet animatorSet;
    
    
    public TwoHexagonBorderView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Paint paint = StringBuilders.createPaint(1);
        paint.setStyle(android.graphics.Paint.Style.STROKE);
        paint.setColor(DensityUtils.getColorCompat(R.color.white_60_transparent));
        paint.setStrokeWidth(DensityUtils.dpToPx(4.15f));
        this.brightStrokePaint = paint;
        // new Paint(1) sets Paint.ANTI_ALIAS_FLAG.
        paint = new Paint(1);
        paint.setStyle(android.graphics.Paint.Style.STROKE);
        paint.setColor(DensityUtils.getColorCompat(R.color.white_40_transparent));
        paint.setStrokeWidth(DensityUtils.dpToPx(4.15f));
        this.dimStrokePaint = paint;
        paint = new Paint(1);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        this.maskPaint = paint;
        this.hexagonPath = new Path();
        this.clipPath = new Path();
        this.outerHexagonPath = new Path();
        this.innerHexagonPath = new Path();
        this.maskBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.png_main_circle_mask);
        // Starting clip radius of 180 dp; it only matters when clipToCircle is true.
        this.clipRadius = DensityUtils.dpToPxInt(180);
        // Fills hexagonPath. onSizeChanged reads its bounds, so it must be filled before the first
        // layout.
        DensityUtils.parsePathData(StringDecoder.decode(new byte[]{}, new byte[]{}), this.hexagonPath);
    }
    
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        RectF sourceBounds = new RectF();
        this.hexagonPath.computeBounds(sourceBounds, true);
        // The outer box is inset 10.43 dp and the inner one 42.9 dp on every side. At density 2, a
        // 600x600 view gives an outer box from 20.86 to 579.14 px and an inner one from 85.8 to
        // 514.2 px.
        RectF outerBounds = new RectF(DensityUtils.dpToPx(10.43f), DensityUtils.dpToPx(10.43f), ((float)w) - DensityUtils.dpToPx(10.43f), ((float)h) - DensityUtils.dpToPx(10.43f));
        RectF innerBounds = new RectF(DensityUtils.dpToPx(42.9f), DensityUtils.dpToPx(42.9f), ((float)w) - DensityUtils.dpToPx(42.9f), ((float)h) - DensityUtils.dpToPx(42.9f));
        Matrix matrix = new Matrix();
        // CENTER keeps the hexagon's aspect ratio, fitting it inside the box and centring it, so
        // it is not stretched on non-square views. Writing to a destination path leaves
        // hexagonPath unchanged, so both fits start from the same source.
        matrix.setRectToRect(sourceBounds, outerBounds, Matrix.ScaleToFit.CENTER);
        this.hexagonPath.transform(matrix, this.outerHexagonPath);
        matrix.setRectToRect(sourceBounds, innerBounds, Matrix.ScaleToFit.CENTER);
        Path source = this.hexagonPath;
        Path target = this.innerHexagonPath;
        source.transform(matrix, target);
    }
    
    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.requireNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The circle is rebuilt every frame because applyFadeOut changes clipRadius.
        if(this.clipToCircle) {
            this.clipPath.reset();
            this.clipPath.addCircle((((float)this.getWidth())) / 2f, (((float)this.getHeight())) / 2f, this.clipRadius, Path.Direction.CCW);
            canvas.clipPath(this.clipPath);
        }
        
        // Each outline gets its own offscreen layer, so the DST_IN mask cuts only that outline and
        // not the other outline or what is already on screen.
        int saveCount = canvas.saveLayer(0f, 0f, (((float)this.getWidth())), (((float)this.getHeight())), this.dimStrokePaint, 31);
        canvas.drawPath(this.outerHexagonPath, this.dimStrokePaint);
        canvas.save();
        // The mask is centred in the view, enlarged 1.5x and spun around the centre. restore()
        // undoes these transforms before restoreToCount composites the layer.
        canvas.scale(1.5f, 1.5f, (((float)this.getWidth())) / 2f, (((float)this.getHeight())) / 2f);
        canvas.rotate(this.rotation, (((float)this.getWidth())) / 2f, (((float)this.getHeight())) / 2f);
        canvas.drawBitmap(this.maskBitmap, ((((float)this.getWidth())) - (((float)this.maskBitmap.getWidth()))) / 2f, ((((float)this.getHeight())) - (((float)this.maskBitmap.getHeight()))) / 2f, this.maskPaint);
        canvas.restore();
        canvas.restoreToCount(saveCount);
        saveCount = canvas.saveLayer(0f, 0f, (((float)this.getWidth())), (((float)this.getHeight())), this.brightStrokePaint, 31);
        canvas.drawPath(this.innerHexagonPath, this.brightStrokePaint);
        canvas.save();
        canvas.scale(1.5f, 1.5f, (((float)this.getWidth())) / 2f, (((float)this.getHeight())) / 2f);
        // Opposite rotation for the inner mask, so the two visible arcs turn in opposite
        // directions.
        float reverseRotation = -this.rotation;
        float centerX = (((float)this.getWidth())) / 2f;
        float centerY = (((float)this.getHeight())) / 2f;
        canvas.rotate(reverseRotation, centerX, centerY);
        float left = ((((float)this.getWidth())) - (((float)this.maskBitmap.getWidth()))) / 2f;
        float top = ((((float)this.getHeight())) - (((float)this.maskBitmap.getHeight()))) / 2f;
        Bitmap mask = this.maskBitmap;
        Paint paint = this.maskPaint;
        canvas.drawBitmap(mask, left, top, paint);
        canvas.restore();
        canvas.restoreToCount(saveCount);
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AnimatorSet set = this.animatorSet;
        if(set != null) {
            set.cancel();
        }
    }
    
    /**
     * Maps the animator's fraction to 1440 degrees, four full turns; a fraction of 0.25 gives 360.
     */
    public static final void applyRotation(TwoHexagonBorderView view, ValueAnimator animator) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        view.rotation = animator.getAnimatedFraction() * 1440;
        view.postInvalidate();
    }
    
    /**
     * Takes the animated value as the new clip radius and fades the whole view out as the fraction
     * grows; a fraction of 0.3 gives alpha 0.7. A null animated value throws.
     */
    public static final void applyFadeOut(TwoHexagonBorderView view, ValueAnimator animator) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if(animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
        view.clipRadius = (Float) animatedValue;
        view.setAlpha(1f - animator.getAnimatedFraction());
        view.postInvalidate();
    }
    
    /**
     * Sets the view's alpha straight from the animated value. It skips postInvalidate because
     * setAlpha itself triggers a redraw.
     */
    public static final void applyFadeIn(TwoHexagonBorderView view, ValueAnimator animator) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if(animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        
        view.setAlpha((Float) animatedValue);
    }
}
