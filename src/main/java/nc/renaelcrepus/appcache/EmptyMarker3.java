/*
 * Declares an empty class with no fields, methods or behavior.
 */
package nc.renaelcrepus.appcache;

public class EmptyMarker3 {
}
