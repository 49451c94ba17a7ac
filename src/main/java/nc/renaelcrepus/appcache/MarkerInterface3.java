/*
 * Empty interface with no methods, usable only as a type marker.
 */
package nc.renaelcrepus.appcache;

public interface MarkerInterface3 {
}
