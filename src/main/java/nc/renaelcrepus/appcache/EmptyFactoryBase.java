/*
 * Base type with a shared no-op instance, plus a factory that builds instances from an HTTP call.
 */
package nc.renaelcrepus.appcache;

import okhttp3.Call;

public abstract class EmptyFactoryBase {
    public static final EmptyFactoryBase EMPTY = new EmptyFactoryBase() { };

    public interface Factory {
        EmptyFactoryBase createFrom(Call urlChain);
    }
}
