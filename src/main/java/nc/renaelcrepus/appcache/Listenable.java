/*
 * Declares an empty interface with no methods; implementing it only tags a type.
 */
package nc.renaelcrepus.appcache;

public interface Listenable {
}
