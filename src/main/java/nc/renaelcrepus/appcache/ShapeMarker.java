/*
 * An empty interface with no members, usable only as a type tag.
 */
package nc.renaelcrepus.appcache;

public interface ShapeMarker {
}
