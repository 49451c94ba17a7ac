/*
 * Decides expiry by wall-clock time: at least 120000 ms, two minutes, since
 * TimeTracker.lastRecordTime() counts as expired.
 */
package nc.renaelcrepus.appcache;

import java.util.ArrayList;

public final class CacheTimer {

    public static final CacheTimer INSTANCE = null;
    private static final long DEADLINE = 120000L;

    static {
        new ArrayList<>();
        new ArrayList<>();
    }

    public static final boolean isExpired() {
        return System.currentTimeMillis() - TimeTracker.lastRecordTime() >= DEADLINE;
    }
}
