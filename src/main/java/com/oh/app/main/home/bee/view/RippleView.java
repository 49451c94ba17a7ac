package com.oh.app.main.home.bee.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import kotlin.jvm.functions.Function0;
import nc.renaelcrepus.appcache.Unit;

/**
 * The rings that spread from the home page's clean button: one ring at a time while the first scan runs
 * ({@link #animator}, started with {@link #running}), then two rings with each beat of the scan loop
 * ({@link #getTwoRippleAnimator()}). When the first scan is over ({@link #oneRippleRunning} cleared), the single
 * ring stops at the end of its round and {@link #callbacks} is called.
 */
public final class RippleView extends View {
    public final Paint rippleOnePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint rippleTwoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint rippleThreePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float rippleOneScale = 1.0f;
    public float rippleTwoScale = 1.0f;
    public float rippleThreeScale = 1.0f;
    /** The single ring is wanted (set when the first scan starts). */
    public boolean running;
    /** The single ring goes on at the end of its round. */
    public boolean oneRippleRunning;
    public boolean twoRippleEnabled;
    public Function0<Unit> callbacks;
    public final ValueAnimator animator;

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        for (Paint paint : new Paint[]{rippleOnePaint, rippleTwoPaint, rippleThreePaint}) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(-1);
            paint.setAlpha(0);
        }
        animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.setDuration(1000L);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> updateFirstRipple(this, animation));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                oneRippleRunning = running;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                if (oneRippleRunning) {
                    return;
                }
                running = false;
                animator.cancel();
                rippleOnePaint.setAlpha(0);
                invalidate();
                Function0<Unit> callback = callbacks;
                if (callback != null) {
                    callback.invoke();
                }
            }
        });
    }

    public static void updateFirstRipple(RippleView view, ValueAnimator animation) {
        view.rippleOneScale = 1 + animation.getAnimatedFraction() * 0.58f;
        view.rippleOnePaint.setAlpha((int) (255 * (1 - animation.getAnimatedFraction()) * 0.34f));
        view.postInvalidate();
    }

    public final ValueAnimator getTwoRippleAnimator() {
        ValueAnimator twoRipples = ValueAnimator.ofFloat(0.0f, 1.0f);
        twoRipples.setInterpolator(new LinearInterpolator());
        twoRipples.setStartDelay(290L);
        twoRipples.setDuration(1710L);
        twoRipples.addUpdateListener(animation -> updateTwoRipples(this, animation));
        return twoRipples;
    }

    // The second ring starts when the first has spread 29 percent of the way.
    public static void updateTwoRipples(RippleView view, ValueAnimator animation) {
        float fraction = animation.getAnimatedFraction();
        if (fraction < 0.71f) {
            view.rippleTwoScale = 1 + fraction * 0.58f * 1.41f;
            view.rippleTwoPaint.setAlpha((int) (255 * (1 - fraction * 1.41f) * 0.4f));
        } else {
            view.rippleTwoPaint.setAlpha(0);
        }
        if (fraction >= 0.29f) {
            view.rippleThreeScale = 1 + (fraction - 0.29f) * 0.58f * 1.41f;
            view.rippleThreePaint.setAlpha((int) (255 * (1 - (fraction - 0.29f) * 1.41f) * 0.4f));
        } else {
            view.rippleThreePaint.setAlpha(0);
        }
        view.postInvalidate();
    }

    public final void setIsTowRippleShouldRun(boolean twoRippleEnabled) {
        this.twoRippleEnabled = twoRippleEnabled;
        if (!twoRippleEnabled) {
            rippleTwoPaint.setAlpha(0);
            rippleThreePaint.setAlpha(0);
            invalidate();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2.0f;
        float centerY = getHeight() / 2.0f;
        // the rings start at the edge of the clean button, which takes the middle 70 percent of the view
        float radius = Math.min(getWidth(), getHeight()) * 0.35f;
        if (running) {
            canvas.drawCircle(centerX, centerY, radius * rippleOneScale, rippleOnePaint);
        } else if (twoRippleEnabled) {
            canvas.drawCircle(centerX, centerY, radius * rippleTwoScale, rippleTwoPaint);
            canvas.drawCircle(centerX, centerY, radius * rippleThreeScale, rippleThreePaint);
        }
    }
}
