/*
 * Measures elapsed time on the boot-relative realtime clock: elapsedMillis subtracts a start value
 * taken from elapsedRealtimeNanos and scales the nanosecond difference to milliseconds.
 */
package nc.renaelcrepus.appcache;

import android.annotation.TargetApi;
import android.os.SystemClock;

public final class ElapsedTime {

    public static final double NANOS_TO_MILLIS = 1.0 / Math.pow(10, 6);

    public static double elapsedMillis(long startTime) {
        return (SystemClock.elapsedRealtimeNanos() - startTime) * NANOS_TO_MILLIS;
    }

    @TargetApi(17)
    public static long elapsedRealtimeNanos() {
        return SystemClock.elapsedRealtimeNanos();
    }
}
