/*
 * Animation listener for a BottomAppBar that, when an animation starts, first passes the event on
 * to the bar's l listener and then moves the bar's floating action button to the x offset returned
 * by BottomAppBar.default_.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BottomAppBarFabAnimListener extends AnimatorListenerAdapter {

  public final BottomAppBar bottomAppBar;

  public BottomAppBarFabAnimListener(BottomAppBar bar) {
    bottomAppBar = bar;
  }

  @Override
  public void onAnimationStart(Animator animation) {
    bottomAppBar.l.onAnimationStart(animation);
    FloatingActionButton fab = bottomAppBar.package_();
    if (fab != null) {
      fab.setTranslationX(BottomAppBar.default_(bottomAppBar));
    }
  }
}
