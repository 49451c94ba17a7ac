/*
 * Interpolates a position along keyframe paths. For a keyframe with a path it returns the point at
 * the given fraction of the path's length, otherwise the keyframe's start value, and a value
 * callback may override the path result.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;

import java.util.List;

public class PathPositionInterpolator extends KeyframeAnimation {
   public PathKeyframe lastKeyframe;
   public final PointF position = new PointF();
   public final float[] coordinates = new float[2];
   public final PathMeasure pathMeasure = new PathMeasure();

   public PathPositionInterpolator(List keyframes) {
      super(keyframes);
   }

   @Override
   public Object getValue(Keyframe keyframe, float fraction) {
      PathKeyframe pathKeyframe = (PathKeyframe) keyframe;
      Path keyPath = pathKeyframe.path;
      PointF point;
      if (keyPath == null) {
         point = (PointF) keyframe.startValue;
      } else {
         if (this.valueCallback != null) {
            // A non-null callback result wins and skips measuring; a null result falls through to
            // the path.
            point = (PointF) this.valueCallback.getValueInternal(pathKeyframe.startFrame, pathKeyframe.endFrame, pathKeyframe.startValue, pathKeyframe.endValue, this.getLinearCurrentKeyframeProgress(), fraction, this.progress);
            if (point != null) {
               return point;
            }
         }

         // The PathMeasure is reset only when the keyframe changes, so repeated frames within one
         // keyframe reuse the measured path.
         if (this.lastKeyframe != pathKeyframe) {
            this.pathMeasure.setPath(keyPath, false);
            this.lastKeyframe = pathKeyframe;
         }

         PathMeasure measure = this.pathMeasure;
         // Distance is proportional to fraction: on a path 200 long, fraction 0.25 samples the
         // point 50 along it.
         measure.getPosTan(measure.getLength() * fraction, this.coordinates, null);
         this.position.set(this.coordinates[0], this.coordinates[1]);
         // The same PointF is returned on every call and overwritten by the next, so callers must
         // copy it to keep it.
         point = this.position;
      }

      return point;
   }
}
