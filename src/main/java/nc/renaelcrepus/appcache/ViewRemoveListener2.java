/*
 * Completes a fragment's exit animation. When the animator ends, the container's transition for
 * the fragment's view is ended and the fragment's animating-away state is cleared. The callback is
 * then notified with the fragment and the task runner, but only when the fragment had an animator
 * and its view is no longer a child of the container.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager$d;

public class ViewRemoveListener2 extends AnimatorListenerAdapter {

    public final ViewGroup container;
    public final View view;
    public final BaseFragment fragment;
    public final FragmentTransitionHelper.Callback callback;
    public final TaskRunner taskRunner;

    public ViewRemoveListener2(ViewGroup viewGroup, View view, BaseFragment baseFragment, FragmentTransitionHelper.Callback callback, TaskRunner taskRunner) {
        this.container = viewGroup;
        this.view = view;
        this.fragment = baseFragment;
        this.callback = callback;
        this.taskRunner = taskRunner;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // endViewTransition lets the container drop a view it kept only for the animation; it runs
        // first so the indexOfChild check below sees the container after that removal.
        this.container.endViewTransition(this.view);
        BaseFragment.AnimationInfo animationInfo = this.fragment.animationInfo;
        // The animator is captured before setAnimatingAway(null) runs, so the check below uses the
        // fragment's state as it was when the animation ended.
        Animator runningAnimator = animationInfo == null ? null : animationInfo.animator;
        this.fragment.setAnimatingAway(null);
        // Notify only if an animation was running and the view has already left the container
        if (runningAnimator != null && this.container.indexOfChild(this.view) < 0) {
            ((FragmentManager$d) this.callback).do__2(this.fragment, this.taskRunner);
        }
    }
}
