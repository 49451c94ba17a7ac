/*
 * Reads a name, a tag list, a label and a priority from a map through DensityUtils, using decoded
 * keys with the defaults null and 0, and builds a text form of the name, tags and label.
 */
package nc.renaelcrepus.appcache;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ConfigData {
    public String name;
    public int priority;
    public String label;
    public List<String> tags;

    public ConfigData(Map<String, ?> json) {
        this.name = DensityUtils.getString(json, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        List rawTags = DensityUtils.getList(json, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // tags is left null when the list is missing or empty. A tag that equals one decoded value
        // is replaced by NodeFinder.getAppName().
        if (rawTags != null && rawTags.size() > 0) {
            this.tags = new ArrayList<>(rawTags.size());
            for (String tag : (List<String>) rawTags) {
                if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(tag)) tag = NodeFinder.getAppName();
                this.tags.add(tag);
            }
        }
        this.label = DensityUtils.getString(json, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int priority = DensityUtils.getInt(json, 0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Negative priorities become 0, so the stored value is never below zero.
        this.priority = priority >= 0 ? priority : 0;
    }

    @Override
    public String toString() {
        return StringBuilders.appendDecodedBytes(new byte[]{}, new byte[]{}, new StringBuilder()
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(name)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(tags)
                        .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(label)
        );
    }
}
