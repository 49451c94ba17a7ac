/*
 * Config data that maps one string entry of its source map to an int through a static lookup
 * table.
 */
package nc.renaelcrepus.appcache;

import java.util.HashMap;
import java.util.Map;

public class TypedConfig extends ConfigData {
    /**
     * Filled with two entries in the static initializer and only read afterwards.
     */
    public static final Map<String, Integer> valueByName = new HashMap<String, Integer>();

    static {
        valueByName.put(
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}),
                16);
        valueByName.put(
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}),
                4);
    }

    public int value;

    public TypedConfig(Map<String, ?> map) {
        super(map);
        String key = DensityUtils.getString(map, null,
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}));
        // A key not in the table leaves value at its default of 0.
        if (valueByName.containsKey(key)) {
            value = valueByName.get(key);
        }
    }
}
