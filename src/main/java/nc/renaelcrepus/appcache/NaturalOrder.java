/*
 * Compares Comparable objects by their own compareTo and rejects null operands through the
 * precondition. reversed returns the shared ReverseOrderComparator instance rather than wrapping
 * this one.
 */
package nc.renaelcrepus.appcache;

import java.util.Comparator;

public final class NaturalOrder implements Comparator {

    public static final NaturalOrder INSTANCE = new NaturalOrder();

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return (Comparator<Comparable<Object>>) (Comparator) ReverseOrderComparator.INSTANCE;
    }

    @Override
    public int compare(Object first, Object second) {
        Comparable a = (Comparable) first;
        Comparable b = (Comparable) second;
        Preconditions.requireNotNullParameter(a, "");
        Preconditions.requireNotNullParameter(b, "");
        return a.compareTo(b);
    }

}
