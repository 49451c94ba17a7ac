/*
 * Click listener that ignores which view was clicked and passes its ActionOwner's activity to
 * ColorExtractor.openAppLock.
 */
package nc.renaelcrepus.appcache;

import android.view.View;
import nc.renaelcrepus.eeb.moc.ColorExtractor;

public final class ClickForwarder implements View.OnClickListener {
    public final ActionOwner owner;

    public ClickForwarder(ActionOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        ColorExtractor.openAppLock(owner.activity);
    }
}
