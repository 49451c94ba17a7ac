package nc.renaelcrepus.appcache;

import java.util.HashMap;

/*
 * A SafeIterableMap that also indexes its nodes in a HashMap for fast lookup by key
 */
public class MapCache<K, V> extends SafeIterableMap<K, V> {
    public HashMap<K, Node<K, V>> entries = new HashMap<>();

    // Returns the existing value if the key is present, otherwise adds the entry and returns null
    @Override
    public V put(K key, V v) {
        Node<K, V> current = entries.get(key);
        if (current != null) {
            return current.value;
        }
        entries.put(key, pushTail(key, v));
        return null;
    }

    public boolean contains(K key) {
        return entries.containsKey(key);
    }

    /*
     * Returns the node details of the key
     */
    @Override
    public Node<K, V> find(K k) {
        return entries.get(k);
    }

    @Override
    public V remove(K key) {
        V removed = super.remove(key);
        entries.remove(key);
        return removed;
    }
}
