/*
 * Page subclass created with super(0, 0), holding a CallSettings owner, with a static map grouping
 * holder arrays by StateKey.
 */
package nc.renaelcrepus.appcache;

import com.badlogic.gdx.utils.Array;

import java.util.HashMap;
import java.util.Map;

public class StateHolder extends Page {

    public static final Map<StateKey, Array<StateHolder>> registry = new HashMap<>();

    public CallSettings owner;

    protected StateHolder() {
        super(0, 0);
    }
}
