package nc.renaelcrepus.appcache;

public class RetryCounter {
    public static int retryCount;
    public static volatile PrimaryStore primary;
    public static volatile SecondaryStore secondary;

    public static float tryConsume(String key) {
        int i = RetryCounter.retryCount;
        if (i > 0) {
            RetryCounter.retryCount = i - 1;
            return 0.0F;
        }
        return 0.0F;
    }
}
