/*
 * Declares no members, so implementing it adds no methods or state.
 */
package nc.renaelcrepus.appcache;

public interface Hook {
}
