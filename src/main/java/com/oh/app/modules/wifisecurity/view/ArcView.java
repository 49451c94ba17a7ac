/*
 * Draws a filled pie wedge that starts at 134 degrees and sweeps by angle, and animates that sweep
 * linearly from the last reached target to a new one. animateToAngle builds a ValueAnimator whose
 * frames go through updateAngle, which stores the value, schedules onDraw and passes the angle to
 * the optional listener. The isAnimating flag and targetAngle are shared between animateToAngle
 * and two animator listeners: the first listener raises the flag at start, and the second records
 * the reached target and clears the flag at end.
 */
package com.oh.app.modules.wifisecurity.view;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.oh.app.R;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;

import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.Unit;

public final class ArcView extends View {
    /**
     * Fill paint for the wedge, colored with primary_green in the constructor.
     */
    public final Paint arcPaint;

    /**
     * Sweep in degrees that onDraw uses, replaced on every animation frame.
     */
    public float angle;

    /**
     * True from an animation's start until its end; a non-forced animateToAngle call returns while
     * it is set.
     */
    public AtomicBoolean isAnimating;

    /**
     * Angle that the last ended animation reached; the next animation starts here, and its
     * distance from the new target sets the duration.
     */
    public float targetAngle;

    /**
     * Degrees per millisecond; duration is the distance divided by this value, so going from 0 to
     * 90 takes 90 / 0.3 = 300 ms.
     */
    public float animationSpeed;

    /**
     * Optional callback that receives each new angle after the view has been invalidated.
     */
    public Function1<? super Float, Unit> angleListener;

    /**
     * Kept so that a later call can cancel the running animation before starting another.
     */
    public ValueAnimator animator;

    public ArcView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.isAnimating = new AtomicBoolean(false);

        Paint paint = StringBuilders.createPaint(1);
        paint.setColor(DensityUtils.getColor(R.color.primary_green));
        this.arcPaint = paint;
        animationSpeed = 0.3f;

    }

    /**
     * Single update path for every frame: the animated value must be a Float, becomes angle,
     * invalidate schedules onDraw, and then the listener sees the same value.
     */
    public static final void updateAngle(ArcView arcView, ValueAnimator valueAnimator) {
        Preconditions.requireNotNullParameter(arcView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object object = valueAnimator.getAnimatedValue();
        if (object == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        arcView.angle = (Float) object;
        arcView.invalidate();
        Function1<? super Float, Unit> valueTransform = arcView.angleListener;
        if (valueTransform != null) {
            valueTransform.invoke(arcView.angle);
        }
    }

    /**
     * f is the target sweep in degrees, and z forces a running animation to be replaced.
     */
    public final void animateToAngle(final float f, boolean z) {
        // A running animation is only interrupted when forced
        if (!z && (this.isAnimating.get())) {
            return;
        }
        if (this.animator != null) {
            // On a started animator, Android's cancel also calls onAnimationEnd, so the old end
            // listener sets targetAngle to that animation's target before the comparison below.
            this.animator.cancel();
        }

        // An equal target starts nothing, and any earlier animation has already been cancelled by
        // this point.
        if (f == this.targetAngle) {
            return;
        }

        final float f2 = this.targetAngle;
        ValueAnimator valueAnimatorOfFloat = ValueAnimator.ofFloat(f2, f);
        // A 45 degree move takes 45 / 0.3 = 150 ms, so the speed stays constant whatever the
        // distance.
        valueAnimatorOfFloat.setDuration((long) (Math.abs(f - this.targetAngle) / animationSpeed));
        TimeInterpolator linearInterpolator = new LinearInterpolator();
        valueAnimatorOfFloat.setInterpolator(linearInterpolator);
        Preconditions.requireNotNullMessage(valueAnimatorOfFloat, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Marks the view as animating once the animator actually starts.
        valueAnimatorOfFloat.addListener(new Animator.AnimatorListener() {
            public void onAnimationStart(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ArcView.this.isAnimating.set(true);
            }

            public void onAnimationCancel(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            public void onAnimationEnd(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));

            }

            public void onAnimationRepeat(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));

            }
        });
        // Only at the end does the target become the new starting point for later calls, and
        // non-forced calls are allowed again.
        valueAnimatorOfFloat.addListener(new Animator.AnimatorListener() {
            public void onAnimationEnd(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ArcView.this.targetAngle = f;
                ArcView.this.isAnimating.set(false);
            }

            public void onAnimationCancel(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));

            }

            public void onAnimationRepeat(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));

            }

            public void onAnimationStart(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));

            }
        });
        valueAnimatorOfFloat.addUpdateListener((ValueAnimator valueAnimator) -> updateAngle(ArcView.this, valueAnimator));
        this.animator = valueAnimatorOfFloat;
        valueAnimatorOfFloat.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.requireNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        // With useCenter true the arc closes to the center, so the result is a wedge inside the
        // view bounds; an angle of 90 fills from 134 to 224 degrees, clockwise.
        canvas.drawArc(0.0f, 0.0f, getWidth(), getHeight(), 134.0f, this.angle, true, this.arcPaint);
    }

    /**
     * Replaces any earlier listener; it is called from updateAngle on every frame.
     */
    public final void setAngleProgressListener(Function1<? super Float, Unit> valueTransform) {
        Preconditions.requireNotNullParameter(valueTransform, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.angleListener = valueTransform;
    }
}
