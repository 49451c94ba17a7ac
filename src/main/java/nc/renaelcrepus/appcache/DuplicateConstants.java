package nc.renaelcrepus.appcache;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The similar photos the photo scan found (MediaLoader): the groups of photos alike, the photos in them and their
 * size, the photos like no other so far, and the photos picked for deleting on the similar photos screen, whose
 * listener hears of each change of the pick.
 */
public final class DuplicateConstants {

    public static final DuplicateConstants INSTANCE = new DuplicateConstants();

    public interface SelectionListener {
        void onSelectionChanged(long selectedSize, int selectedCount);

        /** A photo was tapped; position is its place in groupedItems. */
        void onGroupClick(int position);
    }

    public static final CopyOnWriteArrayList<MediaGroup> groups = new CopyOnWriteArrayList<>();
    public static final CopyOnWriteArrayList<MediaItem> groupedItems = new CopyOnWriteArrayList<>();
    public static long groupedSize;
    public static final CopyOnWriteArrayList<MediaItem> ungroupedItems = new CopyOnWriteArrayList<>();
    public static final CopyOnWriteArrayList<MediaItem> selectedItems = new CopyOnWriteArrayList<>();
    public static SelectionListener selectedCallback;

    private DuplicateConstants() {
    }

    public static long getSelectedSize() {
        long size = 0L;
        for (MediaItem item : selectedItems) {
            size += item.size;
        }
        return size;
    }

    /**
     * Takes the photos like the given one out of the ungrouped photos and hands them back; null when there are none.
     */
    public static List<MediaItem> findSimilar(MediaItem item) {
        ArrayList<MediaItem> similar = new ArrayList<>();
        for (MediaItem other : ungroupedItems) {
            if (other != item && ImageSimilarity.INSTANCE.isSimilar(item, other)) {
                similar.add(other);
            }
        }
        if (similar.isEmpty()) {
            return null;
        }
        ungroupedItems.removeAll(similar);
        return similar;
    }

    /** The list the similar photos screen shows: the groups, whose photos show under them as their sub-items. */
    public static ArrayList<AbstractRecyclerItem<?>> getDisplayItems() {
        return new ArrayList<>(groups);
    }
}
