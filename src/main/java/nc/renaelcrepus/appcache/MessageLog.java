/*
 * Holds one shared logger instance and, at class load, builds a scored registry from a map
 * returned by RemoteConfig, throwing if that map is null. Every string it uses comes from
 * StringDecoder.decode, including the tag, the prefix and suffix, and the config arguments.
 * logWarning and logError reject a null argument, wrap it in decoded text and pass it to
 * TaskExecutor.log; checkMessage only does the null check.
 */
package nc.renaelcrepus.appcache;

import java.util.HashMap;
import java.util.Map;

public final class MessageLog {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final String PREFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SUFFIX = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final MessageLog INSTANCE = new MessageLog();
    public static final ContentObservers CODEC = ContentObservers.factory.openSingleProcess(StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final ScoredRegistry<AlertAction> ENTRIES;

    static {
        // RemoteConfig.getMap gets a fresh HashMap and six decoded strings. Its result is cast to
        // HashMap for updateScores, and ENTRIES is assigned only after the scores load, so any
        // exception here fails class initialization.
        ScoredRegistry<AlertAction> registry = new ScoredRegistry<>(StringDecoder.decode(new byte[]{}, new byte[]{}));
        Map processed = RemoteConfig.getMap(
            new HashMap<>(),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{}),
            StringDecoder.decode(new byte[]{}, new byte[]{})
        );
        
        if (processed == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        registry.updateScores((HashMap) processed);
        ENTRIES = registry;
    }

    public final void logWarning(String text) {
        Preconditions.requireNotNullParameter(text, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + text + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void logError(String text) {
        Preconditions.requireNotNullParameter(text, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + text + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void checkMessage(String message) {
        Preconditions.requireNotNullParameter(message, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

}
