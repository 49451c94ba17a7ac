/*
 * Deletes a batch of media items. It collects their paths for RecycleBinStore, then removes the
 * items from the shared lists in MediaConstants, DuplicateConstants and CompleteShowHolder. Each
 * item's size is subtracted from every running total it counted toward, and the optional callback
 * runs last. Every element must be a MediaItem, since each is cast.
 */
package nc.renaelcrepus.appcache;

import java.util.ArrayList;
import java.util.Iterator;

public final class ListCleaner {

	public interface Callback {
		void run();
	}
	
	public static final void removeItems(ArrayList items, Callback callback) {
      Preconditions.requireNotNullParameter(items, StringDecoder.decode(new byte[]{}, new byte[]{}));
      ArrayList<String> ids = new ArrayList<>();
      Iterator iterator = items.iterator();

      while(iterator.hasNext()) {
         Object item = iterator.next();
         // The recycle bin gets only the paths, collected in the list's order.
         ids.add(((MediaItem)item).path);
      }

      RecycleBinStore.INSTANCE.moveToRecycleBin(ids);

      Preconditions.requireNotNullParameter(items, StringDecoder.decode(new byte[]{}, new byte[]{}));
      StringDecoder.decode(new byte[]{}, new byte[]{});
      Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), CollectionJoiner.joinToString(items, null, null, null, 0, null, null, 63));
      for (MediaItem item : (ArrayList<MediaItem>) items) {
         // The overall total always drops; the too-large and screenshot totals drop only when
         // remove reports the item was in that list.
         MediaConstants.totalSize -= item.size;
         if (item.isVideo) {
            MediaConstants.videos.remove(item);
         } else {
            MediaConstants.images.remove(item);
         }
         if (MediaConstants.tooLargePhotos.remove(item)) {
            MediaConstants.tooLargeSize -= item.size;
         }
         if (MediaConstants.screenshots.remove(item)) {
            MediaConstants.screenshotSize -= item.size;
         }
      }

      Preconditions.requireNotNullParameter(items, StringDecoder.decode(new byte[]{}, new byte[]{}));
      for (MediaItem item : (ArrayList<MediaItem>) items) {
         // The grouped total drops for each item, whether or not it was in groupedItems.
         DuplicateConstants.groupedSize -= item.size;
      }
      DuplicateConstants.groupedItems.removeAll(items);
      DuplicateConstants.selectedItems.removeAll(items);
      for (MediaGroup group : DuplicateConstants.groups) {
         Iterator<SimilarSubitemItem> entries = group.items.iterator();
         while (entries.hasNext()) {
            // Entries are matched by the MediaItem they wrap, so an entry leaves its group when
            // that item is in the batch.
            if (items.contains(entries.next().item)) {
               entries.remove();
            }
         }
         // A group without entries left is dropped as a whole
         if (group.items.isEmpty()) {
            DuplicateConstants.groups.remove(group);
         }
      }

      Preconditions.requireNotNullParameter(items, StringDecoder.decode(new byte[]{}, new byte[]{}));
      CompleteShowHolder.items.removeAll(items);
      // Keep the current index inside the shortened list
      if (CompleteShowHolder.selectedIndex >= CompleteShowHolder.items.size()) {
         // Example: 3 items left and index 5 gives index 2; an emptied list gives -1.
         CompleteShowHolder.selectedIndex = CompleteShowHolder.items.size() - 1;
      }

      // The callback runs only after all shared lists and totals are updated.
      if (callback != null) {
         callback.run();
      }

   }

}
