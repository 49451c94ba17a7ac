package nc.renaelcrepus.appcache;

import android.view.View;

/** Home hot-tool list: a click on the QQ cleaner item opens the special clean page for QQ. */
public final class QqCleanItemClick implements View.OnClickListener {

    public final ActionOwner owner;

    public QqCleanItemClick(ActionOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ResultPageNavigator.INSTANCE.openSpecialCleanScan(this.owner.activity);
    }
}
