/*
 * Orders Integer values from largest to smallest: compare(2, 5) returns 5 - 2 = 3, so 2 sorts
 * after 5.
 */
package nc.renaelcrepus.appcache;

import java.util.Comparator;

public class ReverseIntComparator implements Comparator {
    @Override
    public int compare(Object lhs, Object rhs) {
        Integer r = (Integer) lhs;
        Integer l = (Integer) rhs;
        return l - r;
    }

    public ReverseIntComparator(ComparatorOwner owner) {
    }
}
