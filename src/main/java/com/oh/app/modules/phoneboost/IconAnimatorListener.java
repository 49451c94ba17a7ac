/*
 * Makes one image view visible at the moment an animation starts; the cancel, end and repeat
 * callbacks only check that the animator is non-null. PhoneBoostEmitActivity.addFadeAnimations
 * attaches it to the first animator of each star, so the star is revealed when its delayed pop-in
 * begins rather than when the whole set starts.
 */
package com.oh.app.modules.phoneboost;

import android.animation.Animator;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class IconAnimatorListener implements Animator.AnimatorListener {
    /**
     * The view to reveal, fixed at construction, so there is one listener per view.
     */
    public final AppCompatImageView view;

    public IconAnimatorListener(AppCompatImageView appCompatImageView) {
        this.view = appCompatImageView;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.requireNotNullParameter(animator, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.requireNotNullParameter(animator, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.requireNotNullParameter(animator, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.requireNotNullParameter(animator, StringDecoder.decodeString(new byte[]{}, new byte[]{}));
        this.view.setVisibility(View.VISIBLE);
    }
}
