/*
 * Keeps converters grouped under string keys, remembering the keys in first-registration order so
 * that lookups scan the groups in a stable order. Both methods synchronize on the registry:
 * getOrCreateConverters hands back the per-key list for callers to fill, and findAssignableTargets
 * walks every group to collect distinct output types.
 */
package nc.renaelcrepus.appcache;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConverterRegistry {

    public final List<String> keys = new ArrayList<>();
    public final Map<String, List<ConverterEntry<?, ?>>> convertersByKey = new HashMap<>();

    public static class ConverterEntry<T, R> {

        public final Class<T> fromType;
        public final Class<R> toType;
        public final ResourceDecoder2<T, R> converter;

        public ConverterEntry(Class<T> fromType, Class<R> toType, ResourceDecoder2<T, R> converter) {
            this.fromType = fromType;
            this.toType = toType;
            this.converter = converter;
        }

        /**
         * True when source is fromType or a subtype, and toType is target or a subtype; for
         * example, an Object-to-String entry matches (Integer, CharSequence).
         */
        public boolean matches(Class<?> source, Class<?> target) {
            return fromType.isAssignableFrom(source) && target.isAssignableFrom(toType);
        }
    }

    /**
     * Returns the stored list itself rather than a copy, so entries added to it show up in later
     * lookups.
     */
    public final synchronized List<ConverterEntry<?, ?>> getOrCreateConverters(String key) {
        if (!keys.contains(key)) {
            keys.add(key);
        }
        List<ConverterEntry<?, ?>> converters = convertersByKey.get(key);
        if (converters == null) {
            converters = new ArrayList<>();
            convertersByKey.put(key, converters);
        }
        return converters;
    }

    public synchronized <T, R> List<Class<R>> findAssignableTargets(Class<T> forClass, Class<R> forClass2) {
        ArrayList<Class<R>> arrayList;
        arrayList = new ArrayList<Class<R>>();
        for (String key : keys) {
            List<ConverterEntry<?, ?>> list = convertersByKey.get(key);
            if (list == null) continue;
            for (ConverterEntry entry : list) {
                // The contains check keeps each target type once, even when several keys register
                // it.
                if (!entry.matches(forClass, forClass2) || arrayList.contains(entry.toType)) continue;
                arrayList.add(entry.toType);
            }
        }
        return arrayList;
    }
}
