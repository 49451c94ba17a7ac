/*
 * Base for layout helpers that answer size and position questions along one axis of a RecyclerView
 * layout manager. The factory picks the horizontal or the vertical subclass, and the abstract
 * methods let layout code work with starts, ends, padding and measurements without branching on
 * orientation. The helper also keeps the last recorded total space so it can report how much that
 * space changed.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Helper class that calculates values according to the orientation of a layout manager.
 */
public abstract class OrientationHelper {
    /**
     * Integer.MIN_VALUE serves as a sentinel meaning no total space has been recorded yet.
     */
    private static final int INVALID_SIZE = Integer.MIN_VALUE;
    public final RecyclerView.LayoutManager layoutManager;
    public final Rect tmpRect = new Rect();
    public int mLastTotalSpace = INVALID_SIZE;

    /**
     * The second argument is ignored; only the layout manager is kept.
     */
    public OrientationHelper(RecyclerView.LayoutManager layoutManager, HorizontalOrientationHelper ignored) { this.layoutManager = layoutManager; }

    /**
     * Creates a helper for orientation 0 (horizontal) or 1 (vertical).
     */
    public static OrientationHelper createOrientationHelper(RecyclerView.LayoutManager layoutManager, int orientation) {
        // Any value other than 0 or 1 falls through to the exception below.
        switch (orientation) {
            case 0:
                return new HorizontalOrientationHelper(layoutManager);
            case 1:
                return new VerticalOrientationHelper(layoutManager);
        }
        throw new IllegalArgumentException("invalid orientation");
    }

    public abstract int getStartAfterPadding();

    public abstract int getEndAfterPadding();

    public abstract int getEndPadding();

    public abstract int getTotalSpace();

    /**
     * Returns how much the total space changed since it was last recorded, or 0 if nothing was recorded.
     */
    public int getTotalSpaceChange() {
        // With 1000 recorded and a current total space of 1080, this returns 80. It returns 0
        // while the sentinel is still stored.
        return INVALID_SIZE == mLastTotalSpace ? 0 : getTotalSpace() - mLastTotalSpace;

    }

    public abstract int getStartPadding();

    public abstract int getDecoratedStart(View view);

    public abstract int getDecoratedEnd(View view);

    public abstract int getLayoutStart();

    public abstract int getDecoratedMeasurement(View view);

    public abstract int getDecoratedMeasurementInOther(View view);

    public abstract int getDecoratedStartWithMargins(View view);

    public abstract int getModeInOther();

    public abstract void offsetChildren(int amount);

    public abstract int getDecoratedEndWithMargins(View view);

    public abstract int getEnd();

    public abstract int getDecoratedMeasurementWithMargins(View view);
}
