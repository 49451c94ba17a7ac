/*
 * Declares an instantiable class with no fields or methods of its own.
 */
package nc.renaelcrepus.appcache;

public class EmptyBase {
}
