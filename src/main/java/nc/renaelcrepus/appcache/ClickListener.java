package nc.renaelcrepus.appcache;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    public final HotToolAdapter holder;

    public ClickListener(HotToolAdapter adapter) {
        this.holder = adapter;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        CallAssistantState.INSTANCE.add(this.holder.activity);
    }
}
