package nc.renaelcrepus.appcache;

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
  }
