/*
 * Wraps a recycle-bin item as a preview file entry, reporting its deletion time as the date added,
 * its path, and its size as the id. The constructor takes each of time, path and size either from
 * the arguments or from the item, as the mask selects. Equality and hashing cover the item and all
 * three fields. Only deletedTime can change, so changing it after the entry is stored in a hashed
 * collection changes its hash.
 */
package nc.renaelcrepus.appcache;

import com.oh.app.modules.recyclebin.data.RecycleBinItemInfo;

public final class RecycleBinEntry extends PreviewFileInfo {

    public final RecycleBinItemInfo item;
    public long deletedTime;
    public final String path;
    public final long size;

    public RecycleBinEntry(RecycleBinItemInfo recycleBinItemInfo, long deletedTime, String path, long size, int defaultsMask) {
        // Bits 2, 4 and 8 of the mask take the value from the item instead of the argument
        this.item = recycleBinItemInfo;
        // With a mask of 6, time and path come from the item and size comes from the argument.
        this.deletedTime = (defaultsMask & 2) != 0 ? recycleBinItemInfo.recycleTime : deletedTime;
        this.path = (defaultsMask & 4) != 0 ? recycleBinItemInfo.recyclePath : path;
        this.size = (defaultsMask & 8) != 0 ? recycleBinItemInfo.size : size;
    }

    @Override
    public long getId() {
        // Entries of equal size therefore report the same id.
        return this.size;
    }

    @Override
    public long getDateAdded() {
        return this.deletedTime;
    }

    @Override
    public String getPath() {
        return this.path;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RecycleBinEntry)) {
            return false;
        }
        RecycleBinEntry recycleBinEntry = (RecycleBinEntry) obj;
        return Preconditions.areEqual(this.item, recycleBinEntry.item) &&
                this.deletedTime == recycleBinEntry.deletedTime &&
                Preconditions.areEqual(this.path, recycleBinEntry.path) &&
                this.size == recycleBinEntry.size;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(this.size) + StringBuilders.hashCombine(this.path,
                (Long.hashCode(this.deletedTime) + this.item.hashCode() * 31) * 31, 31);
    }

    @Override
    public String toString() {
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.item +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + this.deletedTime +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + this.path +
                StringDecoder.decode(new byte[]{}, new byte[]{}) + this.size + ")";
    }
}
