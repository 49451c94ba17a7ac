/*
 * Writes and reads keyed fields in an Android Parcel, each field headed by an int size and an int
 * key. writeKey first closes the previous field through patchSize, then reserves a new header.
 * seekKey walks forward from offset one field at a time, using the stored sizes to jump, until it
 * meets the key or reaches endPosition. createSubWriter starts a nested writer at the current
 * parcel position that shares the three reflection caches and adds two spaces of indent.
 */
package nc.renaelcrepus.appcache;

import android.os.Parcel;
import android.util.SparseIntArray;

import java.lang.reflect.Method;

public class ParcelWriter extends BaseWriter {
    public final int endPosition;
    public final String indent;
    public final Parcel parcel;
    public final int startPosition;
    public final SparseIntArray keyPositions = new SparseIntArray();
    /**
     * -1 means no field is open, so patchSize does nothing before the first writeKey.
     */
    public int pendingKey = -1;
    public int offset = 0;
    public int nextKey = -1;

    public ParcelWriter(Parcel dest) {
        this(dest, dest.dataPosition(), dest.dataSize(), "", new CollectionMap<String, Method>(),
                new CollectionMap<String, Method>(), new CollectionMap<String, Class>());
    }

    public ParcelWriter(Parcel parcel2, int startPosition2, int endPosition2, String indent2, CollectionMap<String, Method> getterCache, CollectionMap<String, Method> setterCache, CollectionMap<String, Class> classNameCache) {
        super(getterCache, setterCache, classNameCache);
        this.parcel = parcel2;
        this.startPosition = startPosition2;
        this.endPosition = endPosition2;
        this.offset = startPosition2;
        this.indent = indent2;
    }

    @Override
    public void writeKey(int key) {
        patchSize();
        this.pendingKey = key;
        this.keyPositions.put(key, this.parcel.dataPosition());
        // The placeholder size is overwritten later by patchSize. The size is measured from the
        // placeholder itself and so includes both header ints: a field with 12 data bytes records
        // 20.
        this.parcel.writeInt(0);
        this.parcel.writeInt(key);
    }

    // Writes the size of the previously started field into its placeholder.
    @Override
    public void patchSize() {
        int i = this.pendingKey;
        if (i >= 0) {
            int position = this.keyPositions.get(i);
            int dataPosition = this.parcel.dataPosition();
            // Jumps back to the placeholder, writes the length and then restores the write
            // position, so later writes continue at the end.
            this.parcel.setDataPosition(position);
            this.parcel.writeInt(dataPosition - position);
            this.parcel.setDataPosition(dataPosition);
        }
    }

    @Override
    public boolean seekKey(int key) {
        while (this.offset < this.endPosition) {
            int i = this.nextKey;
            if (i == key) {
                return true;
            }
            // Keys are compared as decimal text. If the current key is 9 and 10 is sought, "9"
            // sorts after "10", so the search stops with false. The initial -1 sorts before any
            // non-negative key, so the first step always reads a header.
            if (String.valueOf(i).compareTo(String.valueOf(key)) > 0) {
                return false;
            }
            // Reads the header at offset, then moves offset past the whole field by its recorded
            // size.
            this.parcel.setDataPosition(this.offset);
            int size = this.parcel.readInt();
            this.nextKey = this.parcel.readInt();
            this.offset += size;
        }
        return this.nextKey == key;
    }

    @Override
    public BaseWriter createSubWriter() {
        Parcel parcel2 = this.parcel;
        // The nested writer ends at this writer's end if nothing has been read yet, and otherwise
        // at the current offset.
        return new ParcelWriter(parcel2, parcel2.dataPosition(), this.offset == this.startPosition ? this.endPosition : this.offset, this.indent + "  ", this.getterCache, this.setterCache, this.classNameCache);
    }
}
