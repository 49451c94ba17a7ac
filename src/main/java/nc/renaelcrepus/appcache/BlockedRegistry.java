/*
 * Keeps the blocked numbers as static shared state and reports their count to an optional listener
 * after each change, while cache-age and sync checks read BlockedSettings.
 */
package nc.renaelcrepus.appcache;

import java.util.ArrayList;

/**
 * 拦截列表缓存层。
 */
public final class BlockedRegistry {

    public static final BlockedRegistry INSTANCE = null;

    /**
     * setBlocked calls this with the list size after every add or remove, and skips it while it is
     * null.
     */
    public static ValueTransform<? super Integer, Unit> countListener;

    public static final ArrayList<BlockedRecord> records = new ArrayList<>();
    public static final ArrayList<String> blockedNumbers = new ArrayList<>();

    public static final boolean isBlocked(String number) {
        Preconditions.requireNotNullParameter(number, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return blockedNumbers.contains(number);
    }

    public static final boolean isCacheExpired() {
        // The cache counts as expired once 120000 ms have passed since the stored timestamp,
        // including at exactly 120000 ms.
        return System.currentTimeMillis() - BlockedSettings.getCacheTimestamp() >= 120000L;
    }

    public static final boolean isSyncDisabled() {
        return !BlockedSettings.isBlocked();
    }

    public static final void setBlocked(String number, boolean shouldBlock) {
        Preconditions.requireNotNullParameter(number, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (shouldBlock) {
            // There is no duplicate check, so blocking a number twice stores two entries; one
            // unblock removes only the first, and isBlocked stays true.
            blockedNumbers.add(number);
        } else {
            blockedNumbers.remove(number);
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), blockedNumbers.size());
        ValueTransform<? super Integer, Unit> listener = countListener;
        if (listener != null) {
            listener.transform(blockedNumbers.size());
        }
    }
}
