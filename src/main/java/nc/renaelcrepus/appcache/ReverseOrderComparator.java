/*
 * Singleton comparator that orders Comparable values from largest to smallest.
 */
package nc.renaelcrepus.appcache;

import java.util.Comparator;

public final class ReverseOrderComparator implements Comparator {
  public static final ReverseOrderComparator INSTANCE = new ReverseOrderComparator();

  /**
   * Compares b with a: compare(1, 2) returns 2.compareTo(1), a positive value, so 1 sorts after 2.
   * Null arguments fail the checks.
   */
  @Override
  public int compare(Object a, Object b) {
    Comparable a2 = (Comparable) a;
    Comparable b2 = (Comparable) b;
    Preconditions.requireNotNullParameter(a2, "");
    Preconditions.requireNotNullParameter(b2, "");
    return b2.compareTo(a2);
  }

  /**
   * Reversing descending order gives natural ascending order, so the NaturalOrder singleton is
   * returned instead of a wrapper.
   */
  @Override
  public final Comparator<Comparable<Object>> reversed() {
    return (Comparator) NaturalOrder.INSTANCE;
  }
}
