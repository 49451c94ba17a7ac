package nc.renaelcrepus.appcache;

/**
 * Generic interface with no members, used only as a type marker for T.
 */
public interface TypedMarker2<T> {
}
