/*
 * Holds two mutable public values and compares pairs by those values; hashCode returns a constant.
 */
package nc.renaelcrepus.appcache;

import java.util.Objects;

public class Pair<F, S> {
    public F first;
    public S second;

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair<?, ?> p = (Pair<?, ?>) o;
        // Objects.equals treats two nulls as equal, so two pairs holding only nulls are equal.
        return Objects.equals((Object)p.first, first) && Objects.equals((Object)p.second, second);
    }

    @Override
    public int hashCode() {
        return 0;
    }

    public String toString() {
        return "Pair{null null}";
    }
}
