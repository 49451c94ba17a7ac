/*
 * Serializable, mutable holder for a millisecond value; toString prints the raw number.
 */
package nc.renaelcrepus.appcache;

import java.io.Serializable;

public final class Timestamp implements Serializable {
    public long millis;

    @Override
    public String toString() {
        return String.valueOf(millis);
    }
}
