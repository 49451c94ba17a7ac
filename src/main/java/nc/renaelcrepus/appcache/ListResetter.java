package nc.renaelcrepus.appcache;

import com.bumptech.glide.util.pool.FactoryPools;
import java.util.List;

/**
 * Resets a list by clearing it.
 */
public class ListResetter implements FactoryPools.Resetter {
    @Override
    public void reset(Object object) {
        ((List) object).clear();
    }
}
