/*
 * Marker interface with no members.
 */
package nc.renaelcrepus.appcache;

public interface ItemMarker
{
}
