/*
 * Wraps any Iterable as an IterableSource by passing iterator() through to it.
 */
package nc.renaelcrepus.appcache;

import java.util.Iterator;

public final class IterableWrapper implements IterableSource {
    public final Iterable items;

    public IterableWrapper(Iterable iterable) {
        this.items = iterable;
    }

    @Override
    public Iterator iterator() {
        return items.iterator();
    }
}
