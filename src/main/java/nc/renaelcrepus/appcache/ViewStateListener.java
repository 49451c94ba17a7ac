/*
 * Declares an empty interface with no methods or constants.
 */
package nc.renaelcrepus.appcache;

public interface ViewStateListener {
}
