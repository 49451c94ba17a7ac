/*
 * Marker interface with no methods, so implementing it only tags a type.
 */
package nc.renaelcrepus.appcache;

public abstract interface ResultMarker
{
}
