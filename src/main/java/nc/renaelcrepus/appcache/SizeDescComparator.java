package nc.renaelcrepus.appcache;

import java.util.Comparator;

public final class SizeDescComparator<T> implements Comparator<T> {
    @Override
    public final int compare(T t1, T t2) {
        AppInfoItem appInfoItem = (AppInfoItem) t2;
        AppInfoItem appInfoItem2 = (AppInfoItem) t1;
        return DensityUtils.compare(appInfoItem.size, appInfoItem2.size);
    }
}
