package nc.renaelcrepus.appcache;

public class PointCalculator {

    public void resetPoint(float x, float y, float curve, ShapePoint point) {
        point.set(x, 0f);
    }
}
