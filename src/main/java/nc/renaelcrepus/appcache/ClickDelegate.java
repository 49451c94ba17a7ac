package nc.renaelcrepus.appcache;

import android.view.View;

/** Home hot-tool list: the app locker item's button opens the app lock. */
public final class ClickDelegate implements View.OnClickListener {

    public final ActionOwner owner;

    public ClickDelegate(ActionOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        nc.renaelcrepus.eeb.moc.ColorExtractor.openAppLock(this.owner.activity);
    }
}
