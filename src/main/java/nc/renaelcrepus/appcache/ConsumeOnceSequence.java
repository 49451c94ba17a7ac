/*
 * Wraps a sequence so it can be iterated only once; the first iterator call takes the wrapped
 * source, and every later call throws IllegalStateException.
 */
package nc.renaelcrepus.appcache;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicReference;

public final class ConsumeOnceSequence<T> implements IterableSource<T> {

    public final AtomicReference<IterableSource<T>> sequenceRef;

    public ConsumeOnceSequence(IterableSource<? extends T> sequence) {
        Preconditions.requireNotNullParameter(sequence, "sequence");
        this.sequenceRef = new AtomicReference<>((IterableSource<T>) sequence);
    }

    @Override
    public Iterator<T> iterator() {
        // getAndSet clears the reference atomically, so even among concurrent callers exactly one
        // receives the source.
        IterableSource<T> source = this.sequenceRef.getAndSet(null);
        if (source == null) {
          // 序列只能使用一次。
          throw new IllegalStateException("This sequence can be consumed only once.");
        } else {
            return source.iterator();
        }
    }
}
