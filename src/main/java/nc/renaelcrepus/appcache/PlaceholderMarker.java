/*
 * Declares no members, so implementing it only tags a type.
 */
package nc.renaelcrepus.appcache;

public interface PlaceholderMarker {
}
