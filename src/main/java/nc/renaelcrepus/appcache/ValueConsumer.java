/*
 * Declares a one-method callback receiving a single value of type T.
 */
package nc.renaelcrepus.appcache;

public interface ValueConsumer<T> {

    void accept(T newValue);

}
