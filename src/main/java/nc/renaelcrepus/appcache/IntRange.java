/*
 * Integer range that counts as empty when its start is above its end; all empty ranges compare
 * equal and hash to -1.
 */
package nc.renaelcrepus.appcache;

public final class IntRange extends Range {
    public static final IntRange NULL_RANGE = null;

    /**
     * 1..0 is empty because 1 > 0.
     */
    public static final IntRange EMPTY_RANGE = new IntRange(1, 0);

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof IntRange) {
            if (!isEmpty() || !((IntRange) obj).isEmpty()) {
                if (!(this.start == ((IntRange) obj).start && this.end == ((IntRange) obj).end)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Example: 2..5 hashes to 2*31+5 = 67, while 5..2 and EMPTY_RANGE both give -1, matching
     * equals.
     */
    @Override
    public int hashCode() {
        return !isEmpty() ? (this.start * 31) + this.end : -1;
    }

    @Override
    public boolean isEmpty() {
        return this.start > this.end;
    }

    @Override
    public String toString() {
        return this.start + ".." + this.end;
    }

    public IntRange(int start, int end) {
        super(start, end, 1);
    }
}
