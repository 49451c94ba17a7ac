/*
 * Adapts an ArraySet to the CollectionHost interface, treating each element as both key and value,
 * so lookups by key or value search the same set.
 */
package nc.renaelcrepus.appcache;

import java.util.Map;

public class ListBackedMap extends CollectionHost {

    public final ArraySet backingList;

    public ListBackedMap(ArraySet backingList) {
        this.backingList = backingList;
    }

    @Override
    public int indexOfValue(Object obj) {
        return backingList.indexOf(obj);
    }

    @Override
    public void clear() {
        backingList.clear();
    }

    @Override
    public void put(Object obj, Object value) {
        // The value argument is dropped; only the key is added to the set.
        backingList.add(obj);
    }

    @Override
    public int indexOfKey(Object key) {
        return backingList.indexOf(key);
    }

    @Override
    public Object getElement(int index, int offset) {
        // offset is ignored, because key and value are the same element stored at array[index].
        return backingList.array[index];
    }

     @Override
     public Map toMap() {
        // Map conversion and value replacement are unsupported, since there is no value separate
        // from the element.
        throw new UnsupportedOperationException("not a map");
     }

     @Override
     public int size() {
        return backingList.size;
     }

     @Override
     public void removeAt(int index) {
         backingList.removeAt(index);
     }

     @Override
     public Object setValueAt(int index, Object value) {
        throw new UnsupportedOperationException("not a map");
     }
}
