package nc.renaelcrepus.appcache;

/**
 * What a ContextCallback is handed along with the Context; no member is called on it.
 */
public interface ContextOptions {
}
