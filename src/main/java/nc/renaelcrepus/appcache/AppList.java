package nc.renaelcrepus.appcache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import nc.renaelcrepus.eeb.moc.ColorExtractor;

public final class AppList {
    public static final String storageKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String timeKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String nameKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final boolean containsKey(String key) {
        ContentObservers prefs = ContentObservers.factory.openMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}));
        CharSequence stored = "";
        CharSequence value = prefs.getString(storageKey, "");
        if (value != null) {
            stored = value;
        }

        // Keys are stored as quoted JSON strings, so look for the quoted form
        return stored.length() > 0 && StringUtils.contains(stored, "\"" + key + "\"", false, 2);
    }

    public static final synchronized LinkedHashMap<String, Long> getEntries() {
        return loadMap();
    }

    public static final synchronized ArrayList<String> getKeys() {
        return new ArrayList<>(loadMap().keySet());
    }

    public static final synchronized int count() {
        return loadMap().size();
    }

    public static final synchronized void saveKeys(ArrayList<String> keys) {
        if (!keys.isEmpty()) {
            LinkedHashMap<String, Long> map = loadMap();
            Iterator<String> iterator = keys.iterator();

            while (iterator.hasNext()) {
                String key = iterator.next();
                map.put(key, System.currentTimeMillis());
            }

            saveMap(map);
        }
    }

    public static final synchronized boolean isConfigured() {
        if (getPrimary().length() > 0 && getSecondary().length() > 0) {
            return true;
        } else {
            return false;
        }
    }

    public static final void saveMap(LinkedHashMap<String, Long> map) {
        JSONArray array = new JSONArray();
        Iterator<String> iterator = map.keySet().iterator();

        while (iterator.hasNext()) {
            String name = iterator.next();
            JSONObject entry = new JSONObject();

            try {
                entry.put(nameKey, name);
                entry.put(timeKey, map.get(name));
                array.put(entry);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ContentObservers prefs = ContentObservers.factory.openMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String key = storageKey;
        String json = array.toString();
        prefs.putString(key, json);
    }

    public static final synchronized String getPrimary() {
        String value = ContentObservers.factory.openMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        return value == null ? "" : value;
    }

    public static final synchronized void setPrimary(String value) {
        ContentObservers.factory.openMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .putString(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    public static final synchronized String getSecondary() {
        String value = ContentObservers.factory.openMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        return value == null ? "" : value;
    }

    public static final synchronized void setSecondary(String value) {
        ContentObservers.factory.openMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .putString(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    public static final synchronized void setEnabled(boolean enabled) {
        ContentObservers.factory.openMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), enabled);
    }

    public static final synchronized boolean isActive() {
        return ContentObservers.factory.openMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    public static final synchronized void setActive(boolean active) {
        ContentObservers.factory.openMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), active);
    }

    public static final synchronized int getStatus() {
        return ContentObservers.factory.openMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 101);
    }

    public static final synchronized void setStatus(int status) {
        ContentObservers.factory.openMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), status);
    }

    public static final synchronized long getTimestamp() {
        return ContentObservers.factory.openMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
    }

    public static final synchronized void setTimestamp(long timestamp) {
        ContentObservers.factory.openMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), timestamp);
    }

    public static final synchronized int getVersion() {
        return ContentObservers.factory.openMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
    }

    public static final synchronized void setVersion(int version) {
        ContentObservers.factory.openMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), version);
    }

    public static final synchronized boolean isCached(String key) {
        if (key.length() == 0) {
            return false;
        } else {
            return containsKey(key);
        }
    }

    public static final synchronized String getCachedData() {
        String value = ContentObservers.factory.openMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        return value == null ? "" : value;
    }

    public static final synchronized void setValue(String value) {
        ContentObservers.factory.openMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .putString(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
    }

    public static final synchronized String getCachedJson() {
        String value = ContentObservers.factory.openMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        return value == null ? "" : value;
    }

    // Only statuses 101 and 102 are valid, and each needs its own stored value
    public static final synchronized boolean hasValidState() {
        ContentObservers.Factory factory = ContentObservers.factory;
        byte[] prefsName = new byte[]{-40, 43, -61, 50, -38, 50, -51, 62, -59, 4, -42, 43, -57, 4, -37,
                52, -44, 48};
        int status = factory.openMultiProcess(StringDecoder.decode(prefsName, new byte[]{}))
                .getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
        if (status < 0) {
            return false;
        } else {
            CharSequence value;
            if (status != 101) {
                if (status != 102) {
                    return false;
                }

                value = ContentObservers.factory.openMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                if (value == null) {
                    value = "";
                }

                return value.length() > 0;
            } else {
                value = ContentObservers.factory.openMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                        .getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
                if (value == null) {
                    value = "";
                }

                if (value.length() > 0) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    public static final LinkedHashMap<String, Long> loadMap() {
        LinkedHashMap<String, Long> map = new LinkedHashMap<>();
        String stored = ContentObservers.factory.openMultiProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .getString(storageKey, "");
        if (stored == null) {
            stored = "";
        }

        if (stored.length() == 0) {
            return map;
        }

        try {
            JSONArray array = new JSONArray(stored);
            int length = array.length();

            for (int i = 0; i < length; ++i) {
                JSONObject entry = array.optJSONObject(i);
                if (entry != null) {
                    String name = entry.optString(nameKey);
                    // Some entries are only kept when the device supports them
                    if (Preconditions.areEqual(name, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        if (ColorExtractor.isUnsupportedManufacturer()) {
                            map.put(name, entry.optLong(timeKey));
                        }
                    } else if (Preconditions.areEqual(name, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        if (ColorExtractor.hasAutoStartPage()) {
                            map.put(name, entry.optLong(timeKey));
                        }
                    } else {
                        map.put(name, entry.optLong(timeKey));
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return map;
    }
}
