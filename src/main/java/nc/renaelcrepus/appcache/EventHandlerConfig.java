/*
 * Reads an event handler's settings from a map, such as parsed JSON, through DensityUtils lookups.
 * Each setting falls back to a default when its key is absent: 0 for limit and count, -1 for
 * threshold and null for endpoint.
 */
package nc.renaelcrepus.appcache;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EventHandlerConfig {

    public int threshold;
    public String endpoint;
    public String region;
    public int count;
    public int limit;

    public List<Integer> codes;


    public EventHandlerConfig(Map<String, ?> map) {
        this.threshold = -1;
        this.limit = DensityUtils.getInt(map, 0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        DensityUtils.getInt(map, 0, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.endpoint = DensityUtils.getString(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.region = DensityUtils.getString(map, StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.count = DensityUtils.getInt(map, 0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.threshold = DensityUtils.getInt(map, -1, StringDecoder.decode(new byte[]{}, new byte[]{}));

        ArrayList<Integer> list = new ArrayList<>();

        // codes stays null when this list is missing. When it is present, codes is set even if it
        // ends up empty. Only Double entries are kept, truncated to ints, so [1.0, "x", 3.7] gives
        // [1, 3].
        List rawCodes = DensityUtils.getList(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (rawCodes != null) {
            Iterator iterator = rawCodes.iterator();

            // JSON numbers arrive as Double; keep only those, as ints
            while (iterator.hasNext()) {
                Object item = iterator.next();
                if (item instanceof Double) {
                    list.add(((Double) item).intValue());
                }
            }

            this.codes = list;
        }

    }
}
