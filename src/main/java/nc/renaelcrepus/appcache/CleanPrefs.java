/*
 * Keeps cleanup settings in preference stores reached through ContentObservers.factory: a
 * last-clean timestamp, three boolean flags and a delimited list of item strings. getItems splits
 * the stored text into a list. addItem and removeItem each read that list, change it and pass it
 * to saveItems, which joins the items and writes them back under KEY_ITEMS. The timestamp is read
 * from the static prefs store, which is opened under its own decoded name, while the flags and
 * items are read from a store opened by PREFS_NAME on each call.
 */
package nc.renaelcrepus.appcache;

import java.util.ArrayList;
import java.util.Iterator;

public final class CleanPrefs {
    public static final String PREFS_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_ITEMS_DELIMITER = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_LAST_CLEAN;
    public static final String KEY_ENABLED_A;
    public static final String KEY_ENABLED_B;
    public static final String KEY_ENABLED_C;
    public static final String KEY_ITEMS;
    public static final ContentObservers prefs;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_LAST_CLEAN = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_ENABLED_A = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_ENABLED_B = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_ENABLED_C = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_ITEMS = StringDecoder.decode(new byte[]{}, new byte[]{});
        prefs = ContentObservers.factory.openSingleProcess(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final boolean isCleanupDue() {
        long lastClean = prefs.getLong(KEY_LAST_CLEAN, 0L);
        // A stored 0, which is also the value when nothing is stored, counts as due; otherwise
        // cleanup is due once 1,800,000 ms (30 minutes) have passed, so a clean at 10:00 becomes
        // due at 10:30.
        return lastClean == 0L || System.currentTimeMillis() - lastClean >= 30L * 60L * 1000L;
    }

    public static final ArrayList<String> getItems() {
        ArrayList<String> items = new ArrayList<>();
        String stored = ContentObservers.factory.openSingleProcess(PREFS_NAME).getString(KEY_ITEMS, "");
        // getString may return null, so null is treated as empty text.
        if (stored == null) {
            stored = "";
        }

        // Empty pieces are dropped below, so text that saveItems wrote as "x", delimiter, "y",
        // delimiter yields just x and y, and empty stored text yields an empty list.
        Iterator iterator = StringUtils.split(stored, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6).iterator();

        while (iterator.hasNext()) {
            String item = (String) iterator.next();
            if (item.length() > 0) {
                items.add(item);
            }
        }

        return items;
    }

    public static final void saveItems(ArrayList<String> items) {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = items.iterator();

        while (iterator.hasNext()) {
            String item = (String) iterator.next();
            builder.append(item);
            // Every item, the last one included, is followed by the delimiter, which is why
            // getItems has to skip the empty trailing piece.
            builder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        ContentObservers store = ContentObservers.factory.openSingleProcess(PREFS_NAME);
        String key = KEY_ITEMS;
        String value = builder.toString();
        Preconditions.checkNotNullExpressionValue(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
        store.putString(key, value);
    }

    public static final void addItem(String item) {
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList<String> items = getItems();
        // Duplicates are not checked, so adding the same item twice stores it twice.
        items.add(item);
        saveItems(items);
    }

    public static final void removeItem(String item) {
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList<String> items = getItems();
        // ArrayList.remove drops only the first equal entry, and the store is rewritten only when
        // an entry was actually removed.
        if (items.remove(item)) {
            saveItems(items);
        }

    }

    public static final boolean isAutoCleanEnabled() {
        // Each of the three flags reads as false when it has never been set.
        return ContentObservers.factory.openSingleProcess(PREFS_NAME).getBoolean(KEY_ENABLED_B, false);
    }

    public static final void setAutoCleanEnabled(boolean enabled) {
        ContentObservers.factory.openSingleProcess(PREFS_NAME).putBoolean(KEY_ENABLED_B, enabled);
    }

    public static final boolean isSilentModeEnabled() {
        return ContentObservers.factory.openSingleProcess(PREFS_NAME).getBoolean(KEY_ENABLED_A, false);
    }

    public static final boolean isEnabled() {
        return ContentObservers.factory.openSingleProcess(PREFS_NAME).getBoolean(KEY_ENABLED_C, false);
    }

    public static final void setEnabled(boolean enabled) {
        ContentObservers.factory.openSingleProcess(PREFS_NAME).putBoolean(KEY_ENABLED_C, enabled);
    }
}
