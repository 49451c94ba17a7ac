/*
 * Holds one shared logger whose static initializer also opens a single-process store, builds a
 * scored registry and loads it with a map read from remote configuration. logInfo and logWarn
 * reject a null message, frame it between two decoded strings and pass the result to
 * TaskExecutor.log.
 */
package nc.renaelcrepus.appcache;

import java.util.HashMap;
import java.util.Map;

public final class AppLog {

    public static final AppLog instance;

    static {
        StringDecoder.decode(new byte[] {}, new byte[] {});
        StringDecoder.decode(new byte[] {}, new byte[] {});
        StringDecoder.decode(new byte[] {}, new byte[] {});
        StringDecoder.decode(new byte[] {}, new byte[] {});
        // Assigned before the store and registry setup that follows, all of which runs once, when
        // the class first initializes.
        instance = new AppLog();

        // Opened in single-process mode under a decoded name; the handle stays local to this
        // initializer.
        ContentObservers mMMKV = ContentObservers.factory.openSingleProcess(StringDecoder.decode(new byte[] {}, new byte[] {}));

        ScoredRegistry mRegistry = new ScoredRegistry<>(StringDecoder.decode(new byte[] {}, new byte[] {}));
        // A fresh HashMap is passed along with six decoded strings; the result is cast to HashMap
        // below, so it must be one.
        Map hashMap =
                RemoteConfig.getMap(new HashMap<>(), StringDecoder.decode(new byte[] {}, new byte[] {}),
                        StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}),
                        StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
        // A null map throws here, which fails static initialization, so AppLog cannot be used for
        // the rest of the process.
        if (hashMap == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        mRegistry.updateScores((HashMap) hashMap);
    }

    /**
     * Checks the message for null first, then logs it framed by two decoded strings.
     */
    public final void logInfo(String message) {
        Preconditions.requireNotNullParameter(message, StringDecoder.decode(new byte[] {}, new byte[] {}));
        TaskExecutor.log(StringDecoder.decode(new byte[] {}, new byte[] {}) + message + StringDecoder.decode(new byte[] {}, new byte[] {}));
    }

    public final void logWarn(String message) {
        Preconditions.requireNotNullParameter(message, StringDecoder.decode(new byte[] {}, new byte[] {}));
        TaskExecutor.log(StringDecoder.decode(new byte[] {}, new byte[] {}) + message + StringDecoder.decode(new byte[] {}, new byte[] {}));
    }

    public final void logDebug(String message) {
        Preconditions.requireNotNullParameter(message, StringDecoder.decode(new byte[] {}, new byte[] {}));
    }
}
