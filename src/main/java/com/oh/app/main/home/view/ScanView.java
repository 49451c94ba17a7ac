/*
 * Drives a decorative animation over a layout inflated into this ConstraintLayout: seven
 * CircleView children each get their own animator that moves the circle, shrinks it and fades it
 * in, then returns it to transparent when the animator ends. Each getCircleViewNAnimator method
 * prepares its circle, reads its current position, wires a per-frame update listener to the
 * matching static updateCircleViewN method and returns the animator without starting it. Circles 1
 * to 3 follow evaluator-driven point paths, while circles 4 to 7 slide by a fixed translation. All
 * child lookups go through findCachedView, which memoizes views by id in viewCache, and
 * setCleanButtonOnClickListener routes clicks on the inner scan view to a caller-supplied
 * callback.
 */
package com.oh.app.main.home.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.common.view.CircleView;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.internal.Ref;
import nc.renaelcrepus.appcache.BezierEvaluator;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.FloatValue;
import kotlin.jvm.functions.Function0;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.PointBezierEvaluator;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.Unit;

/**
 * Every animator is created fresh by its builder, so building one twice yields two independent
 * animators that both drive the same circle.
 */
public final class ScanView extends ConstraintLayout {

    public Animator animator;
    public boolean animating;
    /**
     * A single AccelerateInterpolator instance is passed to every builder's
     * StringBuilders.applyInterpolator call.
     */
    public AccelerateInterpolator interpolator = new AccelerateInterpolator();

    public ScanView(Context context, AttributeSet attrs) {
        // A defStyleAttr of 0 means no default style attribute is applied beyond what attrs
        // supplies.
        super(context, attrs, 0);

        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Inflating with attachToRoot true makes the circles and scanInnerView content of this
        // view, reachable through findViewById. Every builder below depends on these ids existing.
        LayoutInflater.from(context).inflate(R.layout.layout_main_appbar_scan_view, this, true);
    }

