/*
 * Generic source that returns a value of type T on each get call.
 */
package nc.renaelcrepus.appcache;

public interface Supplier<T> {
    T get();
}
