/*
 * Interface with no members; implementing it only gives a type this marker.
 */
package nc.renaelcrepus.appcache;

public interface LayoutMarker {
}
