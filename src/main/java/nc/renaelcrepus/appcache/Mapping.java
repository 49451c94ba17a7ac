/*
 * Declares an empty generic interface with two type parameters.
 */
package nc.renaelcrepus.appcache;

public interface Mapping<T, V> {}
