package nc.renaelcrepus.appcache;

import java.util.Comparator;

/** Orders alerts by how often they were shown today, the least shown first. */
public final class AlertOrderComparator<T extends AlertEvent> implements Comparator<T> {

    @Override
    public int compare(T a, T b) {
        return Integer.compare(ExternalAlertHelper.getTodayShowCount(a), ExternalAlertHelper.getTodayShowCount(b));
    }
}
