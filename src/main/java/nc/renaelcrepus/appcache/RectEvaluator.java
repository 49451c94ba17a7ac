/*
 * Interpolates each edge of a Rect linearly between the start and end values for animators. For
 * example, left going from 0 to 100 at fraction 0.25 gives 25, with each product truncated toward
 * zero by the int cast.
 */
package nc.renaelcrepus.appcache;

import android.animation.TypeEvaluator;
import android.graphics.Rect;

public class RectEvaluator
  implements TypeEvaluator
{
  @Override
  public Object evaluate(float fraction, Object startValue, Object endValue)
  {
    Rect start = (Rect)startValue;
    Rect end = (Rect)endValue;
    int left = start.left;
    int top = start.top;
    int right = start.right;
    int bottom = start.bottom;
    return new Rect(left + (int)((end.left - left) * fraction), top + (int)((end.top - top) * fraction), right + (int)((end.right - right) * fraction), bottom + (int)((end.bottom - bottom) * fraction));
  }
}
