/*
 * Relays animator lifecycle events to one BottomAppBar. Each animation start increments the bar's
 * i field, and each animation end passes the bar to BottomAppBar.static_; no other callbacks are
 * overridden.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;

public class BottomAppBarAnimListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;

    public BottomAppBarAnimListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        BottomAppBar.static_(this.bottomAppBar);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.bottomAppBar.i++;
    }
}
