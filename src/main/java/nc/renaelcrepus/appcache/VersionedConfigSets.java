/*
 * Reads a priority and a list of ConfigSet entries from a parsed map. Each entry is kept in a
 * SparseArray under its minVersion.
 */
package nc.renaelcrepus.appcache;

import android.util.SparseArray;

import java.util.List;
import java.util.Map;

public class VersionedConfigSets {

    public int priority = -1;

    public SparseArray<ConfigSet> itemsById;

    public VersionedConfigSets(Map<String, ?> map) {

        priority = DensityUtils.getInt(map, -1, StringDecoder.decodeFromString(new byte[]{}, new byte[]{}));

        SparseArray<ConfigSet> itemsById = new SparseArray<>();
        List list = DensityUtils.getList(map, null, StringDecoder.decodeFromString(new byte[]{}, new byte[]{}));
        // When the map has no list, itemsById stays null rather than empty, so readers must check
        // it before use.
        if (list != null) {
            for (Map item : (List<Map>) list) {
                ConfigSet conf = new ConfigSet(item);
                // Entries that share a minVersion overwrite each other, so the last one in the
                // list wins.
                itemsById.put(conf.minVersion, conf);
            }
            this.itemsById = itemsById;
        }
    }

    @Override
    public String toString() {
        return StringBuilders.appendDecodedBytes(new byte[]{}, new byte[]{}, new StringBuilder(StringDecoder.decodeFromString(new byte[]{}, new byte[]{}))
                .append(priority).append(StringDecoder.decodeFromString(new byte[]{}, new byte[]{}))
                .append(itemsById));
    }
}
