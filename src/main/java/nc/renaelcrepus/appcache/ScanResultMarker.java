/*
 * Marker interface with no members, used only to tag types.
 */
package nc.renaelcrepus.appcache;

public interface ScanResultMarker {
}
