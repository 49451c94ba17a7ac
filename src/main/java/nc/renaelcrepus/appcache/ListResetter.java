package nc.renaelcrepus.appcache;

import java.util.List;

/**
 * Resets a list by clearing it.
 */
public class ListResetter implements ObjectPool.Resetter {
    @Override
    public void reset(Object object) {
        ((List) object).clear();
    }
}
