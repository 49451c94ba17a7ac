/*
 * Parses a configuration map into an index and a table of IntentSpec entries keyed by their code.
 * The index defaults to -1 when its key is absent. entries stays null when the list is absent or
 * empty.
 */
package nc.renaelcrepus.appcache;

import android.util.SparseArray;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LayoutConfig {

    public int index = -1;

    public SparseArray<IntentSpec> entries;

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.index)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(this.entries);
        return StringBuilders.appendDecodedBytes(new byte[]{-59, 65}, new byte[]{-27, 60}, builder);
    }

    public LayoutConfig(Map<String, ?> map) {
        this.index = DensityUtils.getInt(map, -1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        List list = DensityUtils.getList(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (list != null && list.size() > 0) {
            SparseArray<IntentSpec> sparseArray = new SparseArray<>();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                // Each list element must be a Map; any other type throws ClassCastException here.
                IntentSpec spec = new IntentSpec((Map)it.next());
                // Keep only entries with a valid code and something to launch.
                if (spec.code >= 0 && (spec.action != null || spec.className != null)) {
                    // SparseArray.put replaces by key, so when two specs share a code the later
                    // one in the list wins.
                    sparseArray.put(spec.code, spec);
                }
            }
            // If every spec is filtered out, entries still becomes an empty SparseArray rather
            // than staying null.
            this.entries = sparseArray;
        }
    }
}
