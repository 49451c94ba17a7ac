/*
 * Smooth scroller for a snap helper. Once the target view is laid out, it asks the helper how far
 * that view is from its snapped position and scrolls that distance with deceleration.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class TargetSmoothScroller extends SnapSmoothScroller {
    public final SnapHelperBase helper;

    public TargetSmoothScroller(SnapHelperBase helper, Context context) {
        super(context);
        this.helper = helper;
    }

    @Override
    public void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        SnapHelperBase snapHelper = this.helper;
        // Without an attached RecyclerView no snap distance can be computed, so the action is left
        // unchanged.
        if (snapHelper.recyclerView == null) {
            return;
        }
        int[] snapDistances = snapHelper.calculateDistanceToFinalSnap(
                snapHelper.recyclerView.getLayoutManager(), targetView);
        int dx = snapDistances[0];
        int dy = snapDistances[1];
        // The time is based on the larger axis distance, so diagonal snaps take as long as their
        // longer leg.
        int time = calculateTimeForScrolling(Math.max(Math.abs(dx), Math.abs(dy)));
        // Lengthens the duration and rounds it up: 100 ms becomes ceil(297.97) = 298 ms.
        time = (int) Math.ceil(time / 0.3356);
        // A non-positive time leaves the action unchanged.
        if (time > 0) {
            action.update(dx, dy, time, this.decelerateInterpolator);
        }
    }

    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        // Gives 100 ms per inch. At 420 dpi that is about 0.238 ms per pixel, so slower on dense
        // screens per pixel but equal per inch.
        return 100.0f / (float) displayMetrics.densityDpi;
    }
}
