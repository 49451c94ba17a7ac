/*
 * Keeps a RecyclerView aligned to items in two ways that both rely on the subclass hooks. A scroll
 * listener snaps the nearest view once the list settles after real movement. The fling listener
 * can send a fast fling to a target position with a smooth scroller. Attaching a new view removes
 * both listeners from the previous one.
 */
package nc.renaelcrepus.appcache;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Snaps a RecyclerView to an item: when a scroll settles, the view chosen by findSnapView() is scrolled to the
 * place calculateDistanceToFinalSnap() gives; a fling ends on findTargetSnapPosition(), when there is one.
 */
public abstract class SnapHelperBase extends RecyclerView.OnFlingListener {

    public RecyclerView recyclerView;
    /** Computes where a fling would end; made when the helper is attached. */
    public Scroller scroller;

    /**
     * scrolled is set only by a nonzero scroll, so reaching idle without movement does not snap.
     * It is cleared before snapping, so the snap's own scroll causes one more check when it
     * settles.
     */
    public final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        public boolean scrolled = false;

        @Override
        public void onScrollStateChanged(RecyclerView view, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE && scrolled) {
                scrolled = false;
                snapToTargetExistingView();
            }
        }

        @Override
        public void onScrolled(RecyclerView view, int dx, int dy) {
            if (dx != 0 || dy != 0) {
                scrolled = true;
            }
        }
    };

    public abstract int[] calculateDistanceToFinalSnap(RecyclerView.LayoutManager layoutManager, View targetView);

    public abstract View findSnapView(RecyclerView.LayoutManager layoutManager);

    /** The adapter position a fling should end on, or NO_POSITION to let the fling run and snap when it settles. */
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        return RecyclerView.NO_POSITION;
    }

    public void attachToRecyclerView(RecyclerView view) {
        // Attaching the same view again does nothing, so its listeners are never added twice.
        if (recyclerView == view) {
            return;
        }
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.setOnFlingListener(null);
        }
        recyclerView = view;
        if (view != null) {
            // Throws rather than replace a fling listener that is already set on the new view.
            if (view.getOnFlingListener() != null) {
                throw new IllegalStateException("An instance of OnFlingListener already set.");
            }
            view.addOnScrollListener(scrollListener);
            view.setOnFlingListener(this);
            scroller = new Scroller(view.getContext(), new DecelerateInterpolator());
            // Snaps at once, so a view attached while out of alignment lines up without waiting
            // for a scroll.
            snapToTargetExistingView();
        }
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null || recyclerView.getAdapter() == null) {
            return false;
        }
        // Returning false lets RecyclerView run its normal fling. With a minimum velocity of 50, a
        // fling of (30, -80) passes because |-80| > 50, and snapFromFling then decides.
        int minFlingVelocity = recyclerView.getMinFlingVelocity();
        return (Math.abs(velocityY) > minFlingVelocity || Math.abs(velocityX) > minFlingVelocity)
                && snapFromFling(layoutManager, velocityX, velocityY);
    }

    public final boolean snapFromFling(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // Smooth scrolling to a position needs a layout manager that can give a scroll direction;
        // any other layout manager keeps the normal fling.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return false;
        }
        int targetPosition = findTargetSnapPosition(layoutManager, velocityX, velocityY);
        if (targetPosition == RecyclerView.NO_POSITION) {
            return false;
        }
        // Returning true consumes the fling, and the smooth scroller then moves the list to the
        // target.
        RecyclerView.SmoothScroller scroller = new TargetSmoothScroller(this, recyclerView.getContext());
        scroller.setTargetPosition(targetPosition);
        layoutManager.startSmoothScroll(scroller);
        return true;
    }

    public final void snapToTargetExistingView() {
        if (recyclerView == null) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        View snapView = findSnapView(layoutManager);
        if (snapView == null) {
            return;
        }
        int[] distance = calculateDistanceToFinalSnap(layoutManager, snapView);
        // A zero distance means the view is already aligned, so nothing scrolls.
        if (distance[0] != 0 || distance[1] != 0) {
            recyclerView.smoothScrollBy(distance[0], distance[1]);
        }
    }
}
