/*
 * Deprecated, empty subclass of BaseComponent that adds no members of its own.
 */
package nc.renaelcrepus.appcache;

@Deprecated
public class LegacyComponent extends BaseComponent {

}
