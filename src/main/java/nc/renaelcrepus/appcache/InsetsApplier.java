package nc.renaelcrepus.appcache;

import androidx.core.view.WindowInsetsCompat;

import android.view.View;

/** Applies window insets to a view. */
public interface InsetsApplier {

  /**
   * Applies the given insets to the given view.
   *
   * @param view the view the insets are applied to.
   * @param insets the insets to apply.
   * @return the resulting insets.
   */
  public WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat insets);
}
