/*
 * Single-method test over a Serializable value that returns true or false.
 */
package nc.renaelcrepus.appcache;

import java.io.Serializable;

public interface SerializablePredicate<F extends Serializable> {
    boolean test(F f);
}
