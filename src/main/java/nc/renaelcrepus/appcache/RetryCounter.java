package nc.renaelcrepus.appcache;

import com.airbnb.lottie.network.NetworkCache;
import com.airbnb.lottie.network.NetworkFetcher;

/**
 * Keeps a static retry count and two volatile slots for a Lottie network fetcher and cache.
 */
public class RetryCounter {
    public static int retryCount;
    public static volatile NetworkFetcher primary;
    public static volatile NetworkCache secondary;

    public static float tryConsume(String key) {
        // Each call lowers a positive count by one and never takes it below zero. Both paths
        // return 0.
        int i = RetryCounter.retryCount;
        if (i > 0) {
            RetryCounter.retryCount = i - 1;
            return 0.0F;
        }
        return 0.0F;
    }
}
