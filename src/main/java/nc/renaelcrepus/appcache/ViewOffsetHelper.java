package nc.renaelcrepus.appcache;

import androidx.core.view.ViewCompat;

import android.view.View;

/**
 * Moves a view by applying top and left offsets relative to its initial position.
 */
public class ViewOffsetHelper {

  public final View view;
  public int offsetTop;
  public int offsetLeft;
  public int initialTop;
  public int initialLeft;

  public boolean horizontalEnabled = true;
  public boolean verticalEnabled = true;

  public ViewOffsetHelper(View view) {
    this.view = view;
  }

  /**
   * Apply the current offsets to the associated view.
   */
  public void applyOffsets() {
    // get the top and left again incase they've already been changed
    final int dy = offsetTop - (view.getTop() - initialTop);
    ViewCompat.offsetTopAndBottom(view, dy);

    final int dx = offsetLeft - (view.getLeft() - initialLeft);
    ViewCompat.offsetLeftAndRight(view, dx);
  }

  /**
   * Sets the top offset and applies it if vertical offsets are enabled.
   */
  public boolean setTopOffset(int offset) {
    if (verticalEnabled && this.offsetTop != offset) {
      offsetTop = offset;
      applyOffsets();
      return true;
    }
    return false;
  }
}
