package nc.renaelcrepus.appcache;

/** Something that hands out comparators (see ReverseIntComparator). */
public interface ComparatorOwner {
}
