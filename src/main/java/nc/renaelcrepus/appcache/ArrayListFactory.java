/*
 * Supplies a fresh empty ArrayList each time a Glide FactoryPools pool needs a new object.
 */
package nc.renaelcrepus.appcache;

import com.bumptech.glide.util.pool.FactoryPools;
import java.util.ArrayList;

public class ArrayListFactory implements FactoryPools.Factory {

    @Override
    public Object create() {
        return new ArrayList<>();
    }

}
