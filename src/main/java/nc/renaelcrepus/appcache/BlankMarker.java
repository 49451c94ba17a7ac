/*
 * Empty marker interface with no members, so it only tags the types that implement it.
 */
package nc.renaelcrepus.appcache;

public interface BlankMarker {
}
