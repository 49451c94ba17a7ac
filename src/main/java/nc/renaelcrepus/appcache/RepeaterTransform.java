/*
 * Builds the animations of one layer transform from an AnimatableDimension and composes their
 * current values into a matrix. attachLayer lets a layer drive them and addListener subscribes to
 * their changes. getMatrix() gives the layer's own matrix, and getMatrix(float) the matrix of a
 * repeater copy. applyValueCallback overrides single properties from outside. Both getMatrix
 * methods reset and return the same matrix field, so a caller that needs a result after the next
 * call must copy it.
 */
package nc.renaelcrepus.appcache;

import com.airbnb.lottie.value.LottieValueCallback;

import android.graphics.Matrix;
import android.graphics.PointF;

/**
 * Plays a transform: turns the current anchor point, position, scale, rotation and skew into a
 * matrix, and holds the opacity animations.
 */
public class RepeaterTransform {
    /**
     * Reused by both getMatrix methods; its contents change on every call.
     */
    public final Matrix matrix = new Matrix();
    /**
     * The three skew matrices and the value buffer exist only when the transform has skew; they
     * are used only inside the skew branch of getMatrix, and applyValueCallback never creates
     * skew, so they stay null without harm otherwise.
     */
    public final Matrix skewMatrix1;
    public final Matrix skewMatrix2;
    public final Matrix skewMatrix3;
    public final float[] skewValues;

    /**
     * Not final: applyValueCallback may put a ValueAnimation here when the transform had no such
     * property.
     */
    public AnimatableValue<PointF, PointF> anchorPoint;
    public AnimatableValue<?, PointF> position;
    public AnimatableValue<Scale, Scale> scale;
    public AnimatableValue<Float, Float> rotation;
    public AnimatableValue<Integer, Integer> opacityAnimation;
    public AnimatableValue<?, Float> skew;
    public AnimatableValue<?, Float> skewAngle;
    public AnimatableValue<?, Float> startOpacity;
    public AnimatableValue<?, Float> endOpacity;

    public RepeaterTransform(AnimatableDimension transform) {
        anchorPoint = transform.anchorPoint == null ? null : transform.anchorPoint.getAnimation();
        position = transform.position == null ? null : transform.position.getAnimation();
        scale = transform.scale == null ? null : transform.scale.createAnimation();
        rotation = transform.rotation == null ? null : transform.rotation.createAnimation();
        skew = transform.skew == null ? null : transform.skew.createAnimation();
        if (skew != null) {
            skewMatrix1 = new Matrix();
            skewMatrix2 = new Matrix();
            skewMatrix3 = new Matrix();
            skewValues = new float[9];
        } else {
            skewMatrix1 = null;
            skewMatrix2 = null;
            skewMatrix3 = null;
            skewValues = null;
        }
        skewAngle = transform.skewAngle == null ? null : transform.skewAngle.createAnimation();
        opacityAnimation = transform.opacity == null ? null : transform.opacity.createAnimation();
        startOpacity = transform.startOpacity == null ? null : transform.startOpacity.createAnimation();
        endOpacity = transform.endOpacity == null ? null : transform.endOpacity.createAnimation();
    }

    /**
     * Lets the layer drive the animations of this transform.
     */
    public void attachLayer(BaseLayer layer) {
        // Null animations are skipped, so a property the transform lacks is not registered.
        AnimatableValue<?, ?>[] animations = {opacityAnimation, startOpacity, endOpacity, anchorPoint, position,
                scale, rotation, skew, skewAngle};
        for (AnimatableValue<?, ?> animation : animations) {
            if (animation != null) {
                layer.addAnimation(animation);
            }
        }
    }

    /**
     * Covers only the animations present at the time of the call; one created later by
     * applyValueCallback gets no listener unless this is called again.
     */
    public void addListener(AnimatableValue.Listener listener) {
        AnimatableValue<?, ?>[] animations = {opacityAnimation, startOpacity, endOpacity, anchorPoint, position,
                scale, rotation, skew, skewAngle};
        for (AnimatableValue<?, ?> animation : animations) {
            if (animation != null) {
                animation.listeners.add(listener);
            }
        }
    }

    /**
     * Each step pre-multiplies, so a point is changed in the reverse of code order: shifted by
     * minus the anchor, scaled, skewed, rotated, then moved by the position. With anchor (10,10),
     * scale 2 and position (100,0), the point (10,10) goes to (0,0), stays (0,0), then ends at
     * (100,0).
     */
    public Matrix getMatrix() {
        matrix.reset();
        if (position != null) {
            PointF position = this.position.getCurrentValue();
            // Zero offsets, zero rotation and unit scale are skipped because they leave the matrix
            // unchanged.
            if (position.x != 0 || position.y != 0) {
                matrix.preTranslate(position.x, position.y);
            }
        }
        if (rotation != null) {
            float rotation = this.rotation.getCurrentValue();
            if (rotation != 0f) {
                matrix.preRotate(rotation);
            }
        }
        if (skew != null) {
            // Without a skew-angle animation the skew runs along a 0-degree axis; then cos(90) is
            // 0 and sin(90) is 1, and a 45-degree skew gives tan 1.
            float angle = skewAngle == null ? 0f : skewAngle.getCurrentValue();
            float cos = (float) Math.cos(Math.toRadians(-angle + 90));
            float sin = (float) Math.sin(Math.toRadians(-angle + 90));
            float tan = (float) Math.tan(Math.toRadians(skew.getCurrentValue()));
            // Rotate to the skew axis, shear along it, rotate back.
            setSkewValues(cos, sin, -sin, cos);
            skewMatrix1.setValues(skewValues);
            setSkewValues(1f, 0f, tan, 1f);
            skewMatrix2.setValues(skewValues);
            setSkewValues(cos, -sin, sin, cos);
            skewMatrix3.setValues(skewValues);
            // After these two lines skewMatrix3 holds rotate-back times shear times rotate, so a
            // point meets skewMatrix1 first.
            skewMatrix2.preConcat(skewMatrix1);
            skewMatrix3.preConcat(skewMatrix2);
            matrix.preConcat(skewMatrix3);
        }
        if (scale != null) {
            Scale scale = this.scale.getCurrentValue();
            if (scale.scaleX != 1f || scale.scaleY != 1f) {
                matrix.preScale(scale.scaleX, scale.scaleY);
            }
        }
        if (anchorPoint != null) {
            PointF anchorPoint = this.anchorPoint.getCurrentValue();
            if (anchorPoint.x != 0 || anchorPoint.y != 0) {
                matrix.preTranslate(-anchorPoint.x, -anchorPoint.y);
            }
        }
        return matrix;
    }

