package nc.renaelcrepus.appcache;

import com.airbnb.lottie.LottieLogger;

/**
 * Static logging entry points; warnings and exceptions are recorded once per message.
 */
public class Logger {
    public static LottieLogger sink = new DefaultLogSink();

    /**
     * Debug messages are not recorded.
     */
    public static void logDebug(String message) {
        if ((DefaultLogSink) sink == null) {
            throw null;
        }
    }

    /**
     * Records an exception message.
     * @param message log message
     * @param t the exception
     */
    public static void logException(String message, Throwable t) {
        if ((DefaultLogSink) sink == null) {
            throw null;
        }
        if (!DefaultLogSink.loggedMessages.contains(message)) {
            DefaultLogSink.loggedMessages.add(message);
        }
    }

    /**
     * Records a warning message.
     */
    public static void logWarning(String message) {
        if ((DefaultLogSink) sink == null) {
            throw null;
        }
        if (!DefaultLogSink.loggedMessages.contains(message)) {
            DefaultLogSink.loggedMessages.add(message);
        }
    }
}
