/*
 * Answers layout queries about a RecyclerView, such as orientation, span count and visible
 * positions, whatever layout manager it uses. Every query goes through currentManager, so a helper
 * built on a view follows manager swaps on that view. A helper built on a manager keeps the one it
 * was given. Staggered grids report one position per span, and these are reduced to a single
 * value.
 */
package nc.renaelcrepus.appcache;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public class RecyclerLayoutHelper implements RecyclerLayoutInfo {

    public RecyclerView recyclerView;
    public RecyclerView.LayoutManager fallbackManager;
    public RecyclerLayoutHelper(RecyclerView.LayoutManager fallbackManager) {
        this.fallbackManager = fallbackManager;
    }

    public RecyclerLayoutHelper(RecyclerView recyclerView) {
        // The manager captured here is used only if recyclerView is later set to null.
        fallbackManager = recyclerView.getLayoutManager();
        this.recyclerView = recyclerView;
    }

    @Override
    public int getOrientation() {
        RecyclerView.LayoutManager peek = currentManager();
        if (peek instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) peek).getOrientation();
        }
        if (peek instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) peek).getOrientation();
        }
        // Managers that are neither linear nor staggered report 1, the RecyclerView VERTICAL
        // constant.
        return 1;
    }

    @Override
    public int getSpanCount() {
        RecyclerView.LayoutManager peek = currentManager();
        if (peek instanceof GridLayoutManager) {
            return ((GridLayoutManager) peek).getSpanCount();
        }
        if (peek instanceof StaggeredGridLayoutManager) {
            return ((StaggeredGridLayoutManager) peek).getSpanCount();
        }
        // Plain linear managers and any other type count as a single span.
        return 1;
    }

    @Override
    public int findLastVisibleItemPosition() {
        RecyclerView.LayoutManager peek = currentManager();
        if (peek instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) peek;
            // Keeps the largest position across spans: spans reporting [7, 9, 8] give 9. The
            // positions array is fetched again on each loop pass.
            int max = manager.findLastVisibleItemPositions(null)[0];
            for (int i = 1; i < getSpanCount(); i++) {
                int endpoint = manager.findLastVisibleItemPositions(null)[i];
                if (endpoint > max) {
                    max = endpoint;
                }
            }
            return max;
        }
        // Any manager that is not staggered is cast to LinearLayoutManager, so another type throws
        // ClassCastException here.
        return ((LinearLayoutManager) peek).findLastVisibleItemPosition();
    }

    @Override
    public int findFirstVisibleItemPosition() {
        RecyclerView.LayoutManager peek = currentManager();
        if (peek instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) peek;
            // Keeps the smallest position across spans: [3, 2, 4] gives 2.
            int min = manager.findFirstVisibleItemPositions(null)[0];
            for (int i = 1; i < getSpanCount(); i++) {
                int endpoint = manager.findFirstVisibleItemPositions(null)[i];
                if (endpoint < min) {
                    min = endpoint;
                }
            }
            return min;
        }
        return ((LinearLayoutManager) peek).findFirstVisibleItemPosition();
    }

    @Override
    public int findLastCompletelyVisibleItemPosition() {
        RecyclerView.LayoutManager peek = currentManager();
        if (peek instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) peek;
            // Uses the same largest-across-spans reduction as findLastVisibleItemPosition, but
            // counts only completely visible items.
            int startpoint = manager.findLastCompletelyVisibleItemPositions(null)[0];
            for (int i = 1; i < getSpanCount(); i++) {
                int anInt = manager.findLastCompletelyVisibleItemPositions(null)[i];
                if (anInt > startpoint) {
                    startpoint = anInt;
                }
            }
            return startpoint;
        }
        return ((LinearLayoutManager) peek).findLastCompletelyVisibleItemPosition();
    }

    public final RecyclerView.LayoutManager currentManager() {
        // When a view is set, its manager is returned even if that manager is null.
        return recyclerView != null ? recyclerView.getLayoutManager() : this.fallbackManager;
    }
}
