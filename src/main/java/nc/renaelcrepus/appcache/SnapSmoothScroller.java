/*
 * A RecyclerView smooth scroller that, once the target view is laid out, moves it to the edge
 * given by the scroll direction and plays the move on a decelerating curve. onTargetFound takes
 * the sign of targetVector on each axis as the snap preference and measures the distance to the
 * matching padded edge of the LayoutManager. It then turns the straight-line length into a
 * duration, using a per-pixel speed computed once from screen density and divided by CONST_FACTOR.
 * While targetVector is null, both preferences are 0 and the view moves only if it sticks out of
 * the bounds.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

public class SnapSmoothScroller extends androidx.recyclerview.widget.LinearSmoothScroller {
    private static final double CONST_FACTOR = 0.3356;
    private static final float MILLISECONDS_PER_INCH = 25.0f;
    public final DisplayMetrics displayMetrics;
    public final LinearInterpolator linearInterpolator = new LinearInterpolator();
    public final DecelerateInterpolator decelerateInterpolator = new DecelerateInterpolator();
    public PointF targetVector;
    /**
     * Guards millisPerPixel so the density-based speed is computed on the first call only and
     * reused afterwards.
     */
    public boolean calculated = false;
    public float millisPerPixel;
    public int pendingSnap = 0;
    public int lastPosition = 0;

    public SnapSmoothScroller(Context c) {
        super(c);
        displayMetrics = c.getResources().getDisplayMetrics();
    }

    /**
     * The sign of dx is ignored. Example: at 480 dpi millisPerPixel is 25 / 480 ≈ 0.052, so dx =
     * 100 gives ceil(5.2) = 6 ms.
     */
    public int calculateTimeForScrolling(int dx) {
        float ms = Math.abs(dx);
        if (!calculated) {
            millisPerPixel = calculateSpeedPerPixel(displayMetrics);
            calculated = true;
        }
        return (int) Math.ceil(ms * millisPerPixel);
    }

    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
    }

    /**
     * Child edges include decorations and margins, and the bounds are the LayoutManager width
     * minus its paddings. Returns 0 when there is no LayoutManager or it cannot scroll
     * horizontally.
     */
    public int calculateHorizontalSnapDistance(View targetView, int snapPreference) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || !layoutManager.canScrollHorizontally()) {
            return 0;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) targetView.getLayoutParams();
        return computeSnapDistance(layoutManager.getDecoratedLeft(targetView) - params.leftMargin,
                layoutManager.getDecoratedRight(targetView) + params.rightMargin,
                layoutManager.getPaddingLeft(), layoutManager.getWidth() - layoutManager.getPaddingRight(), snapPreference);
    }

    public int calculateVerticalSnapDistance(View targetView, int snapPreference) {
        RecyclerView.LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || !layoutManager.canScrollVertically()) {
            return 0;
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) targetView.getLayoutParams();
        return computeSnapDistance(layoutManager.getDecoratedTop(targetView) - params.topMargin,
                layoutManager.getDecoratedBottom(targetView) + params.bottomMargin,
                layoutManager.getPaddingTop(), layoutManager.getHeight() - layoutManager.getPaddingBottom(), snapPreference);
    }

    /**
     * A positive result moves the child toward the end. Example with preference 0 and bounds
     * 0..1000: a child at -50..200 gives 50, one at 900..1100 gives -100, and one fully inside
     * gives 0.
     */
    public int computeSnapDistance(int childStart, int childEnd,
                                   int boundsStart, int boundsEnd,
                                   int snapPreference) {
        int distance = 0;
        switch (snapPreference) {
            case -1: // snap to start
                distance = boundsStart - childStart;
                break;
            case 1: // snap to end
                distance = boundsEnd - childEnd;
                break;
            case 0: // snap to whichever edge is out of bounds
                final int diff1 = boundsStart - childStart;
                if (diff1 > 0) {
                    distance = diff1;
                    break;
                }
                final int diff2 = boundsEnd - childEnd;
                if (diff2 < 0) {
                    distance = diff2;
                    break;
                }
                break;
            default:
                throw new IllegalArgumentException(
                        "snap preference should be one of the"
                                + " constants defined in SmoothScroller, starting with SNAP_");
        }
        return distance;
    }

    /**
     * Returns 1 or -1 from the sign of targetVector.y, and 0 when the vector is null or y is zero.
     */
    public int getVerticalDirection() {
        return targetVector != null && targetVector.y != 0
                ? targetVector.y > 0 ? 1 : -1
                : 0;
    }

    @Override
    public void onTargetFound(View targetView, RecyclerView.State state, RecyclerView.SmoothScroller.Action action) {
        int ix;
        if (targetVector != null && targetVector.x != 0) {
            ix = targetVector.x > 0 ? 1 : -1;
        } else {
            ix = 0;
        }
        int dx = calculateHorizontalSnapDistance(targetView, ix);
        int dy = calculateVerticalSnapDistance(targetView, getVerticalDirection());

        // Example: dx = 30 and dy = 40 give a straight-line distance of 50 pixels.
        final int distance = (int) Math.sqrt(dx * dx + dy * dy);
        final int time = calculateTimeForScrolling(distance);
        // Dividing by 0.3356 roughly triples the linear time, so 6 ms becomes ceil(17.9) = 18 ms.
        final int duration = (int) Math.ceil(time / CONST_FACTOR);

        // A zero distance gives a zero duration, and the action is then left untouched.
        if (duration > 0) {
            // The deltas are negated because computeSnapDistance gives how far the child must
            // move, while the action takes how far the content scrolls.
            action.update(-dx, -dy, duration, decelerateInterpolator);
        }
    }
}
