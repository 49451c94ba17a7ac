/*
 * Advances the item loop of OptimizeBottomView's optimize animation whenever an outro set ends. It
 * increments the counter it shares with the intro listener, then restarts the intro set for the
 * next bitmap, or, once the counter reaches the list size, tells the view's callback that all
 * items are done. With 3 bitmaps, the outro ends at counters 0 and 1 restart the intro and the
 * third ends the sequence.
 */
package com.oh.app.modules.batterysaver.view;

import android.animation.Animator;
import android.animation.AnimatorSet;

import java.util.List;

import kotlin.jvm.internal.Ref;

import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class SequenceListener implements Animator.AnimatorListener {
    /**
     * Shared with the intro listener, which reads it to pick the bitmap and colors; this class is
     * the only shown code that changes it.
     */
    public final Ref.IntRef $counter;
    public final List $iconResBitmapList;
    public final AnimatorSet $transitionAnim;
    public final OptimizeBottomView this$0;

    public SequenceListener(Ref.IntRef counter, List list, AnimatorSet animatorSet, OptimizeBottomView optimizeBottomView) {
        this.$counter = counter;
        this.$iconResBitmapList = list;
        this.$transitionAnim = animatorSet;
        this.this$0 = optimizeBottomView;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Counting up before the check means the next intro reads the new index. Animator.cancel
        // also calls onAnimationEnd, so a cancelled outro advances the loop too.
        int i = this.$counter.element + 1;
        this.$counter.element = i;
        if (i < this.$iconResBitmapList.size()) {
            this.$transitionAnim.start();
            return;
        }
        // Read at this moment, so a callback set after the animation started still receives this
        // call.
        OptimizeBottomView.AnimationCallback animationCallback = this.this$0.animationCallback;
        if (animationCallback != null) {
            animationCallback.onAllCyclesEnd();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationStart(Animator animator) {
        Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
