package nc.renaelcrepus.appcache;

import android.animation.TypeEvaluator;

public class PathDataEvaluator implements TypeEvaluator<PathData[]> {
    public PathData[] pathCache;

    @Override // android.animation.TypeEvaluator
    public PathData[] evaluate(float fraction, PathData[] pathArr1, PathData[] pathArr2) {
        if (!Animators.ViewParentCompat.areCompatible(pathArr1, pathArr2)) {
            throw new IllegalArgumentException("Can't interpolate between two incompatible pathData");
        }
        if (!Animators.ViewParentCompat.areCompatible(this.pathCache, pathArr1)) {
            this.pathCache = Animators.ViewParentCompat.deepCopy(pathArr1);
        }
        for (int i = 0; i < pathArr1.length; i++) {
            PathData pathData = this.pathCache[i];
            PathData pathData2 = pathArr1[i];
            PathData pathData3 = pathArr2[i];
            pathData.getClass();
            pathData.name = pathData2.name;
            for (int i2 = 0; i2 < pathData2.points.length; i2++) {
                pathData.points[i2] = (pathData2.points[i2] * (1.0f - fraction)) + (pathData3.points[i2] * fraction);
            }
        }
        return this.pathCache;
    }
}
