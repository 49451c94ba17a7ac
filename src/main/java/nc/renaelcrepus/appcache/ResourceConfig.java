/*
 * Reads a sort order, a label and a list of entries from an attribute map through DensityUtils,
 * with defaults of -1, null and null. A non-empty list is wrapped in an ItemList. toString joins
 * the three fields with decoded text pieces.
 */
package nc.renaelcrepus.appcache;

import java.util.List;
import java.util.Map;

public class ResourceConfig {

    public int sortOrder;
    public String label;
    public ItemList entries;

    public ResourceConfig(Map<String, ?> attrs) {
        sortOrder = DensityUtils.getInt(attrs, -1,StringDecoder.decode(new byte[]{}, new byte[]{}));
        label = DensityUtils.getString(attrs, null,StringDecoder.decode(new byte[]{}, new byte[]{}));
        List entriesArr = DensityUtils.getList(attrs, null,StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing or empty list leaves entries null rather than holding an empty ItemList.
        if (entriesArr != null && entriesArr.size() > 0) {
            entries = new ItemList(entriesArr);
        }
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(sortOrder);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(label);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(entries);
        return StringBuilderHelper.appendDecoded(new byte[]{}, new byte[]{}, sb);
    }

}
