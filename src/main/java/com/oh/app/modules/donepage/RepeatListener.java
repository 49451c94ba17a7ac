/*
 * Listens on the second hexagon animator of each playRound call and decides what comes next:
 * another round, or, after round 3, the center-out exit that leads to the list page.
 */
package com.oh.app.modules.donepage;

import android.animation.Animator;

import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class RepeatListener implements Animator.AnimatorListener {
    /**
     * Round this listener belongs to. startPulse begins the chain at 1.
     */
    public final int round;

    public final DonePagePreActivity activity;

    public RepeatListener(int round, DonePagePreActivity activity) {
        this.round = round;
        this.activity = activity;
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationRepeat(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationCancel(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override // android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (this.round >= 3) {
            DonePagePreActivity.animateCenterOut(this.activity);
        } else {
            DonePagePreActivity.playNextRound(this.activity, this.round + 1);
        }
    }
}
