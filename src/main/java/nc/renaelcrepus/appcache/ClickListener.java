/*
 * Click handler that adds its ActionOwner's activity to BlackListStore.INSTANCE on every click of
 * the view.
 */
package nc.renaelcrepus.appcache;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    public final ActionOwner holder;

    public ClickListener(ActionOwner adapter) {
        this.holder = adapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        BlackListStore.INSTANCE.add(this.holder.activity);
    }
}
