/*
 * Snaps a RecyclerView so that the child nearest the middle of its padded area ends up centred.
 * findSnapView picks that child through findCenterView, and calculateDistanceToFinalSnap turns it
 * into per-axis pixel offsets through distanceToCenter. computeFlingDistance uses the inherited
 * scroller to convert a fling velocity into an item count. Orientation helpers are cached per axis
 * and rebuilt whenever a different layout manager is passed in.
 */
package nc.renaelcrepus.appcache;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CenterSnapHelper extends SnapHelperBase {
  public OrientationHelper verticalHelper;
  public OrientationHelper horizontalHelper;

  public CenterSnapHelper() {}

  /**
   * Reuses the cached helper while it wraps the same layout manager, so repeated snap calls
   * allocate nothing; a new manager replaces it.
   */
  public final OrientationHelper createHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
    if (horizontalHelper == null || horizontalHelper.layoutManager != layoutManager) {
      horizontalHelper = new HorizontalOrientationHelper(layoutManager);
    }
    return horizontalHelper;
  }

  public final OrientationHelper createVerticalHelper(RecyclerView.LayoutManager layoutManager) {
    if (verticalHelper == null || verticalHelper.layoutManager !=  layoutManager) {
      verticalHelper = new VerticalOrientationHelper(layoutManager);
    }
    return verticalHelper;
  }

  // Converts the scroller's fling end offset into a number of items, using the average child length.
  public final int computeFlingDistance(RecyclerView.LayoutManager layoutManager, OrientationHelper helper, int velocityX, int velocityY) {
    // Runs an unbounded fling from the origin only to read where it would stop; the final x and y
    // are pixel offsets, not adapter positions.
    scroller.fling(0, 0, velocityX, velocityY, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE);

    int[] arrangedPosition = new int[2];
    arrangedPosition[0] = scroller.getFinalX();
    arrangedPosition[1] = scroller.getFinalY();

    int flingViewLeftBound = Integer.MAX_VALUE;
    int flingViewRightBound = Integer.MIN_VALUE;
    float averageItemLength = 1.0F;
    View flingViewLeftBoundView = null;
    View flingViewRightBoundView = null;

    // Finds the children with the lowest and highest adapter positions; children reporting
    // NO_POSITION are skipped.
    for(int i = 0, childCount = layoutManager.getChildCount(); i < childCount; i++) {
      View view = layoutManager.getChildAt(i);
      int pos = layoutManager.getPosition(view);

      if(pos == RecyclerView.NO_POSITION) continue;

      if(pos < flingViewLeftBound) {
        flingViewLeftBound = pos;
        flingViewLeftBoundView = view;
      }
      if (pos > flingViewRightBound) {
        flingViewRightBound = pos;
        flingViewRightBoundView = view;
      }
    }

    if (flingViewLeftBoundView != null && flingViewRightBoundView != null) {
      int first = helper.getDecoratedMeasurementWithMargins(flingViewLeftBoundView);
      int last = helper.getDecoratedMeasurementWithMargins(flingViewRightBoundView);
      // The span is the larger getDecoratedMeasurement of the two edge children minus the smaller
      // getDecoratedMeasurementWithMargins, divided by the number of positions it covers. Example:
      // positions 3 to 7 over a span of 500 give 100 per item.
      int distance = Math.max(helper.getDecoratedMeasurement(flingViewLeftBoundView), helper.getDecoratedMeasurement(flingViewRightBoundView)) - Math.min(first, last);
      if(distance != 0) {
        averageItemLength = distance * 1.0F / (flingViewRightBound - flingViewLeftBound + 1);
      }
    }

    // averageItemLength stays 1 with no children or a zero span, so the raw pixel offset comes
    // back, and a negative span yields 0. Example: final offsets (-40, 320) at 100 per item pick y
    // because |320| is larger, and 3.2 rounds to 3; equal magnitudes also pick y.
    if(averageItemLength <= 0.0F) return 0;
    return Math.round((Math.abs(arrangedPosition[0]) > Math.abs(arrangedPosition[1]) ? arrangedPosition[0] : arrangedPosition[1]) / averageItemLength);
  }

  public final View findCenterView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
    int childCounts = layoutManager.getChildCount();
    if (childCounts == 0) return null;

    View closestView = null;
    // Example: a start padding of 20 and a total space of 1000 give a target of 520.
    int center = helper.getStartPadding() + (helper.getTotalSpace() / 2);
    int lastDelta = Integer.MAX_VALUE;

    for(int i = 0; i < childCounts; i++) {

      View currentView = layoutManager.getChildAt(i);
      // The helpers give a child's start as getDecoratedMeasurementWithMargins, its length as getDecoratedStart
      int currentCenter = helper.getDecoratedMeasurementWithMargins(currentView) + (helper.getDecoratedStart(currentView) / 2);
      int distance = Math.abs(currentCenter - center);

      // The strict comparison keeps the earliest child when two are equally distant.
      if (distance < lastDelta) {
        lastDelta = distance;
        closestView = currentView;
      }
    }

    return closestView;
  }

  @Override
  public int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView) {
    int[] out = new int[2];

    // Index 0 is the x offset and index 1 the y offset; an axis that cannot scroll gets 0, so the
    // snap never moves along it.
    if (layoutManager.canScrollHorizontally()) {
      out[0] = distanceToCenter(targetView, createHorizontalHelper(layoutManager));
    } else {
      out[0] = 0;
    }

    if (layoutManager.canScrollVertically()) {
      out[1] = distanceToCenter(targetView, createVerticalHelper(layoutManager));
    } else {
      out[1] = 0;
    }

    return out;
  }

  @Override
  public View findSnapView(RecyclerView.LayoutManager layoutManager) {
    OrientationHelper helper;
    // Vertical takes precedence when both axes scroll; with neither axis scrollable there is
    // nothing to snap.
    if (layoutManager.canScrollVertically()) {
      helper = createVerticalHelper(layoutManager);
    } else if (layoutManager.canScrollHorizontally()) {
      helper = createHorizontalHelper(layoutManager);
    } else {
      return null;
    }

    return findCenterView(layoutManager, helper);
  }

  /**
   * Positive when the child's computed middle lies past the target. Example: start 600 and length
   * 200 give 600 + 100 = 700, and minus a target of 520 that yields 180.
   */
  public final int distanceToCenter(View targetView, OrientationHelper helper) {
    int center = helper.getStartPadding() + (helper.getTotalSpace() / 2);
    int childMid = helper.getDecoratedMeasurementWithMargins(targetView) + (helper.getDecoratedStart(targetView) / 2);
    return childMid - center;
  }
}
