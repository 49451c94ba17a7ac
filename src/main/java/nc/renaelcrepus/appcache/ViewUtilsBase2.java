/*
 * Forwards view bounds, transition alpha, matrix conversion between global and local coordinates,
 * and transition visibility directly to the matching platform View methods. The alpha methods use
 * transition alpha, which is separate from the view's ordinary alpha.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Matrix;
import android.view.View;

public class ViewUtilsBase2 extends SafeTransitionVisibility {

    @Override
    public void setLeftTopRightBottom(View view, int l, int t, int r, int b) {
        view.setLeftTopRightBottom(l, t, r, b);
    }

    @Override
    public void setAlpha(View view, float alpha) { view.setTransitionAlpha(alpha); }

    @Override
    public float getAlpha(View view) {
        return view.getTransitionAlpha();
    }

    public void transformToLocal(View view, Matrix matrix) {
        view.transformMatrixToLocal(matrix);
    }

    public void transformToGlobal(View view, Matrix matrix) {
        view.transformMatrixToGlobal(matrix);
    }

    @Override
    public void setTransitionVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }

}
