package nc.renaelcrepus.appcache;

/** Base of the components (see LegacyComponent). */
public class BaseComponent {
}
