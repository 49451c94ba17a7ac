/*
 * Animator listener attached to every progress-bar animation that, once the bar finishes, reveals
 * either a tick or a danger icon. The end fraction, the choice flag, both candidate views and the
 * owning activity are fixed at construction, and only onAnimationEnd acts. A bar whose animation
 * ends below 1.0 shows neither view; for example, the virus row's first pass stops at 0.5.
 */
package com.oh.app.modules.antivirus;

import android.animation.Animator;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.modules.antivirus.view.AntivirusTickView;

public final class AntiVirusScanActivity$TickRevealListener implements Animator.AnimatorListener {
    public final float val$targetFraction;
    public final boolean val$useTick;
    public final AntivirusTickView val$tickView;
    public final AppCompatImageView val$dangerIcon;
    public final AntiVirusScanActivity val$activity;

    public AntiVirusScanActivity$TickRevealListener(float targetFraction, boolean useTick, AntivirusTickView tickView, AppCompatImageView dangerIcon, AntiVirusScanActivity activity) {
        this.val$targetFraction = targetFraction;
        this.val$useTick = useTick;
        this.val$tickView = tickView;
        this.val$dangerIcon = dangerIcon;
        this.val$activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // An exact float compare is reliable here because the value is the end argument passed to
        // createProgressAnimator, either 1.0f or 0.5f, not a computed fraction.
        if (this.val$targetFraction == 1.0f) {
            if (this.val$useTick) {
                this.val$tickView.setVisibility(View.VISIBLE);
                this.val$tickView.playTickAnimation();
            } else {
                this.val$dangerIcon.setVisibility(View.VISIBLE);
                // The shared flag is cleared when the colour animation ends, so only the first
                // danger reveal recolours the background.
                if (this.val$activity.shouldAnimateColor.get()) {
                    this.val$activity.animateDangerIcon(this.val$dangerIcon);
                }
            }
        }
    }
}
