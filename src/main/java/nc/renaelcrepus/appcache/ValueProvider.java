/*
 * Generic supplier interface that returns a value of type T.
 */
package nc.renaelcrepus.appcache;

public interface ValueProvider<T> {
    T getValue();
}
