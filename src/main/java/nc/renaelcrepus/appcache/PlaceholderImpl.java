/*
 * Implements Registry with no members of its own, adding no behavior.
 */
package nc.renaelcrepus.appcache;

public class PlaceholderImpl implements Registry {
}
