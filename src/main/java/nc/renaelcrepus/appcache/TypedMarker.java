/*
 * Generic interface extending BaseMarker with no members of its own.
 */
package nc.renaelcrepus.appcache;

public interface TypedMarker<T> extends BaseMarker {
}
