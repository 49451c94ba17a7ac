/*
 * Lets an object expose and replace one Drawable through a getter and setter pair.
 */
package nc.renaelcrepus.appcache;

import android.graphics.drawable.Drawable;

public interface DrawableHolder {

  /** Returns the drawable. */
  Drawable getDrawable();

  void setDrawable(Drawable drawable);
}
