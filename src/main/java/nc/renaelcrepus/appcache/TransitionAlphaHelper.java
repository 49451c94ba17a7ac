/*
 * Reads and writes a view's alpha through the transition alpha methods, and falls back to plain
 * alpha once those are found missing.
 */
package nc.renaelcrepus.appcache;

import android.annotation.SuppressLint;
import android.view.View;

public abstract class TransitionAlphaHelper extends ViewUtilsBase3 {

  /**
   * Static and shared by all instances. The first NoSuchMethodError turns it off for the whole
   * process, so later calls go straight to getAlpha or setAlpha.
   */
  public static boolean transitionAlphaSupported = true;

  @SuppressLint("NewApi")
  @Override
  public float getAlpha(View view) {
    if (transitionAlphaSupported) {
      try {
        return view.getTransitionAlpha();
      } catch (NoSuchMethodError e) {
        transitionAlphaSupported = false;
      }
    }
    return view.getAlpha();
  }

  @SuppressLint("NewApi")
  @Override
  public void setAlpha(View view, float alpha) {
    if (transitionAlphaSupported) {
      try {
        view.setTransitionAlpha(alpha);
        return;
      } catch (NoSuchMethodError e) {
        transitionAlphaSupported = false;
      }
    }
    view.setAlpha(alpha);
  }

  /**
   * Left empty because no transform state is kept by this helper.
   */
  @Override
  public void saveTransform(View v) {
  }

  @Override
  public void clearTransform(View v) {
  }
}
