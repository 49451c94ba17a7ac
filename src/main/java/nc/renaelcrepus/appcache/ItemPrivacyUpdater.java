/*
 * Reacts to any selection change by setting marked on each non-null entry among the first count
 * slots of the inherited items array.
 */
package nc.renaelcrepus.appcache;

public class ItemPrivacyUpdater extends BaseSelector {

    public boolean hidden = false;

    @Override
    public void onSelectionChanged(SelectionEvent event) {
        for (int i = 0; i < count; i++) {
            PrivacyItem item = items[i];
            if (item != null) {
                item.marked = true;
            }
        }
    }
}
