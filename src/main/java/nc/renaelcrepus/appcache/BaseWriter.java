package nc.renaelcrepus.appcache;

import java.lang.reflect.Method;

/**
 * A keyed field writer/reader of a serialized object (see ParcelWriter): fields are written after their key and
 * found again by it; the reflection caches are shared with the sub-writers of nested objects.
 */
public abstract class BaseWriter {

    public final CollectionMap<String, Method> getterCache;
    public final CollectionMap<String, Method> setterCache;
    public final CollectionMap<String, Class> classNameCache;

    public BaseWriter(CollectionMap<String, Method> getterCache, CollectionMap<String, Method> setterCache,
            CollectionMap<String, Class> classNameCache) {
        this.getterCache = getterCache;
        this.setterCache = setterCache;
        this.classNameCache = classNameCache;
    }

    /** Starts the field with the given key. */
    public abstract void writeKey(int key);

    /** Ends the field being written. */
    public abstract void patchSize();

    /** Moves to the field with the given key; false when there is none. */
    public abstract boolean seekKey(int key);

    /** A writer for a nested object, from the current position. */
    public abstract BaseWriter createSubWriter();
}
