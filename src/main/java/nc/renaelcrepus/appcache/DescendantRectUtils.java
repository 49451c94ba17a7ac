/*
 * Computes a descendant view's bounds in an ancestor's coordinates, including scroll offsets and
 * each view's own transform, reusing one Matrix and one RectF per thread.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public class DescendantRectUtils {

  public static final ThreadLocal<Matrix> matrixCache = new ThreadLocal<>();
  public static final ThreadLocal<RectF> rectCache = new ThreadLocal<>();

  public static void getDescendantRect(
      ViewGroup descendantGroup, View descendant, Rect out) {
    out.set(0, 0, descendant.getWidth(), descendant.getHeight());

    Matrix m = matrixCache.get();
    if (m == null) {
      m = new Matrix();
      matrixCache.set(m);
    } else {
      m.reset();
    }

    // prepareMatrix recurses up to the level just below descendantGroup before applying anything,
    // so the matrix maps from the descendant's space into the group's.
    prepareMatrix(descendantGroup, descendant, m);

    RectF rectF = rectCache.get();
    if (rectF == null) {
      rectF = new RectF();
      rectCache.set(rectF);
    }

    rectF.set(out);
    m.mapRect(rectF);
    // Adding 0.5 before the cast rounds halves up for positive values, so 10.5 becomes 11 and 10.4
    // becomes 10.
    out.set(
        (int) (rectF.left + 0.5f),
        (int) (rectF.top + 0.5f),
        (int) (rectF.right + 0.5f),
        (int) (rectF.bottom + 0.5f));
  }

  public static void prepareMatrix(ViewParent parent, View child, Matrix matrix) {
    ViewParent viewParent = child.getParent();
    // The walk stops at parent or at a non-View parent, so a view outside descendantGroup is
    // measured against the top of its own hierarchy.
    if (viewParent instanceof View && viewParent != parent) {
      final View vp = (View) viewParent;
      prepareMatrix(parent, vp, matrix);
      matrix.preTranslate(-vp.getScrollX(), -vp.getScrollY());
    }
    matrix.preTranslate(child.getLeft(), child.getTop());
    if (!child.getMatrix().isIdentity()) {
      matrix.preConcat(child.getMatrix());
    }
  }
}
