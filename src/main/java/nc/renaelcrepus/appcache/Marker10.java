/*
 * Declares an empty generic interface with type parameter T.
 */
package nc.renaelcrepus.appcache;

public interface Marker10<T> {
}
