/*
 * Runs when the ground-slide animation of the CPU scan ends and starts its second stage: a 300 ms
 * fade of the scan views, a circuit-node animator and the thermometer animator start together. The
 * circuit animator counts from 0 to the thermometer's duration over that same duration, so the two
 * end together. When the thermometer ends, finishScan fills BlockedRegistry with the running apps,
 * stamps BlockedSettings.cacheTimestamp, opens CpuDetailActivity and finishes the scan screen.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.view.animation.LinearInterpolator;

import com.oh.app.modules.cpucooler.CpuDetailActivity;
import com.oh.app.modules.cpucooler.CpuScanActivity;

/**
 * Ends the first part of the CPU scan (the ground sliding open): the scan views fade in, the circuit nodes pulse
 * and the thermometer rises; when the thermometer is full the apps that heat the CPU (the running apps) are put
 * in BlockedRegistry, all chosen for cooling, and CpuDetailActivity lists them.
 */
public final class CpuScanGroundSlideEndListener extends AnimatorListenerAdapter {
    public final CpuScanActivity activity;
    public final float groundHeight;
    public final ValueAnimator thermometerAnimator;

    public CpuScanGroundSlideEndListener(CpuScanActivity activity, float groundHeight, ValueAnimator thermometerAnimator) {
        this.activity = activity;
        this.groundHeight = groundHeight;
        this.thermometerAnimator = thermometerAnimator;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Skipped when the screen is not started or is finishing, so no animator starts on a
        // screen that is going away.
        if (!activity.isStarted || activity.isFinishing()) {
            return;
        }
        ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        fadeAnimator.setDuration(300L);
        fadeAnimator.addUpdateListener(animator -> CpuScanActivity.fadeInScanViews(activity, animator));
        long duration = thermometerAnimator.getDuration();
        // Linear, so the value equals the elapsed milliseconds: with a 3000 ms thermometer it
        // reads 1500 halfway through.
        ValueAnimator circuitAnimator = ValueAnimator.ofInt(0, (int) duration);
        circuitAnimator.setDuration(duration);
        circuitAnimator.setInterpolator(new LinearInterpolator());
        circuitAnimator.addUpdateListener(animator -> CpuScanActivity.updateCircuitNodes(activity, animator));
        activity.idleAnimator = circuitAnimator;
        // Added before start, so the scan finish runs on the thermometer's end.
        thermometerAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                finishScan(activity);
            }
        });
        fadeAnimator.start();
        circuitAnimator.start();
        thermometerAnimator.start();
    }

    public static final void finishScan(CpuScanActivity activity) {
        // Checked again because the thermometer can end after the user has left the screen; then
        // nothing is recorded or opened.
        if (!activity.isStarted || activity.isFinishing()) {
            return;
        }
        // Both lists are emptied first so they hold only this scan's apps, records and names in
        // the same order.
        BlockedRegistry.records.clear();
        BlockedRegistry.blockedNumbers.clear();
        for (ItemRecord app : BackgroundAppKiller.getRunningAppList()) {
            BlockedRegistry.records.add(new BlockedRecord(app));
            BlockedRegistry.blockedNumbers.add(app.name);
        }
        BlockedSettings.cacheTimestamp = System.currentTimeMillis();
        activity.startActivity(new Intent(activity, CpuDetailActivity.class));
        activity.finish();
    }
}
