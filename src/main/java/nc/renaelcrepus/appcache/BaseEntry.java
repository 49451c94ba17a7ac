package nc.renaelcrepus.appcache;

/** A key and its value, as the map iterators hand them out (reused between calls). */
public class BaseEntry<K, V> {
    public K key;
    public V value;

    @Override
    public String toString() {
        return key + "=" + value;
    }
}
