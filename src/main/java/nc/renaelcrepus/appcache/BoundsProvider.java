package nc.renaelcrepus.appcache;

import android.graphics.Rect;

/** Gives the bounds of an item, for ordering items by position (see RectTopLeftComparator). */
public interface BoundsProvider<T> {
    void getBounds(T item, Rect outBounds);
}
