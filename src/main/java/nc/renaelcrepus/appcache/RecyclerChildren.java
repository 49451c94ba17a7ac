/*
 * Adapts a RecyclerView to ChildHelper.Callback, so child counts, lookups and removals by index go
 * straight to that view.
 */
package nc.renaelcrepus.appcache;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerChildren implements ChildHelper.Callback {
    public final RecyclerView recyclerView;

    public RecyclerChildren(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public int getChildCount() {
        return this.recyclerView.getChildCount();
    }

    public void removeChild(int index) {
        View child = this.recyclerView.getChildAt(index);
        if (child != null) {
            // A child that exists is passed to throw_ and has its animation cleared; removeViewAt
            // runs either way.
            this.recyclerView.throw_(child);
            child.clearAnimation();
        }
        this.recyclerView.removeViewAt(index);
    }

    public View getChild(int index) {
        return this.recyclerView.getChildAt(index);
    }

}
