/*
 * Holds a name, a mutable list of integer ids that starts empty, and a timestamp that stays 0
 * until assigned.
 */
package nc.renaelcrepus.appcache;

import java.util.ArrayList;
import java.util.List;

public class ItemRecord {
    public List<Integer> ids;
    public String name;
    public long timestamp;

    public ItemRecord(String name, int iconResId) {
        this.ids = new ArrayList<>();
        this.name = name;
    }

    public String getName() {
        return this.name;
    }
}