    /**
     * Fills the buffer in Android Matrix value order: index 0 scale x, 1 skew x, 3 skew y, 4 scale
     * y, 8 is 1; the translation and perspective entries are zeroed. It needs skewValues, so it
     * works only when the transform has skew.
     */
    public final void setSkewValues(float scaleX, float skewX, float skewY, float scaleY) {
        for (int i = 0; i < 9; i++) {
            skewValues[i] = 0f;
        }
        skewValues[0] = scaleX;
        skewValues[1] = skewX;
        skewValues[3] = skewY;
        skewValues[4] = scaleY;
        skewValues[8] = 1f;
    }

    /**
     * The matrix of a repeater's copy: position, scale and rotation applied the given number of
     * times.
     */
    public Matrix getMatrix(float amount) {
        // amount is how many times the step is applied: position and rotation grow linearly, scale
        // grows as a power. With amount 3, position (10,0), scale 1.1 and rotation 15, the copy
        // moves by (30,0), scales by 1.331 and turns 45 degrees.
        PointF position = this.position == null ? null : this.position.getCurrentValue();
        Scale scale = this.scale == null ? null : this.scale.getCurrentValue();
        matrix.reset();
        if (position != null) {
            matrix.preTranslate(position.x * amount, position.y * amount);
        }
        if (scale != null) {
            // With amount 0, pow gives 1, so the first copy is not scaled.
            matrix.preScale((float) Math.pow(scale.scaleX, amount), (float) Math.pow(scale.scaleY, amount));
        }
        if (rotation != null) {
            float rotation = this.rotation.getCurrentValue();
            PointF anchorPoint = this.anchorPoint == null ? null : this.anchorPoint.getCurrentValue();
            // The rotation turns about the anchor point, or about the origin when there is no
            // anchor animation; skew and the anchor offset are not used here.
            matrix.preRotate(rotation * amount, anchorPoint == null ? 0f : anchorPoint.x,
                    anchorPoint == null ? 0f : anchorPoint.y);
        }
        return matrix;
    }

    /**
     * Sets the value callback of the transform property given; false when the property is not
     * one of the transform's.
     */
    @SuppressWarnings("unchecked")
    public <T> boolean applyValueCallback(T property, LottieValueCallback<T> callback) {
        // Properties are matched by identity against the DrawingDefaults constants. Anchor,
        // position, scale, rotation and opacity get a new ValueAnimation when missing, starting
        // from the origin, a default Scale, 0 or 100. Start opacity, end opacity, skew and skew
        // angle take a callback only when already animated; otherwise the method returns false.
        if (property == DrawingDefaults.pointA) {
            if (anchorPoint == null) {
                anchorPoint = new ValueAnimation<>((LottieValueCallback<PointF>) callback, new PointF());
            } else {
                anchorPoint.setValueCallback((LottieValueCallback<PointF>) callback);
            }
        } else if (property == DrawingDefaults.pointB) {
            if (position == null) {
                position = new ValueAnimation<>((LottieValueCallback<PointF>) callback, new PointF());
            } else {
                position.setValueCallback((LottieValueCallback<PointF>) callback);
            }
        } else if (property == DrawingDefaults.sharedHolder) {
            if (scale == null) {
                scale = new ValueAnimation<>((LottieValueCallback<Scale>) callback, new Scale());
            } else {
                scale.setValueCallback((LottieValueCallback<Scale>) callback);
            }
        } else if (property == DrawingDefaults.FLOAT_ONE) {
            if (rotation == null) {
                rotation = new ValueAnimation<>((LottieValueCallback<Float>) callback, 0f);
            } else {
                rotation.setValueCallback((LottieValueCallback<Float>) callback);
            }
        } else if (property == DrawingDefaults.MODE_THREE) {
            if (opacityAnimation == null) {
                opacityAnimation = new ValueAnimation<>((LottieValueCallback<Integer>) callback, 100);
            } else {
                opacityAnimation.setValueCallback((LottieValueCallback<Integer>) callback);
            }
        } else if (property == DrawingDefaults.FLOAT_TWELVE && startOpacity != null) {
            startOpacity.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == DrawingDefaults.FLOAT_TWELVE_ONE && endOpacity != null) {
            endOpacity.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == DrawingDefaults.FLOAT_ZERO_COPY && skew != null) {
            skew.setValueCallback((LottieValueCallback<Float>) callback);
        } else if (property == DrawingDefaults.FLOAT_ZERO_COPY_2 && skewAngle != null) {
            skewAngle.setValueCallback((LottieValueCallback<Float>) callback);
        } else {
            return false;
        }
        return true;
    }
}
