package nc.renaelcrepus.appcache;

import java.util.Comparator;

/** Orders alerts by when they were last shown, the longest unseen first (the order among equally ranked ones). */
public final class TieBreakComparator<T extends AlertEvent> implements Comparator<T> {

    @Override
    public int compare(T a, T b) {
        return Long.compare(ExternalAlertHelper.prefs.getLong(a.getLastShowTimeKey(), 0L),
                ExternalAlertHelper.prefs.getLong(b.getLastShowTimeKey(), 0L));
    }
}
