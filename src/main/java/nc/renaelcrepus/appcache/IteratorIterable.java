/*
 * Wraps an iterator as an iterable that returns that same iterator on every call, so it supports
 * only one pass.
 */
package nc.renaelcrepus.appcache;

import java.util.Iterator;

public final class IteratorIterable implements IterableSource {
    public final Iterator source;

    public IteratorIterable(Iterator iterator) {
        this.source = iterator;
    }

    @Override
    public Iterator iterator() {
        return this.source;
    }
}
