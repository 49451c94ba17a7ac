/*
 * Subclass of Placeholder that declares no members, behaving exactly like its parent.
 */
package nc.renaelcrepus.appcache;

public class DefaultPathLayer extends Placeholder {
}
