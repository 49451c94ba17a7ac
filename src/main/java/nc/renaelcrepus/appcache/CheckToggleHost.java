package nc.renaelcrepus.appcache;

import android.view.View;
import android.widget.CheckBox;

/** A page with a check box and a save button (see CheckToggleListener). */
public abstract class CheckToggleHost {

    /** Whether saving is allowed. */
    public interface Preferences {
        boolean isAllowed();
    }

    public View saveButton;
    public Preferences preferences;
    public CheckBox checkBox;

    public abstract void onCheckChanged(CheckBox checkBox);

    public abstract void refresh();
}
