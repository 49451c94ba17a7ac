/*
 * A marker interface with no members; implementing it adds no methods.
 */
package nc.renaelcrepus.appcache;

public interface EmptyMarker2 {
}
