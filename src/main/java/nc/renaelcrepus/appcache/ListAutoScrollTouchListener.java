package nc.renaelcrepus.appcache;

import android.widget.ListView;

/** Auto-scrolls a list view while a touch is held near its top or bottom edge. */
public class ListAutoScrollTouchListener extends AutoScrollTouchListener {

    public final ListView listView;

    public ListAutoScrollTouchListener(ListView listView) {
        super(listView);
        this.listView = listView;
    }
}
