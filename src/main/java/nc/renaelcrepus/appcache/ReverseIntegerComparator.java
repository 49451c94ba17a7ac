/*
 * Orders Integers from largest to smallest. For example, compare(3, 5) returns 2, so 5 sorts
 * first. The adapter argument is ignored.
 */
package nc.renaelcrepus.appcache;

import java.util.Comparator;

public class ReverseIntegerComparator implements Comparator {
    public ReverseIntegerComparator(ItemAdapter adapter) {
        super();
    }

    @Override
    public int compare(Object first, Object second) {
        return ((Integer) second).intValue() - ((Integer) first).intValue();
    }
}
