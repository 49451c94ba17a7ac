/*
 * Declares an empty class with no fields or behaviour.
 */
package nc.renaelcrepus.appcache;

public class EmptyHolder {
}
