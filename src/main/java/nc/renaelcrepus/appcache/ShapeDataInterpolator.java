/*
 * Blends the start and end shapes of a keyframe at the given progress into one reused ShapeData4,
 * then rebuilds one reused Path from it. Each call overwrites both, and every call returns the
 * same Path instance. A caller must finish with, or copy, the result before the next getValue.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Path;
import android.graphics.PointF;

import java.util.List;

public class ShapeDataInterpolator extends AnimatableValue {
  /**
   * Reused output buffer; its curve list is grown or trimmed on every call to match the current
   * keyframe pair.
   */
  public final ShapeData4 shape = new ShapeData4();
  public final Path path = new Path();

  public ShapeDataInterpolator(List keyframes) {
    super(keyframes);
  }

  @Override public Object getValue(Keyframe keyframe, float keyframeProgress) {
    ShapeData4 shapeStart = (ShapeData4) keyframe.startValue;
    ShapeData4 shapeEnd = (ShapeData4) keyframe.endValue;

    // Interpolate the start point and every curve of both shapes into this.shape.
    ShapeData4 target = this.shape;
    if (target.startPoint == null) {
      target.startPoint = new PointF();
    }
    // The result is closed if either end shape is closed, even at progress 0.
    target.closed = shapeStart.closed || shapeEnd.closed;
    // A mismatch only logs a warning; interpolation carries on using the shorter curve count.
    if (shapeStart.curves.size() != shapeEnd.curves.size()) {
      Logger.logWarning(StringBuilders.startBuilder("Curves must have the same number of control points. Shape 1: ")
          .append(shapeStart.curves.size()).append("\tShape 2: ").append(shapeEnd.curves.size()).toString());
    }
    // Example: a start shape with 4 curves and an end with 3 gives points = 3; a target holding 5
    // curves is trimmed to 3, and one holding 1 gets 2 new curves.
    int points = Math.min(shapeStart.curves.size(), shapeEnd.curves.size());
    if (target.curves.size() < points) {
      for (int i = target.curves.size(); i < points; i++) {
        target.curves.add(new ShapeCurve());
      }
    } else if (target.curves.size() > points) {
      for (int i = target.curves.size() - 1; i >= points; i--) {
        List<ShapeCurve> curves = target.curves;
        curves.remove(curves.size() - 1);
      }
    }
    PointF startPoint1 = shapeStart.startPoint;
    PointF startPoint2 = shapeEnd.startPoint;
    float startX = MathUtils.lerp(startPoint1.x, startPoint2.x, keyframeProgress);
    float startY = MathUtils.lerp(startPoint1.y, startPoint2.y, keyframeProgress);
    if (target.startPoint == null) {
      target.startPoint = new PointF();
    }
    target.startPoint.set(startX, startY);
    // The target now holds exactly points curves, which is no more than either source holds, so
    // get(i) on both sources stays in range.
    for (int i = target.curves.size() - 1; i >= 0; i--) {
      ShapeCurve curve1 = shapeStart.curves.get(i);
      ShapeCurve curve2 = shapeEnd.curves.get(i);
      PointF cp11 = curve1.controlPoint1;
      PointF cp21 = curve1.controlPoint2;
      PointF vertex1 = curve1.vertex;
      PointF cp12 = curve2.controlPoint1;
      PointF cp22 = curve2.controlPoint2;
      PointF vertex2 = curve2.vertex;
      ShapeCurve outCurve1 = target.curves.get(i);
      float cp1X = MathUtils.lerp(cp11.x, cp12.x, keyframeProgress);
      float cp1Y = MathUtils.lerp(cp11.y, cp12.y, keyframeProgress);
      outCurve1.controlPoint1.set(cp1X, cp1Y);
      ShapeCurve outCurve2 = target.curves.get(i);
      float cp2X = MathUtils.lerp(cp21.x, cp22.x, keyframeProgress);
      float cp2Y = MathUtils.lerp(cp21.y, cp22.y, keyframeProgress);
      outCurve2.controlPoint2.set(cp2X, cp2Y);
      ShapeCurve outCurve3 = target.curves.get(i);
      float vertexX = MathUtils.lerp(vertex1.x, vertex2.x, keyframeProgress);
      float vertexY = MathUtils.lerp(vertex1.y, vertex2.y, keyframeProgress);
      outCurve3.vertex.set(vertexX, vertexY);
    }
    ShapeData4 shape = this.shape;
    Path path = this.path;
    path.reset();

    PointF startPoint = shape.startPoint;
    path.moveTo(startPoint.x, startPoint.y);
    // tempPoint is a shared static that tracks the previous vertex; all callers of MathUtils share
    // it.
    MathUtils.tempPoint.set(startPoint.x, startPoint.y);

    for (int i = 0; i < shape.curves.size(); i++) {
      ShapeCurve curve = shape.curves.get(i);
      PointF cp1 = curve.controlPoint1;
      PointF cp2 = curve.controlPoint2;
      PointF vertex = curve.vertex;
      // A segment whose first control point sits on the previous vertex and whose second sits on
      // its own vertex is straight, so it is emitted as a line instead of a cubic.
      if (cp1.equals(MathUtils.tempPoint) && cp2.equals(vertex)) {
        path.lineTo(vertex.x, vertex.y);
      } else {
        path.cubicTo(cp1.x, cp1.y, cp2.x, cp2.y, vertex.x, vertex.y);
      }
      MathUtils.tempPoint.set(vertex.x, vertex.y);
    }
    if (shape.closed) {
      path.close();
    }

    return path;
  }
}
