/*
 * Animator listener that makes its ImageView VISIBLE when the animator starts; the other three
 * callbacks only check that the animator argument is non-null.
 */
package com.oh.app.modules.junkclean;

import android.animation.Animator;
import android.view.View;
import android.widget.ImageView;

import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class ShowViewOnStartListener implements Animator.AnimatorListener {
    /**
     * The view to show on start, fixed at construction.
     */
    public final ImageView view;

    public ShowViewOnStartListener(ImageView imageView) {
        this.view = imageView;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.requireNotNullParameter(animator, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.requireNotNullParameter(animator, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.requireNotNullParameter(animator, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.requireNotNullParameter(animator, StringDecoder.decryptSeed(new byte[]{}, new byte[]{}));
        StringDecoder.decryptSeed(new byte[]{}, new byte[]{});
        StringDecoder.decryptSeed(new byte[]{}, new byte[]{});
        // createIconAnimator already sets VISIBLE on the icon; setting it again at start keeps the
        // icon shown even if its visibility changed in between.
        this.view.setVisibility(View.VISIBLE);
    }
}
