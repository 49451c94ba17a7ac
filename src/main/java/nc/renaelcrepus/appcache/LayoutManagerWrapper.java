/*
 * Forwards item and child counts and child lookup to a RecyclerView layout manager, and removes
 * every attached child view through its child helper.
 */
package nc.renaelcrepus.appcache;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class LayoutManagerWrapper {

    public LayoutManagerWrapper(RecyclerView.LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public int getItemCount(){return this.layoutManager.getItemCount();}

    public View getChildAt(int i){return this.layoutManager.getChildAt(i);}

    public int getChildCount(){return this.layoutManager.getChildCount();}

    public void removeAllChildren() {
        RecyclerView.LayoutManager manager = this.layoutManager;
        int index = manager.getChildCount();

        // Walking from the last index down keeps the indexes not yet removed from shifting.
        while(--index >= 0) {
            manager.mChildHelper.removeViewAt(index);
        }

    }

    public RecyclerView.LayoutManager layoutManager;
}
