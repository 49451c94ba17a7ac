/*
 * Drives a scan screen's animations: seven circle views that drift, shrink and fade along fixed
 * paths, and a repeating two-second scan loop that fires the ripple view's two-ripple animation
 * and the inner view's clean-button scale animation. The constructor inflates the layout and keeps
 * the inner scan view and ripple view, while every circle lookup goes through findCachedView.
 * startCircleAnimations builds the seven circle animators once into circleAnimatorSet and starts
 * it, and the set replays itself on end while loopEnabled is set. resetAnimations clears
 * loopEnabled, cancels that set and gives the ripple view a callback that fades the inner scan
 * background out and calls startScanAnimator, which builds its looping animator once and keeps it
 * going until scanning is cleared.
 */
package com.oh.app.main.home.bee.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.common.view.CircleView;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Ref;
import nc.renaelcrepus.appcache.BezierEvaluator;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.FloatValue;
import nc.renaelcrepus.appcache.LambdaBase;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.PointBezierEvaluator;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.ScanBgSpinStopListener;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.Unit;

public final class ScanView extends ConstraintLayout {
    /**
     * When true, the circle set restarts itself from its end listener; resetAnimations clears it
     * before cancelling, because Android's Animator.cancel also delivers onAnimationEnd and would
     * otherwise start the set again at once.
     */
    public boolean loopEnabled;
    /**
     * One interpolator instance passed to StringBuilders.applyInterpolator for every circle
     * animator.
     */
    public AccelerateInterpolator accelerateInterpolator;
    /**
     * Built on the first startCircleAnimations call and reused afterwards; it stays null until
     * then, and resetAnimations checks for that before cancelling.
     */
    public AnimatorSet circleAnimatorSet;

    
    /**
     * Found under id ye in the constructor; the fade callback reads it through getScanInnerView
     * when it runs, so a later setScanInnerView changes which view gets faded.
     */
    public InnerScanView innerView;
    public RippleView rippleView;
    /**
     * Set true by startScanAnimator; the scan loop checks it on each repeat and cancels itself
     * once it is false.
     */
    public boolean scanning;
    /**
     * Looping scan animator, created by the first startScanAnimator call and reused by later
     * calls.
     */
    public Animator scanAnimator;
    // Views already looked up by id
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    
    /**
     * Inflates with attachToRoot true so the children belong to this view and findViewById works
     * immediately after; the casts throw ClassCastException if the layout puts another view type
     * under these ids.
     */
    public ScanView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet,0);
        accelerateInterpolator = new AccelerateInterpolator();
        LayoutInflater.from(context).inflate(R.layout.bee_layout_main_appbar_scan_view, this,true);
        
        View view_ye = findViewById(com.fig.clean.iandroidh.scts.b.R.id.ye);
        InnerScanView innerscanview = (InnerScanView) view_ye;
        this.innerView = innerscanview;
        View view_ripple_view = findViewById(R.id.ripple_view);
        RippleView rippleview = (RippleView) view_ripple_view;
        this.rippleView = rippleview;
    }

    /**
     * Stops the circle cluster and arms the ripple view to switch over to the scan loop. Clearing
     * loopEnabled first matters because cancel runs the set's onAnimationEnd, and the circle
     * animators' end listeners also run for animators already started, setting those circles'
     * alpha to 0. Calling this before startCircleAnimations is allowed since the set may still be
     * null.
     */
    public final void resetAnimations() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        loopEnabled = false;

        AnimatorSet animatorset = this.circleAnimatorSet;
        if (animatorset != null) {
            animatorset.cancel();
        }
        RippleView rippleview = this.rippleView;

        // Handed to the ripple view: fades the inner scan background out and starts the scan loop
        final class FadeOutScanBgCallback extends LambdaBase implements Function0<Unit> {

            /**
             * Reads the inner view at call time and runs a 250 ms linear alpha ramp from 255 to 0
             * on its scanBgView; at 125 ms the value is 127. startScanAnimator is called right
             * after start, not when the fade ends, so the fade and the scan loop run together.
             */
            @Override
            public Unit invoke() {
                InnerScanBgView bar = getScanInnerView().scanBgView;
                if (bar == null) {
                    throw null;
                }
                ValueAnimator valueAnimator = ValueAnimator.ofInt(new int[]{255, 0});
                valueAnimator.setInterpolator(new LinearInterpolator());
                valueAnimator.setDuration(250L);
                // Each frame hands the bar and the animator to InnerScanBgView.onAlphaUpdate;
                // ScanBgSpinStopListener listens to the same animator's lifecycle.
                valueAnimator.addUpdateListener(animation -> InnerScanBgView.onAlphaUpdate(bar, animation));
                valueAnimator.addListener(new ScanBgSpinStopListener(bar));
                valueAnimator.start();
                startScanAnimator();
                return Unit.INSTANCE;
            }

            FadeOutScanBgCallback() {
                super(0);
            }
        }

        FadeOutScanBgCallback scanClean = new FadeOutScanBgCallback();
        if (rippleview == null)
            throw null;
        // Clears the ripple view's one-ripple flag and replaces any callback stored earlier, so
        // only the callback from the latest reset stays attached.
        rippleview.oneRippleRunning = false;
        rippleview.callbacks = scanClean;


    }

    /**
     * Per-frame update for the first circle: moves it to the evaluator's current point in absolute
     * coordinates with setX and setY, shrinks it from scale 1.0 to 0.3 and raises alpha from 0.2
     * to 0.58. At fraction 0.5 the scale is 0.5 * 0.7 + 0.3 = 0.65 and alpha is 0.2 + 0.19 = 0.39.
     */
    public static final void updateCircleView1(Ref.ObjectRef<PointF> pointRef, ScanView view, FloatValue scale, ValueAnimator animator) {
        Object animatedValue = animator.getAnimatedValue();
        pointRef.element = ((PointF) animatedValue);
        ((CircleView)view.findCachedView(R.id.circleView1)).setX(pointRef.element.x);
        ((CircleView)view.findCachedView(R.id.circleView1)).setY(pointRef.element.y);
        // getAnimatedFraction already has the animator's interpolator applied, so shrink and fade
        // follow that curve rather than elapsed time; the value is also left in scale for the
        // caller.
        scale.value = (float) ((1 - animator.getAnimatedFraction()) * 0.7 + 0.3);
        ((CircleView)view.findCachedView(R.id.circleView1)).setScaleX(scale.value);
        ((CircleView)view.findCachedView(R.id.circleView1)).setScaleY(scale.value);
        ((CircleView)view.findCachedView(R.id.circleView1)).setAlpha(0.2F + 0.38F * animator.getAnimatedFraction());
    }

    /**
     * Same per-frame update as updateCircleView1 for the second circle, with the same scale range
     * 1.0 to 0.3 and alpha range 0.2 to 0.58.
     */
    public static final void updateCircleView2(Ref.ObjectRef<PointF> pointRef, ScanView view, FloatValue scale, ValueAnimator animator) {
        Object animatedValue = animator.getAnimatedValue();
        pointRef.element = ((PointF) animatedValue);
        ((CircleView)view.findCachedView(R.id.circleView2)).setX(pointRef.element.x);
        ((CircleView)view.findCachedView(R.id.circleView2)).setY(pointRef.element.y);
        scale.value = (float) ((1 - animator.getAnimatedFraction()) * 0.7 + 0.3);
        ((CircleView)view.findCachedView(R.id.circleView2)).setScaleX(scale.value);
        ((CircleView)view.findCachedView(R.id.circleView2)).setScaleY(scale.value);
        ((CircleView)view.findCachedView(R.id.circleView2)).setAlpha(0.2F + 0.38F * animator.getAnimatedFraction());
    }

    /**
     * Same per-frame update as updateCircleView1 for the third circle, with the same scale and
     * alpha ranges.
     */
    public static final void updateCircleView3(Ref.ObjectRef<PointF> pointRef, ScanView view, FloatValue scale, ValueAnimator animator) {
        Object animatedValue = animator.getAnimatedValue();
        pointRef.element = ((PointF) animatedValue);
        ((CircleView)view.findCachedView(R.id.circleView3)).setX(pointRef.element.x);
        ((CircleView)view.findCachedView(R.id.circleView3)).setY(pointRef.element.y);
        scale.value = (float) ((1 - animator.getAnimatedFraction()) * 0.7 + 0.3);
        ((CircleView)view.findCachedView(R.id.circleView3)).setScaleX(scale.value);
        ((CircleView)view.findCachedView(R.id.circleView3)).setScaleY(scale.value);
        ((CircleView)view.findCachedView(R.id.circleView3)).setAlpha(0.2F + 0.38F * animator.getAnimatedFraction());
    }

    /**
     * Hides the first circle (alpha 0), makes it visible, then builds a 1040 ms path with no delay
     * from its current position to 161 dp right and 97 dp up, bent toward one control point 48 dp
     * right and 70 dp up. Positions are read only here, so the path stays fixed for every replay
     * of the set.
     */
    private final android.animation.Animator getCircleView1Animator() {
        ((CircleView)this.findCachedView(R.id.circleView1)).setAlpha(0.0F);
        View v = (CircleView) this.findCachedView(R.id.circleView1);
        v.setVisibility(View.VISIBLE);
        // Screen y grows downward, so subtracting dp places the control point above the circle.
        PointF control = new PointF((((CircleView) this.findCachedView(R.id.circleView1)).getX() + DensityUtils.dp(48)), (((CircleView) this.findCachedView(R.id.circleView1)).getY() - DensityUtils.dp(70)));
        PointBezierEvaluator evaluator = new PointBezierEvaluator(control);
        // ofObject is ValueAnimator's static factory reached through ObjectAnimator; it has no
        // target, so the update listener applies each point itself.
        ValueAnimator valueAnimator = ObjectAnimator.ofObject(evaluator, new Object[]{new PointF(((CircleView) this.findCachedView(R.id.circleView1)).getX(), ((CircleView) this.findCachedView(R.id.circleView1)).getY()), new PointF((((CircleView) this.findCachedView(R.id.circleView1)).getX() + DensityUtils.dp(161)), (((CircleView) this.findCachedView(R.id.circleView1)).getY() - DensityUtils.dp(97)))});
        valueAnimator.setDuration(1040);
        // The returned FloatValue is the holder the update listener writes the current scale into.
        FloatValue scale = StringBuilders.applyInterpolator(valueAnimator, this.accelerateInterpolator);
        // Receives the latest evaluated point on each frame.
        Ref.ObjectRef<PointF> pointF = new Ref.ObjectRef<>();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ScanView.updateCircleView1(pointF, ScanView.this, scale, valueAnimator);
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
            }

            // Hides the circle where its path stopped; this also runs when the set is cancelled,
            // because cancel ends the animation.
            @Override
            public void onAnimationEnd(Animator animator) {
                ((CircleView) findCachedView(R.id.circleView1)).setAlpha(0.0F);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        return valueAnimator;
    }

    /**
     * Builds the second circle's 1040 ms path with no delay: from its current spot to 130 dp left
     * and 55 dp down, shaped by two control points, 70 dp left and 10 dp down, then 90 dp left and
     * 30 dp down, handed to BezierEvaluator in that order.
     */
    private final android.animation.Animator getCircleView2Animator() {
        ((CircleView)this.findCachedView(R.id.circleView2)).setAlpha(0.0F);
        ((CircleView)this.findCachedView(R.id.circleView2)).setVisibility(View.VISIBLE);
        PointF firstControl = new PointF((((CircleView) this.findCachedView(R.id.circleView2)).getX() - DensityUtils.dp(70)), (((CircleView) this.findCachedView(R.id.circleView2)).getY() + DensityUtils.dp(10)));
        PointF control = new PointF((((CircleView) this.findCachedView(R.id.circleView2)).getX() - DensityUtils.dp(90)), (((CircleView) this.findCachedView(R.id.circleView2)).getY() + DensityUtils.dp(30)));

        BezierEvaluator evaluator = new BezierEvaluator(firstControl, control);
        Object[] points = new Object[2];
        points[0] = new PointF(((CircleView) this.findCachedView(R.id.circleView2)).getX(), ((CircleView) this.findCachedView(R.id.circleView2)).getY());
        points[1] = new PointF((((CircleView) this.findCachedView(R.id.circleView2)).getX() - DensityUtils.dp(130)), (((CircleView) this.findCachedView(R.id.circleView2)).getY() + DensityUtils.dp(55)));
        // Start and end points go in as a two-element array; the evaluator fills in every point
        // between them.
        ValueAnimator valueAnimator = ObjectAnimator.ofObject(evaluator, points);
        valueAnimator.setDuration(1040);
        FloatValue scale = StringBuilders.applyInterpolator(valueAnimator, this.accelerateInterpolator);
        Ref.ObjectRef<PointF> pointF = new Ref.ObjectRef<>();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ScanView.updateCircleView2(pointF, ScanView.this, scale, valueAnimator);
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ((CircleView) findCachedView(R.id.circleView2)).setAlpha(0.0F);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        return valueAnimator;
    }

    /**
     * Builds the third circle's path: from its current spot to 115 dp right and 60 dp down, with
     * control points 30 dp right and 30 dp down, then 120 dp right and 30 dp down, lasting 1040
     * ms.
     */
    private final android.animation.Animator getCircleView3Animator() {
        ((CircleView)this.findCachedView(R.id.circleView3)).setAlpha(0.0F);
        ((CircleView)this.findCachedView(R.id.circleView3)).setVisibility(View.VISIBLE);
        PointF firstControl = new PointF((((CircleView) this.findCachedView(R.id.circleView3)).getX() + DensityUtils.dp(30)), (((CircleView) this.findCachedView(R.id.circleView3)).getY() + DensityUtils.dp(30)));
        PointF control = new PointF((((CircleView) this.findCachedView(R.id.circleView3)).getX() + DensityUtils.dp(120)), (((CircleView) this.findCachedView(R.id.circleView3)).getY() + DensityUtils.dp(30)));

        BezierEvaluator evaluator = new BezierEvaluator(firstControl, control);
        Object[] points = new Object[2];
        points[0] = new PointF(((CircleView) this.findCachedView(R.id.circleView3)).getX(), ((CircleView) this.findCachedView(R.id.circleView3)).getY());
        points[1] = new PointF((((CircleView) this.findCachedView(R.id.circleView3)).getX() + DensityUtils.dp(115)), (((CircleView) this.findCachedView(R.id.circleView3)).getY() + DensityUtils.dp(60)));
        ValueAnimator valueAnimator = ObjectAnimator.ofObject(evaluator, points);
        valueAnimator.setDuration(1040);
        // The delay counts from the set's start, so this circle moves from 240 ms to 1280 ms while
        // the first two run from 0 to 1040 ms.
        valueAnimator.setStartDelay(240);

        FloatValue scale = StringBuilders.applyInterpolator(valueAnimator, this.accelerateInterpolator);
        Ref.ObjectRef<PointF> pointF = new Ref.ObjectRef<>();
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ScanView.updateCircleView3(pointF, ScanView.this, scale, valueAnimator);
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ((CircleView) findCachedView(R.id.circleView3)).setAlpha(0.0F);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        return valueAnimator;
    }

    /**
     * From here on the circles move by translation driven by a plain 0 to 1 float rather than by
     * an evaluated point, so each path is a straight line from the laid-out position; this one
     * starts 560 ms into the set and ends at 1600 ms.
     */
    private final android.animation.Animator getCircleView4Animator() {
        ((CircleView)this.findCachedView(R.id.circleView4)).setAlpha(0.0F);
        View v = (CircleView) this.findCachedView(R.id.circleView4);

        v.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        valueAnimator.setDuration(1040);
        valueAnimator.setStartDelay(560);
        FloatValue scale = StringBuilders.applyInterpolator(valueAnimator, this.accelerateInterpolator);
        // Forwards every frame to updateCircleView4, which sets position, scale and alpha from the
        // fraction alone.
        valueAnimator.addUpdateListener(animation -> ScanView.updateCircleView4(this, scale, animation));

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ((CircleView) findCachedView(R.id.circleView4)).setAlpha(0.0F);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        return valueAnimator;
    }

    /**
     * Same timing as the fourth circle, 560 ms delay and 1040 ms duration; only the offsets in
     * updateCircleView5 differ.
     */
    private final android.animation.Animator getCircleView5Animator() {
        ((CircleView)this.findCachedView(R.id.circleView5)).setAlpha(0.0F);
        View v = (CircleView) this.findCachedView(R.id.circleView5);

        v.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        valueAnimator.setDuration(1040);
        valueAnimator.setStartDelay(560);
        FloatValue scale = StringBuilders.applyInterpolator(valueAnimator, this.accelerateInterpolator);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation1) {
                updateCircleView5(ScanView.this, scale, animation1);
            }
        });

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ((CircleView) ScanView.this.findCachedView(R.id.circleView5)).setAlpha(0.0F);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        return valueAnimator;
    }

    /**
     * Starts 1000 ms into the set and ends at 2040 ms, together with the seventh circle the latest
     * to finish, so these two decide when the set ends and may replay.
     */
    private final android.animation.Animator getCircleView6Animator() {
        ((CircleView)this.findCachedView(R.id.circleView6)).setAlpha(0.0F);
        View v = (CircleView) this.findCachedView(R.id.circleView6);

        v.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        valueAnimator.setDuration(1040);
        valueAnimator.setStartDelay(1000);
        FloatValue scale = StringBuilders.applyInterpolator(valueAnimator, this.accelerateInterpolator);
        valueAnimator.addUpdateListener(animation -> ScanView.updateCircleView6(this, scale, animation));

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ((CircleView) findCachedView(R.id.circleView6)).setAlpha(0.0F);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        return valueAnimator;
    }

    /**
     * Same timing as the sixth circle; updateCircleView7 gives it a diagonal path and a different
     * scale range.
     */
    private final android.animation.Animator getCircleView7Animator() {
        ((CircleView)this.findCachedView(R.id.circleView7)).setAlpha(0.0F);
        View v = (CircleView) this.findCachedView(R.id.circleView7);

        v.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        valueAnimator.setDuration(1040);
        valueAnimator.setStartDelay(1000);
        FloatValue scale = StringBuilders.applyInterpolator(valueAnimator, this.accelerateInterpolator);
        valueAnimator.addUpdateListener(animation -> ScanView.updateCircleView7(this, scale, animation));

        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                ((CircleView) findCachedView(R.id.circleView7)).setAlpha(0.0F);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
        return valueAnimator;
    }

    /**
     * Slides the fourth circle in a straight line toward 10 dp left and 45 dp up, shrinks it from
     * 1.0 to 0.3 and raises alpha from 0 to 0.8. At fraction 0.5 it sits 5 dp left and 22.5 dp up
     * with scale 0.65 and alpha 0.4. Translation is set outright from the fraction, so every
     * replay starts back at the layout position.
     */
    public static final void updateCircleView4(ScanView view, FloatValue scale, ValueAnimator it) {
        View circleView = (CircleView) view.findCachedView(R.id.circleView4);
        float offsetX = DensityUtils.dp(-10);
        circleView.setTranslationX(it.getAnimatedFraction() * offsetX);
        View circleViewAgain = (CircleView) view.findCachedView(R.id.circleView4);
        float offsetY = DensityUtils.dp(-45);
        circleViewAgain.setTranslationY(it.getAnimatedFraction() * offsetY);
        scale.value = (float) ((1 - it.getAnimatedFraction()) * 0.7 + 0.3);
        ((CircleView) view.findCachedView(R.id.circleView4)).setScaleX(scale.value);
        ((CircleView) view.findCachedView(R.id.circleView4)).setScaleY(scale.value);
        ((CircleView) view.findCachedView(R.id.circleView4)).setAlpha(it.getAnimatedFraction() * 0.8F);
    }

    /**
     * Slides the fifth circle toward 24 dp left and 67 dp up, with the same scale range 1.0 to 0.3
     * and alpha range 0 to 0.8 as the fourth.
     */
    public static final void updateCircleView5(ScanView view, FloatValue scale, ValueAnimator it) {
        View circleView = (CircleView) view.findCachedView(R.id.circleView5);
        float offsetX = DensityUtils.dp(-24);
        circleView.setTranslationX(it.getAnimatedFraction() * offsetX);
        View circleViewAgain = (CircleView) view.findCachedView(R.id.circleView5);
        float offsetY = DensityUtils.dp(-67);
        circleViewAgain.setTranslationY(it.getAnimatedFraction() * offsetY);
        scale.value = (float) ((1 - it.getAnimatedFraction()) * 0.7 + 0.3);
        ((CircleView) view.findCachedView(R.id.circleView5)).setScaleX(scale.value);
        ((CircleView) view.findCachedView(R.id.circleView5)).setScaleY(scale.value);
        ((CircleView) view.findCachedView(R.id.circleView5)).setAlpha(it.getAnimatedFraction() * 0.8F);
    }

    /**
     * Slides the sixth circle toward 63.7 dp right and 36 dp up; dpF takes the fractional dp value
     * that dp is not given here.
     */
    public static final void updateCircleView6(ScanView view, FloatValue scale, ValueAnimator it) {
        View circleView = (CircleView) view.findCachedView(R.id.circleView6);
        float offsetX = DensityUtils.dpF(63.7F);
        circleView.setTranslationX(it.getAnimatedFraction() * offsetX);
        View circleViewAgain = (CircleView) view.findCachedView(R.id.circleView6);
        float offsetY = DensityUtils.dp(-36);
        circleViewAgain.setTranslationY(it.getAnimatedFraction() * offsetY);
        scale.value = (float) ((1 - it.getAnimatedFraction()) * 0.7 + 0.3);
        ((CircleView) view.findCachedView(R.id.circleView6)).setScaleX(scale.value);
        ((CircleView) view.findCachedView(R.id.circleView6)).setScaleY(scale.value);
        ((CircleView) view.findCachedView(R.id.circleView6)).setAlpha(it.getAnimatedFraction() * 0.8F);
    }

    /**
     * Slides the seventh circle diagonally toward 54 dp left and 54 dp up and shrinks it less than
     * the others, from 1.0 to 0.4; at fraction 0.5 its scale is 0.5 * 0.6 + 0.4 = 0.7 and alpha
     * 0.4.
     */
    public static final void updateCircleView7(ScanView view, FloatValue scale, ValueAnimator it) {
        View circleView = (CircleView) view.findCachedView(R.id.circleView7);
        float offsetX = DensityUtils.dp(-54);
        circleView.setTranslationX(it.getAnimatedFraction() * offsetX);
        View circleViewAgain = (CircleView) view.findCachedView(R.id.circleView7);
        float offsetY = DensityUtils.dp(-54);
        circleViewAgain.setTranslationY(it.getAnimatedFraction() * offsetY);
        scale.value = (float) ((1 - it.getAnimatedFraction()) * 0.6 + 0.4);
        ((CircleView) view.findCachedView(R.id.circleView7)).setScaleX(scale.value);
        ((CircleView) view.findCachedView(R.id.circleView7)).setScaleY(scale.value);
        ((CircleView) view.findCachedView(R.id.circleView7)).setAlpha(it.getAnimatedFraction() * 0.8F);
    }

    /**
     * A hit returns the stored view; a miss calls findViewById and stores only a non-null result,
     * so a missing id is searched again on every call and comes back as null, which the callers'
     * casts let through until the first method call on it.
     */
    public View findCachedView(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                cache.put(id, view);
            }
        }
        return view;
    }

    public final InnerScanView getScanInnerView() {
        return this.innerView;
    }

    /**
     * Sets scanning and makes sure the loop runs. The first call builds a 2000 ms animator that
     * repeats without end; its value is never read, it only paces the loop. A second call while it
     * runs just sets the flags again, and a call after it was cancelled restarts the same
     * instance.
     */
    public final void startScanAnimator() {
        this.scanning = true;
        if (this.scanAnimator == null) {
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
            valueAnimator.setDuration(2000);
            // -1 is ValueAnimator.INFINITE, so the animator never ends by itself; only the cancel
            // in the repeat listener stops it.
            valueAnimator.setRepeatCount(-1);
            // On the first cycle, start fires both the ripple view's two-ripple animator and the
            // inner view's clean-button scale animator.
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    ScanView.this.rippleView.getTwoRippleAnimator().start();
                    ScanView.this.getScanInnerView().getCleanButtonScaleAnimator().start();
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }

            });
            valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                // Every 2000 ms both animations are fired again before scanning is checked, so
                // after scanning turns false one more round still plays, and the loop is cancelled
                // on that same repeat.
                @Override
                public void onAnimationRepeat(Animator animator) {
                    ScanView.this.rippleView.getTwoRippleAnimator().start();
                    ScanView.this.getScanInnerView().getCleanButtonScaleAnimator().start();
                    if (!ScanView.this.scanning) {
                        valueAnimator.cancel();
                    }

                }
            });
            this.scanAnimator = valueAnimator;
        }
        // Sets the ripple view's two-ripple flag on every call, even when the loop is already
        // running.
        rippleView.setIsTowRippleShouldRun(true);
        Animator animator = this.scanAnimator;
        if (animator != null) {
            // Results are computed but not used
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), animator.isRunning());
            if (!animator.isRunning()) {
                animator.start();
            }
        }
    }

    /**
     * Clicks anywhere on the inner scan view reach onClick; setOnClickListener replaces any
     * listener set on that view before.
     */
    public final void setCleanButtonOnClickListener(Function0<Unit> onClick) {
        this.innerView.setOnClickListener(view -> invokeCleanClick(onClick, view));
    }

    /**
     * The clicked view is not used, since onClick takes no arguments.
     */
    public static final void invokeCleanClick(Function0<Unit> onClick, View view) {
        onClick.invoke();
    }

    /**
     * Swaps the view that the fade callback and the scan loop use; the ripple view and the cached
     * circle views stay as they are.
     */
    public final void setScanInnerView(InnerScanView innerscanview) {
        this.innerView = innerscanview;
    }

    /**
     * Builds the seven circle animators once, plays them together and starts the set unless it is
     * already running. The start delays give this timeline: circles 1 and 2 from 0 to 1040 ms,
     * circle 3 from 240 to 1280, circles 4 and 5 from 560 to 1600, circles 6 and 7 from 1000 to
     * 2040, so one pass lasts 2040 ms. Each getter resets its circle's alpha to 0, shows it and
     * reads its position once.
     */
    public static final void startCircleAnimations(ScanView scanView) {

        if (scanView.circleAnimatorSet == null) {
            android.animation.Animator circleView1Animator = scanView.getCircleView1Animator();
            android.animation.Animator circleView2Animator = scanView.getCircleView2Animator();
            android.animation.Animator circleView3Animator = scanView.getCircleView3Animator();
            android.animation.Animator circleView4Animator = scanView.getCircleView4Animator();
            android.animation.Animator circleView5Animator = scanView.getCircleView5Animator();
            android.animation.Animator circleView6Animator = scanView.getCircleView6Animator();
            android.animation.Animator circleView7Animator = scanView.getCircleView7Animator();

            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationRepeat(Animator animator) {
                }

                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Restart the set while looping is enabled
                    if (scanView.loopEnabled) {
                        // Restarting inside onAnimationEnd replays every child from its fixed
                        // start values, so circles 1 to 3 jump back to where their paths began.
                        AnimatorSet animatorset = scanView.circleAnimatorSet;
                        animatorset.start();
                    }


                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }
            });

            // playTogether starts all seven children at the same moment; only their own start
            // delays stagger them.
            animatorSet.playTogether(circleView1Animator, circleView2Animator, circleView3Animator, circleView4Animator, circleView5Animator, circleView6Animator, circleView7Animator);
            scanView.circleAnimatorSet = animatorSet;
        }
        AnimatorSet animatorset1 = scanView.circleAnimatorSet;
        // The isRunning check keeps a repeated call from restarting a pass that is already in
        // progress.
        if (animatorset1 != null && !animatorset1.isRunning()) {
            animatorset1.start();
        }
    }
}
