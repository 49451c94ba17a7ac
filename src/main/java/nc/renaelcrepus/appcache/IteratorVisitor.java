/*
 * Callback that is handed a ListIterator over Dependable items.
 */
package nc.renaelcrepus.appcache;

import java.util.ListIterator;

public interface IteratorVisitor {

    void applyToIterator(ListIterator<Dependable> iterator);
}
