package nc.renaelcrepus.appcache;

/**
 * A progression of ints from start to end (both included) by step.
 */
public abstract class Range {
    public final int start;
    public final int end;
    public final int step;

    public Range(int start, int end, int step) {
        if (step == 0) {
            throw new IllegalArgumentException("Step must be non-zero.");
        }
        this.start = start;
        this.end = end;
        this.step = step;
    }

    public boolean isEmpty() {
        return step > 0 ? start > end : start < end;
    }
}
