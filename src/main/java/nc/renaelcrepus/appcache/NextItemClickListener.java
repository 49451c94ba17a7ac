/*
 * On a click, adds one to the index from F0() on the pager's layout manager and selects the
 * provider's item at that index. This happens only when the index is below do__2() of the adapter;
 * otherwise the click does nothing.
 */
package nc.renaelcrepus.appcache;

import android.view.View;

public class NextItemClickListener implements View.OnClickListener {
    public final CalendarPager owner;
    public final ItemProvider itemProvider;

    public NextItemClickListener(CalendarPager owner, ItemProvider itemProvider) {
        this.owner = owner;
        this.itemProvider = itemProvider;
    }

    @Override
    public void onClick(View v) {
        int target = owner.getLayoutManager().F0() + 1;
        if (target < owner.recyclerView.getAdapter().do__2()) {
            owner.setSelectedItem(itemProvider.getItemAt(target));
        }
    }
}
