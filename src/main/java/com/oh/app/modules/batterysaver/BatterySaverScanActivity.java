/*
 * Runs the battery-saver scan screen. onCreate inflates the layout, makes the status bar
 * transparent and shows the icons of up to four running apps from BackgroundAppKiller. onStart
 * sets isStarted and posts startAnimations to the root view, so it runs after layout.
 * startAnimations first starts the hexagon border and bubble animators and computes centerX and
 * centerY. Only then are the floating hexagons and app icons sent along curves toward that center,
 * because their animators read the center when they are built. After 3000 ms the content fades out
 * and navigateToDetail replaces this screen with BatterySaverDetailActivity. findCachedView
 * memoizes every view lookup in viewCache.
 */
package com.oh.app.modules.batterysaver;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;
import android.view.animation.PathInterpolator;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.modules.batterysaver.view.BatteryFlashBubbleView;
import com.oh.app.modules.batterysaver.view.HexagonBorderView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appcache.AppLabelProvider;
import nc.renaelcrepus.appcache.BackgroundAppKiller;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.BezierEvaluator;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.EventLogger;
import nc.renaelcrepus.appcache.ItemRecord;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;

public final class BatterySaverScanActivity extends BaseDialogActivity {
    /**
     * Cubic ease-in-out curve with control points (0.33, 0) and (0.67, 1), shared by the position,
     * scale and float animators.
     */
    public final Interpolator interpolator = new PathInterpolator(0.33f, 0f, 0.67f, 1f);
    /**
     * Filled lazily by findCachedView and keyed by view id; ids that resolve to no view are never
     * stored, so they are searched again on each call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * True from onStart until onStop; navigateToDetail checks it so the detail screen is not
     * opened while this one is in the background.
     */
    public boolean isStarted;
    /**
     * Center point in the root layout's pixel coordinates, written by startAnimations and 0 before
     * that.
     */
    public int centerX;
    public int centerY;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null extra is treated as "" in the comparison below.
        String stringExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String extraValue = "";
        if (Preconditions.areEqual(stringExtra == null ? "" : stringExtra, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            // extraValue stays "" when the extra is absent, so the branch comparisons never see
            // null.
            String stringExtra1 = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (stringExtra1 != null) {
                extraValue = stringExtra1;
            }
            // Either of the two matching values ends in EventLogger.flush(); other values skip
            // straight to the layout setup.
            if (Preconditions.areEqual(extraValue, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                EventLogger.flush();
            } else if (Preconditions.areEqual(extraValue, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                EventLogger.flush();
            }
        }
        // Must come before any findCachedView call, since lookups before inflation find nothing.
        setContentView(R.layout.activity_battery_saver_scan);
        StatusBarTint statusBarTint = StatusBarTint.FACTORY.create(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.applyDimmedTint();
        // The status bar is now transparent and content draws under it, so the root is padded down
        // by its height.
        ViewGroup rootView = (ConstraintLayout) findCachedView(R.id.rootView);
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        // Icons are assigned in list order: the first running app goes to left-bottom, then
        // left-top, right-top, right-bottom.
        AppCompatImageView iconViews[] = {(AppCompatImageView) findCachedView(R.id.dumpAppIconLeftBottomImage), (AppCompatImageView) findCachedView(R.id.dumpAppIconLeftTopImage), (AppCompatImageView) findCachedView(R.id.dumpAppIconRightTopImage), (AppCompatImageView) findCachedView(R.id.dumpAppIconRightBottomImage)};
        ArrayList<ItemRecord> runningApps = (ArrayList) BackgroundAppKiller.getRunningAppList();
        // Show the icons of at most the first four running apps
        int index = 0;
        // With six apps, indices 0 to 3 are filled and the loop breaks when index reaches 4; with
        // fewer than four, the remaining views keep the drawable from the layout.
        for (ItemRecord pkg : runningApps) {
            if (index > 3) {
                break;
            }
            iconViews[index].setImageDrawable(AppLabelProvider.instance.getIcon(pkg.name));
            index++;
        }
    }
    
    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;
        ((ConstraintLayout) findCachedView(R.id.rootView)).post(() -> startAnimations(this));
    }
    
    @Override
    public void onStop() {
        super.onStop();
        // Makes a pending fade end action skip navigation while the screen is hidden.
        isStarted = false;
    }
    
    public static final void startAnimations(BatterySaverScanActivity activity) {
        HexagonBorderView hexagonBorderView = (HexagonBorderView) activity.findCachedView(R.id.outHexagonBorderView);
        AnimatorSet borderSet = new AnimatorSet();
        // All five border animators are fields of HexagonBorderView and run in parallel.
        borderSet.playTogether(hexagonBorderView.progressAnimator, hexagonBorderView.hexRotationAnimator, hexagonBorderView.circleRotationAnimator, hexagonBorderView.outerScaleAnimator, hexagonBorderView.cropScaleAnimator);
        borderSet.start();
        ((BatteryFlashBubbleView) activity.findCachedView(R.id.batteryBubbleView)).flashAnimator.start();
        // Horizontal center is half the root width; the vertical center is the midpoint of the
        // outer hexagon's top and bottom. Both must be set before the animator builders below,
        // which read them.
        activity.centerX = ((ConstraintLayout) activity.findCachedView(R.id.rootView)).getWidth() / 2;
        activity.centerY = (((HexagonBorderView) activity.findCachedView(R.id.outHexagonBorderView)).getTop() + ((HexagonBorderView) activity.findCachedView(R.id.outHexagonBorderView)).getBottom()) / 2;
        AppCompatImageView floatHexagonLeft2Image = (AppCompatImageView) activity.findCachedView(R.id.floatHexagonLeft2Image);
        // Arguments are the start-side offset (dx, dy in dp), the center-side offset, the duration
        // and the start delay; delays of 200, 640, 1780 and 2240 ms stagger the four hexagons.
        Animator left2Animator = activity.createFloatAnimator(floatHexagonLeft2Image, 34, -80, -65, -30, 600L, 200L);
        AppCompatImageView floatHexagonRightTopImage = (AppCompatImageView) activity.findCachedView(R.id.floatHexagonRightTopImage);
        Animator rightTopAnimator = activity.createFloatAnimator(floatHexagonRightTopImage, 0, 140, 80, -10, 900L, 640L);
        AppCompatImageView floatHexagonLeftBottomImage = (AppCompatImageView) activity.findCachedView(R.id.floatHexagonLeftBottomImage);
        Animator leftBottomAnimator = activity.createFloatAnimator(floatHexagonLeftBottomImage, -30, -80, -80, 10, 600L, 1780L);
        AppCompatImageView floatHexagonLeft1Image = (AppCompatImageView) activity.findCachedView(R.id.floatHexagonLeft1Image);
        Animator left1Animator = activity.createFloatAnimator(floatHexagonLeft1Image, 60, -30, -30, -50, 600L, 2240L);
        AnimatorSet floatSet = new AnimatorSet();
        floatSet.playTogether(left2Animator, rightTopAnimator, leftBottomAnimator, left1Animator);
        floatSet.start();
        AppCompatImageView dumpAppIconLeftBottomImage = (AppCompatImageView) activity.findCachedView(R.id.dumpAppIconLeftBottomImage);
        // Arguments are the two dp offsets, the move delay and duration, the scale delay and
        // duration, and the fade delay. For left-bottom, the icon moves from 0 to 1000 ms, shrinks
        // from 560 to 1000 ms and fades from 920 to 1000 ms.
        activity.playDumpIconAnimation(dumpAppIconLeftBottomImage, -30, -100, -100, -70, 0L, 1000L, 560L, 440L, 920L);
        AppCompatImageView dumpAppIconLeftTopImage = (AppCompatImageView) activity.findCachedView(R.id.dumpAppIconLeftTopImage);
        activity.playDumpIconAnimation(dumpAppIconLeftTopImage, 100, 0, 40, -120, 680L, 960L, 1160L, 480L, 1560L);
        AppCompatImageView dumpAppIconRightTopImage = (AppCompatImageView) activity.findCachedView(R.id.dumpAppIconRightTopImage);
        activity.playDumpIconAnimation(dumpAppIconRightTopImage, 0, 100, 110, 20, 1160L, 1060L, 1720L, 480L, 2120L);
        AppCompatImageView dumpAppIconRightBottomImage = (AppCompatImageView) activity.findCachedView(R.id.dumpAppIconRightBottomImage);
        // The last icon finishes at 1820 + 940 = 2760 ms, before the 3000 ms content fade begins.
        activity.playDumpIconAnimation(dumpAppIconRightBottomImage, -100, 0, -20, 110, 1820L, 940L, 2280L, 480L, 2680L);
        EventLogger.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((ConstraintLayout) activity.findCachedView(R.id.subRootView)).animate().alpha(0.0f).setDuration(180L).setStartDelay(3000L).withEndAction(() -> {
            navigateToDetail(activity);
        }).start();
    }
    
    public static final void navigateToDetail(BatterySaverScanActivity activity) {
        // Skips navigation if the activity is already finishing or has stopped.
        if (!activity.isFinishing() && activity.isStarted) {
            activity.startActivity(new Intent(activity, BatterySaverDetailActivity.class));
            // The new screen fades in while this one uses R.anim.none. finish() then removes this
            // screen from the back stack, so Back from the detail screen does not return here.
            activity.overridePendingTransition(R.anim.anim_fade_in, R.anim.none);
            activity.finish();
        }
    }
    
    /**
     * Unlike createFloatAnimator, this builds and starts the icon's animation set immediately
     * instead of returning it.
     */
    public final void playDumpIconAnimation(View view, int fromDx, int fromDy, int endDx, int endDy, long startDelay, long startDuration, long scaleDelay, long scaleDuration, long exitDelay) {
        final View view2 = view;
        // The evaluator gets two points in pixels. One is offset by (fromDx, fromDy) dp from the
        // view's current position, the other by (endDx, endDy) dp from the center.
        BezierEvaluator bezierEvaluator = new BezierEvaluator(new PointF(view2.getX() + (float)DensityUtils.dpToPx(fromDx), view2.getY() + (float)DensityUtils.dpToPx(fromDy)), new PointF((float)centerX + (float)DensityUtils.dpToPx(endDx), (float)centerY + (float)DensityUtils.dpToPx(endDy)));
        PointF[] pointFArr = new PointF[2];
        pointFArr[0] = new PointF(view2.getX(), view2.getY());
        // The end point places the view's top-left corner so that its center lands at the screen
        // center, shifted 7 dp down. For example, width 48 px and centerX 540 give x = 516.
        pointFArr[1] = new PointF((float) centerX - view2.getWidth() / 2, (float) centerY - view2.getHeight() / 2 + DensityUtils.dpToPxInt(7));
        ValueAnimator positionAnimator = ValueAnimator.ofObject(bezierEvaluator, pointFArr);
        positionAnimator.setDuration(startDuration);
        positionAnimator.setInterpolator(interpolator);
        positionAnimator.addUpdateListener(animation -> {
            applyPosition(view2, animation);
        });
        positionAnimator.setStartDelay(startDelay);
        // Shrinks the icon to 30 % of its size.
        ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1f, 0.3f);
        scaleAnimator.setDuration(scaleDuration);
        scaleAnimator.setInterpolator(interpolator);
        scaleAnimator.addUpdateListener(animation -> {
            applyScale(view2, animation);
        });
        scaleAnimator.setStartDelay(scaleDelay);
        // Hides the icon with an 80 ms fade. All three animators start together and each delay
        // counts from animatorSet.start().
        ValueAnimator disappearAnimator = ValueAnimator.ofFloat(1f, 0f);
        disappearAnimator.setDuration(80L);
        disappearAnimator.addUpdateListener(animation -> {
            applyAlpha(view2, animation);
        });
        disappearAnimator.setStartDelay(exitDelay);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(positionAnimator, scaleAnimator, disappearAnimator);
        animatorSet.start();
    }
    
    public final Animator createFloatAnimator(View view, int fromDx, int fromDy, int endDx, int endDy, long startDuration, long startDelay) {
        final View view2 = view;
        // Builds the same curve as playDumpIconAnimation, but the animator is returned unstarted
        // so the caller can start all four together.
        BezierEvaluator bezierEvaluator = new BezierEvaluator(new PointF(view2.getX() + (float)DensityUtils.dpToPx(fromDx), view2.getY() + (float)DensityUtils.dpToPx(fromDy)), new PointF((float)centerX + (float)DensityUtils.dpToPx(endDx), (float)centerY + (float)DensityUtils.dpToPx(endDy)));
        PointF[] pointFArr = new PointF[2];
        pointFArr[0] = new PointF(view2.getX(), view2.getY());
        // The end point is the outer hexagon's center. The float view's top-left corner, not its
        // center, lands there.
        pointFArr[1] = new PointF(((HexagonBorderView) findCachedView(R.id.outHexagonBorderView)).getX() + ((HexagonBorderView) findCachedView(R.id.outHexagonBorderView)).getWidth() / 2, ((HexagonBorderView) findCachedView(R.id.outHexagonBorderView)).getY() + ((HexagonBorderView) findCachedView(R.id.outHexagonBorderView)).getHeight() / 2);
        ValueAnimator hexagonFloatAnimator = ValueAnimator.ofObject(bezierEvaluator, pointFArr);
        hexagonFloatAnimator.addUpdateListener(animation -> {
            applyFadeMove(view2, animation);
        });
        // Switches the view to VISIBLE only when the animation starts, after its start delay.
        hexagonFloatAnimator.addListener((Animator.AnimatorListener)new ShowOnStartListener(view2));
        hexagonFloatAnimator.setDuration(startDuration);
        hexagonFloatAnimator.setInterpolator(interpolator);
        hexagonFloatAnimator.setStartDelay(startDelay);
        return hexagonFloatAnimator;
    }
    
    /**
     * Alpha and scale both fall with the animated fraction, so at a fraction of 0.5 the view is
     * half transparent and half size.
     */
    public static final void applyFadeMove(View view, ValueAnimator animator) {
        PointF pointF = (PointF) animator.getAnimatedValue();
        view.setAlpha(1f - animator.getAnimatedFraction());
        view.setScaleX(1f - animator.getAnimatedFraction());
        view.setScaleY(1f - animator.getAnimatedFraction());
        view.setX(pointF.x);
        view.setY(pointF.y);
    }
    
    public static final void applyPosition(View view, ValueAnimator animator) {
        PointF pointF = (PointF) animator.getAnimatedValue();
        view.setX(pointF.x);
        view.setY(pointF.y);
    }
    
    /**
     * The value is a Float because the animator was built with ofFloat.
     */
    public static final void applyAlpha(View view, ValueAnimator animator) {
        Object animatedValue = animator.getAnimatedValue();
        view.setAlpha(((Float)animatedValue).floatValue());
    }
    
    /**
     * Applies the same animated value to both axes, so the view scales uniformly.
     */
    public static final void applyScale(View view, ValueAnimator animator) {
        Object animatedValue = animator.getAnimatedValue();
        float f = ((Float)animatedValue).floatValue();
        view.setScaleX(f);
        Object animatedValue2 = animator.getAnimatedValue();
        view.setScaleY(((Float)animatedValue2).floatValue());
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Closes the screen when the toolbar's home button is pressed; the superclass still
        // handles the item afterwards.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
    
    /**
     * Returns the cached view on a hit. On a miss it calls findViewById and caches the result only
     * when it is not null, so an unknown id returns null.
     */
    public View findCachedView(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
        if (view == null) {
            View view2 = findViewById(id);
            View view3 = view2;
            if (view2 == null) {
                view3 = null;
            } else {
                viewCache.put(id, view3);
            }
            view = view3;
        }
        return view;
    }
}
