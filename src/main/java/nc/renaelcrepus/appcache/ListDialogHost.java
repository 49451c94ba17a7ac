/*
 * Operations a dialog exposes for showing, dismissing and refreshing its list content.
 */
package nc.renaelcrepus.appcache;

import android.widget.ListView;

public interface ListDialogHost {
    void dismiss();
    ListView getListView();
    boolean isShowing();
    void refreshContent();
}
