/*
 * Orders AppItem objects by size in the reverse of DensityUtils.compare's order, because it passes
 * the second item first.
 */
package nc.renaelcrepus.appcache;

import java.util.Comparator;

public final class SizeDescComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t1, T t2) {
        AppItem appInfoItem = (AppItem) t2;
        AppItem appInfoItem2 = (AppItem) t1;
        return DensityUtils.compare(appInfoItem.size, appInfoItem2.size);
    }
}
