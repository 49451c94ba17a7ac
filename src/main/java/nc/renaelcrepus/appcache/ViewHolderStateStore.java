/*
 * Tracks per-ViewHolder layout state for item animations in pooled InfoRecords keyed by holder.
 * Each record carries bit flags: 1 marks a pre-layout holder, 4 means preInfo is set and 8 means
 * postInfo is set. The setters create a record on first use. popInfo returns one info and clears
 * its bit, and it recycles the record once neither 4 nor 8 remains. removeViewInfo drops the
 * holder from both hiddenViews and infoMap.
 */
package nc.renaelcrepus.appcache;

import androidx.collection.SimpleArrayMap;
import androidx.collection.LongSparseArray;
import androidx.core.util.Pools.Pool;
import androidx.recyclerview.widget.RecyclerView;

public class ViewHolderStateStore {
    public final SimpleArrayMap<RecyclerView.ViewHolder, InfoRecord> infoMap = new SimpleArrayMap<>();
    /**
     * Holders keyed by long, with room for 10 entries at the start.
     */
    public final LongSparseArray<RecyclerView.ViewHolder> hiddenViews = new LongSparseArray<>(10);

    public interface InfoListener {
    }

    public void clearPreLayoutFlag(RecyclerView.ViewHolder viewHolder) {
        InfoRecord record = this.infoMap.getOrDefault(viewHolder, null);
        if (record != null) {
            int i = record.flags;
            if ((i & 1) != 0) {
                // Masking with -2 clears only bit 1; for example, flags 13 become 12.
                record.flags = i & -2;
            }
        }
    }

    public void setPreLayoutFlag(RecyclerView.ViewHolder viewHolder) {
        InfoRecord record = this.infoMap.getOrDefault(viewHolder, null);
        if (record == null) {
            record = InfoRecord.obtain();
            this.infoMap.put(viewHolder, record);
        }
        // Bit 1 is set whether the record is new or already holds infos.
        record.flags |= 1;
    }

    public void removeViewInfo(RecyclerView.ViewHolder viewHolder) {
        int i = this.hiddenViews.size() - 1;
        while (true) {
            if (i < 0) {
                break;
            } else if (viewHolder == this.hiddenViews.valueAt(i)) {
                this.hiddenViews.removeAt(i);
                break;
            } else {
                i--;
            }
        }
        // Removing the record returns it to the pool, so its infos and flags are lost.
        InfoRecord record = this.infoMap.remove(viewHolder);
        if (record != null) {
            InfoRecord.recycle(record);
        }
    }

    public void setPreInfo(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord record = this.infoMap.getOrDefault(viewHolder, null);
        if (record == null) {
            record = InfoRecord.obtain();
            this.infoMap.put(viewHolder, record);
        }
        record.preInfo = info;
        record.flags |= 4;
    }

    public void setPostInfo(RecyclerView.ViewHolder viewHolder, RecyclerView.ItemAnimator.ItemHolderInfo info) {
        InfoRecord record = this.infoMap.getOrDefault(viewHolder, null);
        if (record == null) {
            record = InfoRecord.obtain();
            this.infoMap.put(viewHolder, record);
        }
        record.postInfo = info;
        record.flags |= 8;
    }

    public boolean hasPreLayoutFlag(RecyclerView.ViewHolder viewHolder) {
        InfoRecord record = this.infoMap.getOrDefault(viewHolder, null);
        return record != null && (record.flags & 1) != 0;
    }

    /**
     * i must be 4 or 8; a record without that bit yields null without changing anything.
     */
    public final RecyclerView.ItemAnimator.ItemHolderInfo popInfo(RecyclerView.ViewHolder viewHolder, int i) {
        InfoRecord record;
        int index = this.infoMap.indexOfKey(viewHolder);
        if (index < 0 || (record = this.infoMap.valueAt(index)) == null) {
            return null;
        }
        int flags = record.flags;
        if ((flags & i) == 0) {
            return null;
        }
        // ~i clears only the requested bit; for example, flags 13 with i of 4 leave 9.
        record.flags = flags & (~i);
        RecyclerView.ItemAnimator.ItemHolderInfo info;
        if (i == 4) {
            info = record.preInfo;
        } else if (i == 8) {
            info = record.postInfo;
        } else {
            throw new IllegalArgumentException("Must provide flag PRE or POST");
        }
        // 12 is 4|8. Continuing the example, popping 8 from 9 leaves 1, so the record is recycled
        // and bit 1 goes with it.
        if ((record.flags & 12) == 0) {
            this.infoMap.removeAt(index);
            InfoRecord.recycle(record);
        }
        return info;
    }

    public static class InfoRecord {
        /**
         * Shared pool of spare records, built with 20 as its size.
         */
        public static Pool<InfoRecord> pool = new ObjectPool3<>(20);
        public int flags;
        public RecyclerView.ItemAnimator.ItemHolderInfo postInfo;
        public RecyclerView.ItemAnimator.ItemHolderInfo preInfo;

        public static InfoRecord obtain() {
            InfoRecord acquire = pool.acquire();
            // Falls back to a new record when the pool has none to give.
            return acquire == null ? new InfoRecord() : acquire;
        }

        /**
         * Fields are reset before release, so a reused record starts with no flags or old infos.
         */
        public static void recycle(InfoRecord record) {
            record.flags = 0;
            record.preInfo = null;
            record.postInfo = null;
            pool.release(record);
        }
    }
}
