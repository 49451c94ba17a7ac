/*
 * Walks a long progression from first to last by step, one value per nextLong call, as a Kotlin
 * LongIterator.
 */
package nc.renaelcrepus.appcache;

import java.util.NoSuchElementException;

import kotlin.collections.LongIterator;

public final class LongRangeIterator extends LongIterator {
    public final long end;
    public final long step;
    public boolean hasNextValue;
    public long next;

    public LongRangeIterator(long first, long last, long step) {
      this.step = step;
      this.end = last;
      hasNextValue = step > 0L ? first <= last : first >= last;

      next = hasNextValue ? first : end;
    }

    @Override
    public boolean hasNext() { return hasNextValue; }

    @Override
    public long nextLong() {
      long value = next;
      // Iteration stops only when a value equals end, so last must be exactly reachable from
      // first; for example 1, 7, 3 yields 1, 4, 7.
      if (value == end) {
        if (!hasNextValue) {
          throw new NoSuchElementException();
        }
        hasNextValue = false;
      } else {
        next += step;
      }
      return value;
    }
  }
