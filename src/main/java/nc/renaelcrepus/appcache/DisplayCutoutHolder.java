/*
 * Wraps a single object, which may be null, so it can be compared and hashed by value. Equality
 * needs the exact same class and Objects.equals on the wrapped values, and a null value hashes to
 * 0.
 */
package nc.renaelcrepus.appcache;

import java.util.Objects;

public final class DisplayCutoutHolder {
    public final Object value;

    public DisplayCutoutHolder(Object value) {
        this.value = value;
    }

    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other == null || DisplayCutoutHolder.class != other.getClass()) {
            return false;
        }
        return Objects.equals(this.value, ((DisplayCutoutHolder) other).value);
    }

    public int hashCode() {
        if (this.value == null) {
            return 0;
        }
        return this.value.hashCode();
    }

    public String toString() {
        return StringBuilders.startBuilder("DisplayCutoutCompat{").append(this.value).append('}').toString();
    }
}
