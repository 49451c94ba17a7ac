/*
 * Tracks a visibility animation on its host. At the start it shows the view and records the
 * running animator with state 2. At the end it clears both and notifies the wrapped visibility
 * listener.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Updates the host's animation state while a visibility animation runs.
 */
public class ShowAnimationStateListener extends AnimatorListenerAdapter {

  public final boolean visible;

  public final AnimatedVisibilityHost.AnimationStartListener endCallback;

  public final AnimatedVisibilityHost host;

  public ShowAnimationStateListener(AnimatedVisibilityHost host, boolean visible, AnimatedVisibilityHost.AnimationStartListener endCallback) {
    this.host = host;
    this.visible = visible;
    this.endCallback = endCallback;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    host.viewAnimator.animateVisibility(View.VISIBLE, visible);
    host.animationState = 2;
    host.currentAnimator = animation;
  }

  @Override
  public void onAnimationEnd(Animator animation) {
    host.animationState = 0;
    host.currentAnimator = null;
    if (endCallback != null) {
      // endCallback must be a VisibilityListenerWrapper, because any other non-null type fails
      // this cast.
      VisibilityListenerWrapper wrapper = (VisibilityListenerWrapper) endCallback;
      wrapper.listener.onVisibilityAnimationEnd(wrapper.target);
    }
  }
}
