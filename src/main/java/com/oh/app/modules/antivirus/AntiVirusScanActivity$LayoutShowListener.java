/*
 * Animator listener that makes a layout visible as soon as its animation starts. A row kept
 * INVISIBLE during setup therefore appears only when its delayed fade-in actually begins. The
 * other three callbacks do nothing.
 */
package com.oh.app.modules.antivirus;

import android.animation.Animator;
import android.view.View;
import android.widget.LinearLayout;

public final class AntiVirusScanActivity$LayoutShowListener implements Animator.AnimatorListener {
    public final LinearLayout val$layout;

    public AntiVirusScanActivity$LayoutShowListener(LinearLayout layout) {
        this.val$layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        this.val$layout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
