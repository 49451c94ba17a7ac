package nc.renaelcrepus.appcache;

/**
 * A pooled key: offer() hands it back to the pool it came from once the map no longer needs it.
 */
public interface Poolable {
    void offer();
}
