/*
 * Declares an empty final class with no fields or methods.
 */
package nc.renaelcrepus.appcache;

public final class ShapeConstants {
}
