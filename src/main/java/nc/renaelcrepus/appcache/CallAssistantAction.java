package nc.renaelcrepus.appcache;

import android.view.View;

/** Home hot-tool list: the call assistant item's button opens the call assistant. */
public final class CallAssistantAction implements View.OnClickListener {

    public final ActionOwner owner;

    public CallAssistantAction(ActionOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        BlackListStore.INSTANCE.add(this.owner.activity);
    }
}
