/*
 * Holds named AttributeHolders and tears them all down at once. closeAll closes each Closeable in
 * every holder's attributes, resets the holder, then empties the map.
 */
package nc.renaelcrepus.appcache;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class CloseableCache {
  public final HashMap<String, AttributeHolder> caches = new HashMap<>();

  public final void closeAll() {
    Iterator<AttributeHolder> iterator = this.caches.values().iterator();
    while (iterator.hasNext()) {
      AttributeHolder holder = iterator.next();
      Map<String, Object> backingMap = holder.attributes;
      if (backingMap != null) {
        // The attribute map is locked while its values are closed, so code synchronizing on the
        // same map cannot change it during the iteration.
        synchronized (backingMap) {
          for (Object object : holder.attributes.values()) {
            if (!(object instanceof Closeable)) continue;
            try {
              ((Closeable) object).close();
            }
            catch (IOException e) {
              // The IOException is rethrown unchecked, which stops closeAll before later holders
              // are reset and before the map is cleared.
              throw new RuntimeException(e);
            }
          }
        }
      }
      holder.reset();
    }
    this.caches.clear();
  }
}
