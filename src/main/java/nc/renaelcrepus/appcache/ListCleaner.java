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
         ids.add(((MediaItem)item).path);
      }

      RecycleBinStore.INSTANCE.moveToRecycleBin(ids);

      Preconditions.requireNotNullParameter(items, StringDecoder.decode(new byte[]{}, new byte[]{}));
      StringDecoder.decode(new byte[]{}, new byte[]{});
      Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), CollectionUtils.joinToString(items, null, null, null, 0, null, null, 63));
      for (MediaItem item : (ArrayList<MediaItem>) items) {
         MediaConstants.totalSize -= item.size;
         if (item.flagged) {
            MediaConstants.flaggedItems.remove(item);
            continue;
         }
         MediaConstants.items.remove(item);
         if (MediaConstants.selectedItems.remove(item)) {
            MediaConstants.selectedSize -= item.size;
         }
         if (MediaConstants.checkedItems.remove(item)) {
            MediaConstants.checkedSize -= item.size;
         }
      }

      Preconditions.requireNotNullParameter(items, StringDecoder.decode(new byte[]{}, new byte[]{}));
      for (MediaItem item : (ArrayList<MediaItem>) items) {
         DuplicateConstants.groupedSize -= item.size;
      }
      DuplicateConstants.groupedItems.removeAll(items);
      DuplicateConstants.selectedItems.removeAll(items);
      for (DuplicateGroup group : DuplicateConstants.groups) {
         Iterator<DuplicateEntry> entries = group.entries.iterator();
         while (entries.hasNext()) {
            if (items.contains(entries.next().item)) {
               entries.remove();
            }
         }
         // A group without entries left is dropped as a whole
         if (group.entries.isEmpty()) {
            DuplicateConstants.groups.remove(group);
         }
      }

      Preconditions.requireNotNullParameter(items, StringDecoder.decode(new byte[]{}, new byte[]{}));
      CompleteShowHolder.items.removeAll(items);
      // Keep the current index inside the shortened list
      if (CompleteShowHolder.currentIndex == CompleteShowHolder.items.size()) {
         CompleteShowHolder.currentIndex--;
      }

      if (callback != null) {
         callback.run();
      }

   }

}
