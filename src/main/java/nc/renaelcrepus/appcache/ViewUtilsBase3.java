/*
 * Base for helpers that change View internals by reflection, with the transform and alpha
 * operations left to subclasses. setLeftTopRightBottom looks up View's hidden setFrame once and
 * caches it in static fields. setVisibility does the same for the mViewFlags field and writes the
 * visibility bits directly, without calling View.setVisibility.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Matrix;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class ViewUtilsBase3 {
  public static Method setFrameMethod;
  /**
   * Set after the first lookup whether or not it succeeded, so a missing method is not searched
   * for again; setFrameMethod then stays null and calls do nothing.
   */
  public static boolean frameMethodResolved;
  public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
    if (!frameMethodResolved) {
      try {
        Class viewClass = View.class;
        setFrameMethod = viewClass.getDeclaredMethod("setFrame", int.class, int.class, int.class, int.class);
        setFrameMethod.setAccessible(true);
      } catch (NoSuchMethodException ignore) {}

      frameMethodResolved = true;
    }

    if (setFrameMethod != null) {
      try {
        setFrameMethod.invoke(view, left, top, right, bottom);
      } catch (IllegalAccessException ignore) {
      } catch (InvocationTargetException e) {
        // An exception thrown inside setFrame is rethrown unchecked with its cause, while an
        // access failure is ignored.
        throw new RuntimeException(e.getCause());
      }
    }
  }

  public abstract void transformMatrixToGlobal(View view, Matrix matrix);

  public abstract void transformMatrixToLocal(View view, Matrix matrix);

  public abstract void setAlpha(View view, float alpha);

  public abstract float getAlpha(View view);

  public abstract void clearTransform(View view);

  public abstract void saveTransform(View view);

  public static boolean flagsFieldResolved;
  public static Field viewFlagsField;
  public void setVisibility(View view, int visibility) {
    if (!flagsFieldResolved) {
      try {
        Class viewClass = View.class;
        viewFlagsField = viewClass.getDeclaredField("mViewFlags");
        viewFlagsField.setAccessible(true);
      } catch (NoSuchFieldException ignore) {}
      flagsFieldResolved = true;
    }

    if (viewFlagsField != null) {
      try {
        int flags = viewFlagsField.getInt(view);

        // Replace the two visibility bits of the view flags
        flags = (flags & ~0xC) | visibility;
        viewFlagsField.setInt(view, flags);

      } catch (IllegalAccessException ignore) {}
    }
  }
}
