/*
 * Forwards a list item click, with its view and position, to the fragment's app info dialog and
 * reports the click as not consumed.
 */
package nc.renaelcrepus.appcache;

import android.view.View;

public final class ItemClickListener implements ItemAdapter.OnItemClickListener {

    public final AppManagerFragment fragment;

    public ItemClickListener(AppManagerFragment appManagerFragment) {
        this.fragment = appManagerFragment;
    }

    @Override
    public final boolean onItemClick(View view, int i) {
        AppManagerFragment.showAppInfoDialog(this.fragment, view, i);
        return false;
    }
}
