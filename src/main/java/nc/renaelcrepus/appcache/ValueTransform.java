/*
 * Single-method mapping from a value of one type to another.
 */
package nc.renaelcrepus.appcache;

public interface ValueTransform<T, R> {
    R transform(T value);
}
