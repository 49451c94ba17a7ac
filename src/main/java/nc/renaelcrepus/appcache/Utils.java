/*
 * Declares a final class with no fields or methods of its own.
 */
package nc.renaelcrepus.appcache;

public final class Utils {
}