    /**
     * Builds the animator for circleView1. It runs from the circle's current position to a point
     * 161dp right and 97dp up, with the point 48dp right and 70dp up handed to the evaluator to
     * shape the path between them. It lasts 1040 ms with no start delay.
     */
    private Animator getCircleView1Animator() {
        ((CircleView) findCachedView(R.id.circleView1)).setAlpha(0f);
        // Alpha is zeroed before VISIBLE is set, so the circle does not flash at full opacity. It
        // only shows once a frame raises its alpha to at least 0.2.
        View circleView = (CircleView) findCachedView(R.id.circleView1);
        Preconditions.requireNotNullExpressionValue(circleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        circleView.setVisibility(View.VISIBLE);
        // Coordinates are read at build time, so the view must already be laid out. Because
        // getX/getY include translation, any offset left by an earlier run of updateCircleView1
        // shifts the whole path. Example: with the circle at (100, 400) px and 1dp = 2px, this
        // point is (196, 260).
        PointF start = new PointF(((CircleView) findCachedView(R.id.circleView1)).getX() + DensityUtils.dpToPx(48), ((CircleView) findCachedView(R.id.circleView1)).getY() - DensityUtils.dpToPx(70));
        // With the same example, the path ends at (422, 206).
        PointF end = new PointF(((CircleView) findCachedView(R.id.circleView1)).getX() + DensityUtils.dpToPx(161), ((CircleView) findCachedView(R.id.circleView1)).getY() - DensityUtils.dpToPx(97));
        // Only this one extra point is given to PointBezierEvaluator, whereas circles 2 and 3 pass
        // two points to BezierEvaluator.
        PointBezierEvaluator bezierEvaluator = new PointBezierEvaluator(start);
        // ofObject hands each frame's fraction, the from point (the current position) and end to
        // the evaluator. The resulting PointF becomes getAnimatedValue() in the update listener.
        ValueAnimator objectAnimator = ObjectAnimator.ofObject(
                bezierEvaluator, new PointF(((CircleView) findCachedView(R.id.circleView1)).getX(), ((CircleView) findCachedView(R.id.circleView1)).getY()), end);
        objectAnimator.setDuration(1040);
        // The returned FloatValue is a per-animator holder. The update listener overwrites its
        // value with the current scale on every frame, so nothing accumulates between frames.
        final FloatValue targetScale = StringBuilders.applyInterpolator(objectAnimator, interpolator);
        // Holds the most recently evaluated point, which each frame replaces.
        final Ref.ObjectRef<PointF> value = new Ref.ObjectRef<>();
        // The lambda captures this ScanView, so the view stays reachable for as long as the
        // animator is referenced.
        objectAnimator.addUpdateListener(animation -> updateCircleView1(value, this, targetScale, animation));
        Preconditions.requireNotNullExpressionValue(objectAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only onAnimationEnd acts, dropping the circle from its last-frame alpha of 0.58 back to
        // 0. Android calls onAnimationEnd after a cancel as well as on normal completion, so the
        // circle ends transparent either way.
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((CircleView) findCachedView(R.id.circleView1)).setAlpha(0f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animation) {
                Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        // Returned unstarted; the caller decides when it plays.
        return objectAnimator;
    }

    /**
     * Per-frame update for circleView1: it places the circle at the evaluated point and derives
     * scale and alpha from the animated fraction f. Scale is 0.3 + 0.7·(1 − f), shrinking from 1.0
     * at f = 0 through 0.65 at f = 0.5 to 0.3 at f = 1. Alpha is 0.38·f + 0.2, rising from 0.2 to
     * 0.58.
     */
    public static final void updateCircleView1(Ref.ObjectRef<PointF> value, ScanView view, FloatValue targetScale, ValueAnimator animation) {
        Preconditions.requireNotNullParameter(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(targetScale, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animation.getAnimatedValue();
        // A null animated value throws NullPointerException here rather than failing inside the
        // PointF cast below.
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // setX/setY place the view in parent coordinates by adjusting its translation, whereas
        // circles 4 to 7 set translation directly.
        value.element = (PointF) animatedValue;
        ((CircleView) view.findCachedView(R.id.circleView1)).setX(value.element.x);
        ((CircleView) view.findCachedView(R.id.circleView1)).setY(value.element.y);
        // The scale is computed once and then applied to both axes, so X and Y always scale
        // together.
        targetScale.value = (float) (0.3 + 0.7 * (1 - animation.getAnimatedFraction()));
        ((CircleView) view.findCachedView(R.id.circleView1)).setScaleX(targetScale.value);
        ((CircleView) view.findCachedView(R.id.circleView1)).setScaleY(targetScale.value);
        ((CircleView) view.findCachedView(R.id.circleView1)).setAlpha(animation.getAnimatedFraction() * 0.38F + 0.2F);
    }

    /**
     * Builds circleView2's animator, running from its current position to 130dp left and 55dp
     * down. The points 70dp left/10dp down and 90dp left/30dp down are passed to BezierEvaluator
     * to bend the path. It has the same 1040 ms duration and no delay as circleView1.
     */
    private Animator getCircleView2Animator() {
        ((CircleView) findCachedView(R.id.circleView2)).setAlpha(0f);
        View circleView = (CircleView) findCachedView(R.id.circleView2);
        Preconditions.requireNotNullExpressionValue(circleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        circleView.setVisibility(View.VISIBLE);
        // Example with the circle at (300, 200) px and 1dp = 2px: the two evaluator points are
        // (160, 220) and (120, 260), and the end point is (40, 310).
        PointF start = new PointF(((CircleView) findCachedView(R.id.circleView2)).getX() - DensityUtils.dpToPx(70), ((CircleView) findCachedView(R.id.circleView2)).getY() + DensityUtils.dpToPx(10));
        PointF controlPoint1 = new PointF(((CircleView) findCachedView(R.id.circleView2)).getX() - DensityUtils.dpToPx(90), ((CircleView) findCachedView(R.id.circleView2)).getY() + DensityUtils.dpToPx(30));
        BezierEvaluator bezierEvaluator = new BezierEvaluator(start, controlPoint1);
        // The from point is the position read now, so the build-time note on circleView1 applies
        // here too.
        ValueAnimator objectAnimator = ObjectAnimator.ofObject(bezierEvaluator, new PointF(((CircleView) findCachedView(R.id.circleView2)).getX(), ((CircleView) findCachedView(R.id.circleView2)).getY()), new PointF(((CircleView) findCachedView(R.id.circleView2)).getX() - DensityUtils.dpToPx(130), ((CircleView) findCachedView(R.id.circleView2)).getY() + DensityUtils.dpToPx(55)));
        objectAnimator.setDuration(1040);
        final FloatValue targetScale = StringBuilders.applyInterpolator(objectAnimator, interpolator);
        final Ref.ObjectRef<PointF> value = new Ref.ObjectRef<>();
        objectAnimator.addUpdateListener(animation -> updateCircleView2(value, this, targetScale, animation));
        Preconditions.requireNotNullExpressionValue(objectAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // As with circleView1, the end callback resets alpha to 0 whether the run completes or is
        // cancelled.
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((CircleView) findCachedView(R.id.circleView2)).setAlpha(0f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animation) {
                Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        return objectAnimator;
    }

    /**
     * Uses the same formulas as updateCircleView1. At f = 0.25 the scale is 0.3 + 0.7·0.75 = 0.825
     * and the alpha is 0.25·0.38 + 0.2 = 0.295.
     */
    public static final void updateCircleView2(Ref.ObjectRef<PointF> value, ScanView view, FloatValue targetScale, ValueAnimator animation) {
        Preconditions.requireNotNullParameter(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(targetScale, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animation.getAnimatedValue();
        // A missing animated value throws here, before the cast.
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        value.element = (PointF) animatedValue;

        ((CircleView) view.findCachedView(R.id.circleView2)).setX(value.element.x);
        ((CircleView) view.findCachedView(R.id.circleView2)).setY(value.element.y);
        targetScale.value = (float) (0.3 + 0.7 * (1 - animation.getAnimatedFraction()));

        ((CircleView) view.findCachedView(R.id.circleView2)).setScaleX(targetScale.value);
        ((CircleView) view.findCachedView(R.id.circleView2)).setScaleY(targetScale.value);
        ((CircleView) view.findCachedView(R.id.circleView2)).setAlpha(animation.getAnimatedFraction() * 0.38F + 0.2F);
    }

    /**
     * circleView3 moves from its current position to 115dp right and 60dp down. Its evaluator
     * points are 30dp right/30dp down and 120dp right/30dp down.
     */
    private Animator getCircleView3Animator() {
        ((CircleView) findCachedView(R.id.circleView3)).setAlpha(0f);
        View circleView = (CircleView) findCachedView(R.id.circleView3);
        Preconditions.requireNotNullExpressionValue(circleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        circleView.setVisibility(View.VISIBLE);
        // Example with the circle at (50, 100) px and 1dp = 2px: the points are (110, 160) and
        // (290, 160), and the end is (280, 220).
        PointF start = new PointF(((CircleView) findCachedView(R.id.circleView3)).getX() + DensityUtils.dpToPx(30), ((CircleView) findCachedView(R.id.circleView3)).getY() + DensityUtils.dpToPx(30));
        PointF controlPoint1 = new PointF(((CircleView) findCachedView(R.id.circleView3)).getX() + DensityUtils.dpToPx(120), ((CircleView) findCachedView(R.id.circleView3)).getY() + DensityUtils.dpToPx(30));
        BezierEvaluator bezierEvaluator = new BezierEvaluator(start, controlPoint1);
        ValueAnimator objectAnimator = ObjectAnimator.ofObject(bezierEvaluator, new PointF(((CircleView) findCachedView(R.id.circleView3)).getX(), ((CircleView) findCachedView(R.id.circleView3)).getY()), new PointF(((CircleView) findCachedView(R.id.circleView3)).getX() + DensityUtils.dpToPx(115), ((CircleView) findCachedView(R.id.circleView3)).getY() + DensityUtils.dpToPx(60)));
        objectAnimator.setDuration(1040);
        // The 240 ms start delay staggers this circle after circles 1 and 2. During the delay the
        // alpha stays at the 0 set on entry, so the already-VISIBLE circle cannot be seen.
        objectAnimator.setStartDelay(240L);
        final FloatValue targetScale = StringBuilders.applyInterpolator(objectAnimator, interpolator);
        final Ref.ObjectRef<PointF> value = new Ref.ObjectRef<>();
        objectAnimator.addUpdateListener(animation -> updateCircleView3(value, this, targetScale, animation));
        Preconditions.requireNotNullExpressionValue(objectAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((CircleView) findCachedView(R.id.circleView3)).setAlpha(0f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animation) {
                Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        return objectAnimator;
    }

    /**
     * Uses the same position, scale and alpha formulas as circle 1. The start delay only shifts
     * when f begins rising, not the values it produces.
     */
    public static final void updateCircleView3(Ref.ObjectRef<PointF> value, ScanView view, FloatValue targetScale, ValueAnimator animation) {
        Preconditions.requireNotNullParameter(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(targetScale, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animation.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        value.element = (PointF) animatedValue;
        ((CircleView) view.findCachedView(R.id.circleView3)).setX(value.element.x);
        ((CircleView) view.findCachedView(R.id.circleView3)).setY(value.element.y);
        targetScale.value = (float) (0.3 + 0.7 * (1 - animation.getAnimatedFraction()));
        ((CircleView) view.findCachedView(R.id.circleView3)).setScaleX(targetScale.value);
        ((CircleView) view.findCachedView(R.id.circleView3)).setScaleY(targetScale.value);
        ((CircleView) view.findCachedView(R.id.circleView3)).setAlpha(animation.getAnimatedFraction() * 0.38F + 0.2F);
    }

    /**
     * circleView4 has no point path. A plain 0-to-1 float animator supplies only the fraction,
     * which the update method turns into a straight slide. It waits 560 ms, the same delay as
     * circleView5.
     */
    private Animator getCircleView4Animator() {
        ((CircleView) findCachedView(R.id.circleView4)).setAlpha(0f);
        View circleView = (CircleView) findCachedView(R.id.circleView4);
        Preconditions.requireNotNullExpressionValue(circleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        circleView.setVisibility(View.VISIBLE);
        // updateCircleView4 reads getAnimatedFraction rather than the animated float values.
        ValueAnimator objectAnimator = ValueAnimator.ofFloat(0f, 1f);
        objectAnimator.setDuration(1040);
        objectAnimator.setStartDelay(560L);
        final FloatValue targetScale = StringBuilders.applyInterpolator(objectAnimator, interpolator);
        objectAnimator.addUpdateListener(animation -> updateCircleView4(this, targetScale, animation));
        Preconditions.requireNotNullExpressionValue(objectAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((CircleView) findCachedView(R.id.circleView4)).setAlpha(0f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animation) {
                Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        return objectAnimator;
    }

    /**
     * Translation grows linearly with f from 0 to (−10dp, −45dp) relative to the laid-out
     * position, so each run starts from the layout spot. Example at f = 0.5 with 1dp = 2px:
     * translation is (−10, −45) px, scale is 0.65 and alpha is 0.4, since alpha here runs from 0
     * to 0.8.
     */
    public static final void updateCircleView4(ScanView view, FloatValue targetScale, ValueAnimator animation) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(targetScale, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((CircleView) view.findCachedView(R.id.circleView4)).setTranslationX(animation.getAnimatedFraction() * DensityUtils.dpToPx(-10));
        ((CircleView) view.findCachedView(R.id.circleView4)).setTranslationY(animation.getAnimatedFraction() * DensityUtils.dpToPx(-45));
        targetScale.value = (float) (0.3 + 0.7 * (1 - animation.getAnimatedFraction()));
        ((CircleView) view.findCachedView(R.id.circleView4)).setScaleX(targetScale.value);
        ((CircleView) view.findCachedView(R.id.circleView4)).setScaleY(targetScale.value);
        ((CircleView) view.findCachedView(R.id.circleView4)).setAlpha(animation.getAnimatedFraction() * 0.8F);
    }

    /**
     * circleView5 has the same timing as circleView4 (560 ms delay, 1040 ms duration).
     */
    private Animator getCircleView5Animator() {
        ((CircleView) findCachedView(R.id.circleView5)).setAlpha(0f);
        View circleView = (CircleView) findCachedView(R.id.circleView5);
        Preconditions.requireNotNullExpressionValue(circleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        circleView.setVisibility(View.VISIBLE);
        ValueAnimator objectAnimator = ValueAnimator.ofFloat(0f, 1f);
        objectAnimator.setDuration(1040);
        objectAnimator.setStartDelay(560L);
        final FloatValue targetScale = StringBuilders.applyInterpolator(objectAnimator, interpolator);
        objectAnimator.addUpdateListener(animation -> updateCircleView5(this, targetScale, animation));
        Preconditions.requireNotNullExpressionValue(objectAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((CircleView) findCachedView(R.id.circleView5)).setAlpha(0f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animation) {
                Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        return objectAnimator;
    }

    /**
     * At f = 1 the circle sits 24dp left and 67dp up at scale 0.3 and alpha 0.8. The end callback
     * then hides it by zeroing alpha.
     */
    public static final void updateCircleView5(ScanView view, FloatValue targetScale, ValueAnimator animation) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(targetScale, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((CircleView) view.findCachedView(R.id.circleView5)).setTranslationX(animation.getAnimatedFraction() * DensityUtils.dpToPx(-24));
        ((CircleView) view.findCachedView(R.id.circleView5)).setTranslationY(animation.getAnimatedFraction() * DensityUtils.dpToPx(-67));
        targetScale.value = (float) (0.3 + 0.7 * (1 - animation.getAnimatedFraction()));
        ((CircleView) view.findCachedView(R.id.circleView5)).setScaleX(targetScale.value);
        ((CircleView) view.findCachedView(R.id.circleView5)).setScaleY(targetScale.value);
        ((CircleView) view.findCachedView(R.id.circleView5)).setAlpha(animation.getAnimatedFraction() * 0.8F);
    }

    /**
     * circleView6 follows the same pattern as circleView4, with a straight slide driven by the
     * fraction.
     */
    private Animator getCircleView6Animator() {
        ((CircleView) findCachedView(R.id.circleView6)).setAlpha(0f);
        View circleView = (CircleView) findCachedView(R.id.circleView6);
        Preconditions.requireNotNullExpressionValue(circleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        circleView.setVisibility(View.VISIBLE);
        ValueAnimator objectAnimator = ValueAnimator.ofFloat(0f, 1f);
        objectAnimator.setDuration(1040);
        // The 1000 ms delay, shared with circleView7, is the longest of the seven.
        objectAnimator.setStartDelay(1000L);
        final FloatValue targetScale = StringBuilders.applyInterpolator(objectAnimator, interpolator);
        objectAnimator.addUpdateListener(animation -> updateCircleView6(this, targetScale, animation));
        Preconditions.requireNotNullExpressionValue(objectAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((CircleView) findCachedView(R.id.circleView6)).setAlpha(0f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animation) {
                Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        return objectAnimator;
    }

    /**
     * The X offset uses floatDpToPx with a fractional 63.7dp and is positive, so this circle
     * drifts right and up, while Y reaches −36dp.
     */
    public static final void updateCircleView6(ScanView view, FloatValue targetScale, ValueAnimator animation) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(targetScale, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((CircleView) view.findCachedView(R.id.circleView6)).setTranslationX(animation.getAnimatedFraction() * DensityUtils.floatDpToPx(63.7F));
        ((CircleView) view.findCachedView(R.id.circleView6)).setTranslationY(animation.getAnimatedFraction() * DensityUtils.dpToPx(-36));
        targetScale.value = (float) (0.3 + 0.7 * (1 - animation.getAnimatedFraction()));
        ((CircleView) view.findCachedView(R.id.circleView6)).setScaleX(targetScale.value);
        ((CircleView) view.findCachedView(R.id.circleView6)).setScaleY(targetScale.value);
        ((CircleView) view.findCachedView(R.id.circleView6)).setAlpha(animation.getAnimatedFraction() * 0.8F);
    }

    private Animator getCircleView7Animator() {
        ((CircleView) findCachedView(R.id.circleView7)).setAlpha(0f);
        View circleView = (CircleView) findCachedView(R.id.circleView7);
        Preconditions.requireNotNullExpressionValue(circleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        circleView.setVisibility(View.VISIBLE);
        ValueAnimator objectAnimator = ValueAnimator.ofFloat(0f, 1f);
        objectAnimator.setDuration(1040);
        objectAnimator.setStartDelay(1000L);
        final FloatValue targetScale = StringBuilders.applyInterpolator(objectAnimator, interpolator);
        objectAnimator.addUpdateListener(animation -> updateCircleView7(this, targetScale, animation));
        Preconditions.requireNotNullExpressionValue(objectAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((CircleView) findCachedView(R.id.circleView7)).setAlpha(0f);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animation) {
                Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        return objectAnimator;
    }

    /**
     * Differs from the other circles in its scale formula, 0.4 + 0.6·(1 − f), which ends at 0.4
     * instead of 0.3; at f = 0.5 it is 0.7. The circle slides diagonally to (−54dp, −54dp) while
     * alpha rises to 0.8.
     */
    public static final void updateCircleView7(ScanView view, FloatValue targetScale, ValueAnimator animation) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(targetScale, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((CircleView) view.findCachedView(R.id.circleView7)).setTranslationX(animation.getAnimatedFraction() * DensityUtils.dpToPx(-54));
        ((CircleView) view.findCachedView(R.id.circleView7)).setTranslationY(animation.getAnimatedFraction() * DensityUtils.dpToPx(-54));
        targetScale.value = (float) (0.4 + 0.6 * (1 - animation.getAnimatedFraction()));
        ((CircleView) view.findCachedView(R.id.circleView7)).setScaleX(targetScale.value);
        ((CircleView) view.findCachedView(R.id.circleView7)).setScaleY(targetScale.value);
        ((CircleView) view.findCachedView(R.id.circleView7)).setAlpha(0.8f * animation.getAnimatedFraction());
    }

    /**
     * Keyed by view id and filled lazily by findCachedView. Entries are never removed in this
     * class, so a cached child stays referenced even after it leaves the hierarchy.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    // Looks up a child view by id and caches it once found.
    public View findCachedView(int i) {
        // A hit returns the stored view without walking the hierarchy. This matters because every
        // update method looks up its circle several times per frame.
        View view = viewCache.get(i);
        if (view == null) {
            view = findViewById(i);
            // Misses are not cached, so an absent id is searched again on the next call. The
            // method returns null in that case, and the casting callers then throw on their first
            // method call.
            if (view != null) {
                viewCache.put(i, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    /**
     * Invokes function0 once per call and discards its result. It serves as the body of the click
     * listener installed below.
     */
    public static final void runCallback(Function0 function0, View view) {
        Preconditions.requireNotNullParameter(function0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        function0.invoke();
    }

    /**
     * Each click on scanInnerView runs callback. setOnClickListener replaces any earlier listener,
     * so only the latest callback fires. The view must be an InnerScanView, or the cast throws
     * ClassCastException.
     */
    public final void setCleanButtonOnClickListener(final Function0<Unit> callback) {
        Preconditions.requireNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((InnerScanView) findCachedView(R.id.scanInnerView)).setOnClickListener(
            v -> runCallback(callback, v)
        );
    }
}
