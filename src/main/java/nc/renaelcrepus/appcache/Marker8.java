package nc.renaelcrepus.appcache;

/**
 * Marker interface.
 */
public interface Marker8 {
}
