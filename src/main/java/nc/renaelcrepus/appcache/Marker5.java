/*
 * An empty interface that declares no methods and serves only as a type.
 */
package nc.renaelcrepus.appcache;

public interface Marker5 {
}
