/*
 * An empty interface: it declares no methods, so implementing it adds only the type.
 */
package nc.renaelcrepus.appcache;

public interface Marker6 {
}
