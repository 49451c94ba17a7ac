package nc.renaelcrepus.appcache;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Collection helpers: membership, copies, the first items, sorting and joining into a string.
 */
public final class CollectionJoiner {

    private CollectionJoiner() {
    }

    public static <T> boolean contains(Iterable<? extends T> items, T item) {
        if (items instanceof Collection) {
            return ((Collection<?>) items).contains(item);
        }
        for (T each : items) {
            if (item == null ? each == null : item.equals(each)) {
                return true;
            }
        }
        return false;
    }

    public static <T> List<T> toMutableList(Iterable<? extends T> items) {
        ArrayList<T> list = new ArrayList<>();
        for (T item : items) {
            list.add(item);
        }
        return list;
    }

    public static <T> List<T> copyToList(Collection<? extends T> items) {
        return new ArrayList<>(items);
    }

    /** The first n items. */
    public static <T> List<T> take(Iterable<? extends T> items, int n) {
        if (n < 0) {
            throw new IllegalArgumentException("Requested element count " + n + " is less than zero.");
        }
        ArrayList<T> list = new ArrayList<>();
        if (n == 0) {
            return list;
        }
        for (T item : items) {
            list.add(item);
            if (list.size() == n) {
                break;
            }
        }
        return list;
    }

    public static <T> List<T> sortedWith(Iterable<? extends T> items, Comparator<? super T> comparator) {
        List<T> list = toMutableList(items);
        if (list.size() > 1) {
            Collections.sort(list, comparator);
        }
        return list;
    }

    /**
     * Joins the items with the separator between them, the prefix before and the postfix after; with a limit of
     * zero or more, the items past it are left out and the truncated text stands for them. The mask tells which of
     * the parameters after the items keep their defaults (bit 1 the separator ", ", bit 2 the prefix "", bit 3 the
     * postfix "", bit 4 the limit -1, bit 5 the truncated "...", bit 6 the transform: none).
     */
    public static <T> String joinToString(Iterable<? extends T> items, CharSequence separator, CharSequence prefix,
                                          CharSequence postfix, int limit, CharSequence truncated,
                                          ValueTransform transform, int mask) {
        if ((mask & 1) != 0) {
            separator = ", ";
        }
        if ((mask & 2) != 0) {
            prefix = "";
        }
        if ((mask & 4) != 0) {
            postfix = "";
        }
        if ((mask & 8) != 0) {
            limit = -1;
        }
        if ((mask & 16) != 0) {
            truncated = "...";
        }
        if ((mask & 32) != 0) {
            transform = null;
        }
        StringBuilder text = new StringBuilder(prefix);
        int count = 0;
        for (T item : items) {
            if (++count > 1) {
                text.append(separator);
            }
            if (limit >= 0 && count > limit) {
                text.append(truncated);
                break;
            }
            if (transform != null) {
                text.append(transform.transform(item));
            } else if (item instanceof CharSequence) {
                text.append((CharSequence) item);
            } else if (item instanceof Character) {
                text.append(((Character) item).charValue());
            } else {
                text.append(item);
            }
        }
        return text.append(postfix).toString();
    }
}
