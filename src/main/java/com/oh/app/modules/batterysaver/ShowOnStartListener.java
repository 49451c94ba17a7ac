/*
 * Animator listener that acts only at the start: it makes the given view VISIBLE when the
 * animation begins, so a delayed view appears as its motion starts; end, cancel and repeat do
 * nothing.
 */
package com.oh.app.modules.batterysaver;

import android.animation.Animator;
import android.view.View;

public final class ShowOnStartListener implements android.animation.Animator.AnimatorListener {
    public final View view;
    
    public ShowOnStartListener(View view) {
        super();
        this.view = view;
    }
    
    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {
    }
    
    @Override
    public void onAnimationCancel(Animator animation) {
    }
    
    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
