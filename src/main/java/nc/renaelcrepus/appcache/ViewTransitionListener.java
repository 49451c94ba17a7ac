/*
 * Ends the parent's view transition for a child once the child's animation finishes, and then
 * signals completion through the callback. The start and repeat events are ignored. The end work
 * is posted to the parent's message queue rather than done inside the animation callback.
 */
package nc.renaelcrepus.appcache;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

public class ViewTransitionListener implements Animation.AnimationListener {
    public final ViewGroup parent;
    public final View child;
    public final Dispatcher.CompletionListener callback;

    public ViewTransitionListener(Dispatcher dispatcher, ViewGroup viewGroup, View view, Dispatcher.CompletionListener callback) {
        this.parent = viewGroup;
        this.child = view;
        this.callback = callback;
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationStart(Animation animation) {
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationEnd(Animation animation) {
        // Posting puts off the hierarchy change until after this animation callback has returned.
        this.parent.post(new Runnable() {

            @Override // java.lang.Runnable
            public void run() {
                // endViewTransition runs first, so the parent no longer holds the child when
                // onComplete is called.
                ViewTransitionListener.this.parent.endViewTransition(ViewTransitionListener.this.child);
                ViewTransitionListener.this.callback.onComplete();
            }
        });
    }

    @Override // android.view.animation.Animation.AnimationListener
    public void onAnimationRepeat(Animation animation) {
    }
}
