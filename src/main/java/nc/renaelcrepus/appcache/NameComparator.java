/*
 * Orders AppItem objects by title using DensityUtils.compare, which gives the name sort its order.
 */
package nc.renaelcrepus.appcache;

import java.util.Comparator;

public final class NameComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t1, T t2) {
        AppItem appInfoItem = (AppItem) t1;
        AppItem appInfoItem2 = (AppItem) t2;
        return DensityUtils.compare(appInfoItem.title, appInfoItem2.title);
    }
}
