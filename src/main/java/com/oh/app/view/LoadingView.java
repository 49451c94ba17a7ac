/*
 * Draws a hexagonal ring loading spinner with a coloured gradient sweeping around it.
 * onSizeChanged renders three view-sized bitmaps: the filled ring in the shape colour, an
 * alpha-only mask of the same ring, and two opposite gradient wedges. onDraw paints the ring, then
 * in an offscreen layer paints the mask and composites the rotated wedges onto it with SRC_IN, so
 * the sweep shows only inside the ring. A repeating animator turns its 0 to 1 fraction into
 * rotationAngle and invalidates. onDraw needs onSizeChanged to have run first; the animator is
 * started by a posted task and cancelled on detach.
 */
package com.oh.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class LoadingView extends View {
    /**
     * Created in the constructor, started from the posted Runnable and cancelled in
     * onDetachedFromWindow.
     */
    public final ValueAnimator animator;
    public final Paint paint;
    public final PorterDuffXfermode xfermode;
    /**
     * A default is set in the constructor and replaced by the shape_color attribute when it is
     * present.
     */
    public int shapeColor;
    /**
     * Each of these three bitmaps is null until the first onSizeChanged, which sizes it to the
     * view.
     */
    public Bitmap shapeBitmap;
    public Bitmap maskBitmap;
    /**
     * Degrees in the range 0 to 360, written by updateRotation and read by onDraw.
     */
    public float rotationAngle;
    public Bitmap gradientBitmap;
    public int arcStartColor;
    public int arcEndColor;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        this.shapeColor = Color.parseColor(
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.arcStartColor = Color.parseColor(
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.arcEndColor = Color.parseColor(
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.paint = new Paint();
        this.xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

        // With no attributes the constructor defaults for all three colours stay in place.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingView);
            this.shapeColor = typedArray.getColor(R.styleable.LoadingView_shape_color, this.shapeColor);
            this.arcStartColor = typedArray.getColor(R.styleable.LoadingView_arc_start_color,
                    this.arcStartColor);
            this.arcEndColor = typedArray.getColor(R.styleable.LoadingView_arc_end_color,
                    this.arcEndColor);
            // A TypedArray must be recycled after use so the shared instance can be reused.
            typedArray.recycle();
        }

        this.paint.setAntiAlias(true);
        this.paint.setStyle(Paint.Style.FILL);
        // The fraction runs from 0 to 1 and updateRotation scales it to degrees.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        Preconditions.requireNotNullMessage(valueAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.animator = valueAnimator;
        this.animator.setDuration(1200L);
        StringBuilders.setLinearInterpolator(this.animator);
        // A repeat count of -1 is ValueAnimator.INFINITE, so the spin runs until cancel is called.
        this.animator.setRepeatCount(-1);
        this.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator animation) {
                updateRotation(LoadingView.this, animation);
            }
        });
        // Starting through post defers the animation until the view's message queue runs it, after
        // construction has finished.
        post(new Runnable() {
            public final void run() {
                startAnimation(LoadingView.this);
            }
        });
    }

    public static final void startAnimation(LoadingView view) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        view.animator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.animator.cancel();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }
        // If drawing happens before any onSizeChanged, this branch throws.
        Bitmap shapeBitmap = this.shapeBitmap;
        if (shapeBitmap == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // The base ring is drawn outside the layer, so the SRC_IN compositing below cannot affect
        // it.
        canvas.drawBitmap(shapeBitmap, 0.0F, 0.0F, (Paint) null);
        // The offscreen layer isolates the mask, so the source-in draw composites against the mask
        // only and not against the ring already on the canvas.
        int saveCount = canvas.saveLayer(0.0F, 0.0F, (float) this.getWidth(), (float) this.getHeight(), this.paint, 31);

        Bitmap maskBitmap = this.maskBitmap;
        if (maskBitmap == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // The mask becomes the layer's destination, whose alpha decides where the gradient may
        // appear.
        canvas.drawBitmap(maskBitmap, 0.0F, 0.0F, (Paint) null);
        canvas.save();
        // Rotating about the view centre turns the wedges; the mask and ring were drawn before the
        // rotation and stay fixed.
        canvas.rotate(this.rotationAngle, (float) this.getWidth() / 2.0F, (float) this.getHeight() / 2.0F);
        // The rotating gradient is only drawn where the mask is opaque
        this.paint.setXfermode(this.xfermode);
        Bitmap gradientBitmap = this.gradientBitmap;
        if (gradientBitmap == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        canvas.drawBitmap(gradientBitmap, 0.0F, 0.0F, this.paint);
        // The Xfermode is cleared because the same paint is passed to saveLayer on the next frame.
        this.paint.setXfermode(null);
        canvas.restore();
        // Restoring to the saved count merges the composited layer onto the view canvas.
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Hexagon outline in a 72x72 design space
        Path path = new Path();
        // EVEN_ODD makes the inner hexagon below cut a hole in the outer one, so a ring is filled
        // rather than a solid shape.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.moveTo(36.312F, 6.089F);
        path.lineTo(61.63F, 20.706F);
        path.cubicTo(61.835F, 20.825F, 61.962F, 21.043F, 61.962F, 21.28F);
        path.lineTo(61.962F, 50.515F);
        path.cubicTo(61.962F, 50.752F, 61.835F, 50.97F, 61.63F, 51.089F);
        path.lineTo(36.312F, 65.706F);
        path.cubicTo(36.107F, 65.825F, 35.855F, 65.825F, 35.65F, 65.706F);
        path.lineTo(10.331F, 51.089F);
        path.cubicTo(10.126F, 50.97F, 10.0F, 50.752F, 10.0F, 50.515F);
        path.lineTo(10.0F, 21.28F);
        path.cubicTo(10.0F, 21.043F, 10.126F, 20.825F, 10.331F, 20.706F);
        path.lineTo(35.65F, 6.089F);
        path.cubicTo(35.855F, 5.97F, 36.107F, 5.97F, 36.312F, 6.089F);
        path.close();

        // The inner hexagon has straight corners, while the outer one has rounded corners from the
        // cubic segments.
        path.moveTo(16.0F, 24.362F);
        path.lineTo(16.0F, 47.433F);
        path.lineTo(35.981F, 58.969F);
        path.lineTo(55.962F, 47.433F);
        path.lineTo(55.962F, 24.362F);
        path.lineTo(35.981F, 12.826F);
        path.lineTo(16.0F, 24.362F);
        path.close();

        // Scale the design space to the view and center it
        Matrix matrix = new Matrix();
        // The shorter side sets the scale, and the 72-unit square is centred on the longer side.
        // Example: w=144, h=100 gives scale about 1.389, a scaled size of 100, translateX 22 and
        // translateY 0.
        float scale = (float) Math.min(w, h) / (float) 72;
        matrix.setScale(scale, scale);
        float halfWidth = (float) w / 2.0F;
        float halfScaledSize = scale * (float) 72 / 2.0F;
        float translateX = (float) 1 * (halfWidth - halfScaledSize);
        float halfHeight = (float) h / 2.0F;
        float translateY = (float) 1 * (halfHeight - halfScaledSize);
        matrix.postTranslate(translateX, translateY);
        path.transform(matrix);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        // The 1dp stroke with FILL_AND_STROKE grows the ring slightly, and the mask is drawn with
        // the same paint, so the mask and the ring keep the same outline.
        paint.setStrokeWidth(1.0F * this.getResources().getDisplayMetrics().density);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setColor(this.shapeColor);

        // A zero width or height makes Bitmap.createBitmap throw.
        Bitmap bitmap1 = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Preconditions.requireNotNullMessage(bitmap1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.shapeBitmap = bitmap1;
        Bitmap shapeBitmap = this.shapeBitmap;
        if (shapeBitmap == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        Canvas canvas = new Canvas(shapeBitmap);
        canvas.drawPath(path, paint);
        // The mask bitmap is ALPHA_8, so only this colour's alpha reaches it.
        paint.setColor(Color.parseColor(
                StringDecoder.decode(new byte[]{}, new byte[]{})));

        bitmap1 = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
        Preconditions.requireNotNullMessage(bitmap1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.maskBitmap = bitmap1;
        Bitmap maskBitmap = this.maskBitmap;
        if (maskBitmap == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        canvas = new Canvas(maskBitmap);
        canvas.drawPath(path, paint);
        // Arc bounds large enough to cover the whole view while rotating
        double height = (double) h;
        // A square of side equal to the view diagonal, centred on the view, still covers every
        // corner at any rotation. Example: w=144, h=100 gives a diagonal of about 175.3, dx about
        // 15.7 and dy about 37.7.
        double diagonal = Math.sqrt(height * height + w * w);
        float radius = (float) (diagonal / 2.0F);
        float dx = radius - (float) w / 2.0F;
        float dy = radius - (float) h / 2.0F;
        RectF rectF = new RectF(-dx, -dy, (float) w + dx, (float) h + dy);

        Paint arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setColor(Color.parseColor(
                StringDecoder.decode(new byte[]{}, new byte[]{})));
        // The gradient runs from the top middle to the right middle, so each wedge shades from the
        // start colour to the end colour.
        arcPaint.setShader((Shader) (new LinearGradient((float) this.getWidth() / 2.0F, 0.0F, (float) this.getWidth(), (float) this.getHeight() / 2.0F, this.arcStartColor, this.arcEndColor, Shader.TileMode.CLAMP)));

        bitmap1 = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Preconditions.requireNotNullMessage(bitmap1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.gradientBitmap = bitmap1;
        Bitmap gradientBitmap = this.gradientBitmap;
        if (gradientBitmap == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // Two opposite arcs
        canvas = new Canvas(gradientBitmap);
        // The wedge starts at -90 degrees (straight up) and sweeps 80 degrees clockwise; useCenter
        // true makes it a filled pie slice.
        canvas.drawArc(rectF, -90.0F, 80.0F, true, arcPaint);
        canvas.save();

        // The canvas is turned half a turn about the centre, so the same call draws a second wedge
        // starting straight down.
        canvas.rotate(180.0F, (float) w / 2.0F, (float) h / 2.0F);

        canvas.drawArc(rectF, -90.0F, 80.0F, true, arcPaint);
        canvas.restore();
    }

    /**
     * Invoked on every animator frame. A fraction of 0.25 yields a rotationAngle of 90.
     */
    public static final void updateRotation(LoadingView view, ValueAnimator animation) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Object animatedValue = animation.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            view.rotationAngle = 360.0F * (Float) animatedValue;
            // postInvalidate schedules onDraw, which reads the new angle.
            view.postInvalidate();
        }
    }
}
