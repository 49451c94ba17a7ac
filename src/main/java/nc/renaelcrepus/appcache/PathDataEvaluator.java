/*
 * Interpolates between two morph-compatible path node arrays for a path animation, writing each
 * frame into one reused array instead of allocating new nodes.
 */
package nc.renaelcrepus.appcache;

import android.animation.TypeEvaluator;

import androidx.core.graphics.PathParser;
import androidx.core.graphics.PathParser.PathDataNode;

public class PathDataEvaluator implements TypeEvaluator<PathDataNode[]> {
    public PathDataNode[] pathCache;

    @Override // android.animation.TypeEvaluator
    public PathDataNode[] evaluate(float fraction, PathDataNode[] pathArr1, PathDataNode[] pathArr2) {
        if (!PathParser.canMorph(pathArr1, pathArr2)) {
            throw new IllegalArgumentException("Can't interpolate between two incompatible pathData");
        }
        // The cache is rebuilt as a deep copy of the start path on the first call or whenever its
        // shape stops matching; while shapes match, the same array comes back on every call, so
        // callers must copy it to keep a frame.
        if (!PathParser.canMorph(this.pathCache, pathArr1)) {
            this.pathCache = PathParser.deepCopyNodes(pathArr1);
        }
        for (int i = 0; i < pathArr1.length; i++) {
            PathDataNode pathData = this.pathCache[i];
            PathDataNode pathData2 = pathArr1[i];
            PathDataNode pathData3 = pathArr2[i];
            pathData.getClass();
            pathData.mType = pathData2.mType;
            for (int i2 = 0; i2 < pathData2.mParams.length; i2++) {
                // Linear blend: at fraction 0.25 with parameters 10 and 30, 10*0.75 + 30*0.25 =
                // 15.
                pathData.mParams[i2] = (pathData2.mParams[i2] * (1.0f - fraction)) + (pathData3.mParams[i2] * fraction);
            }
        }
        return this.pathCache;
    }
}
