/*
 * Adapts the Animator listener interface so that only the end of an animation runs a supplied
 * callback. Start, repeat and cancel events are checked for a non-null animator and otherwise
 * ignored.
 */
package com.oh.app.modules.spaceclean.view;

import android.animation.Animator;

import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.Supplier;
import nc.renaelcrepus.appcache.Unit;

public final class AnimationEndListener implements Animator.AnimatorListener {
    /**
     * May be null, in which case the end event only runs the parameter check and calls nothing.
     */
    public final Supplier<Unit> callback;

    public AnimationEndListener(Supplier<Unit> callback) {
        this.callback = callback;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Copied to a local before the null test, and the callback's result is discarded.
        Supplier onEnd = this.callback;
        if (onEnd != null) {
            onEnd.get();
        }

    }

    @Override
    public void onAnimationStart(Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
