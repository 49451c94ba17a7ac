/*
 * Holds either a value or an error. Equality compares errors by their string form.
 */
package nc.renaelcrepus.appcache;

import java.util.Arrays;

public final class Result<V> {

    public final V value;

    public final Throwable error;

    public Result(V value) {
        this.value = value;
        this.error = null;
    }

    public Result(Throwable error) {
        this.error = error;
        this.value = null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Result)) return false;
        Result<?> castedOther = (Result<?>) o;
        // Two results that both hold a null value and no error are not equal. Errors with the same
        // toString text are equal even when they are different instances.
        return (value != null && value.equals(castedOther.value)) || 
        (error != null && castedOther.error != null && error.toString().equals(castedOther.error.toString()));
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new Object[] { value, error == null ? null : error.toString() });
    }
}
