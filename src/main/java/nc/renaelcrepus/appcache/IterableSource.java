/*
 * Supplies an iterator over T; unlike Iterable, it cannot drive a for-each loop directly.
 */
package nc.renaelcrepus.appcache;

import java.util.Iterator;

public interface IterableSource<T> {
  Iterator<T> iterator();
}
