package nc.renaelcrepus.appcache;

import android.view.View;
import android.view.WindowId;

/** Identifies the window a view is attached to; two keys are equal when their views share a window. */
public class WindowKey implements ResultMarker {
    public final WindowId windowId;

    public WindowKey(View view) {
        this.windowId = view.getWindowId();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WindowKey && windowId != null && windowId.equals(((WindowKey) o).windowId);
    }

    @Override
    public int hashCode() {
        return windowId != null ? windowId.hashCode() : 0;
    }
}
