/*
 * Applies AdapterHelper's queued adapter updates to a RecyclerView's internals. It forwards each
 * update to the layout manager, shifts the positions of attached and cached view holders, flags
 * the holders in a changed range, and finds the holder shown at a position. The position-shifting
 * methods handle the attached children through the child helper and then the recycler's view
 * cache. They finish by requesting a layout and setting mItemsAddedOrRemoved, so the next layout
 * pass accounts for the change.
 */
package nc.renaelcrepus.appcache;

import android.view.View;

import androidx.recyclerview.widget.AdapterHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 创造一个回调方法
 */
public class RecyclerUpdateCallback implements AdapterHelper.Callback {

    public final RecyclerView recyclerView;

    public RecyclerUpdateCallback(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    /**
     * 派遣更新
     *
     * @param op 更新
     */
    @Override
    public void onDispatchFirstPass(AdapterHelper.UpdateOp op) {
        // cmd uses AdapterHelper.UpdateOp codes: 1 add, 2 remove, 4 update, 8 move; any other
        // value is ignored.
        switch (op.cmd) {
            case 1:
                recyclerView.mLayout.onItemsAdded(recyclerView, op.positionStart, op.itemCount);
                break;
            case 2:
                recyclerView.mLayout.onItemsRemoved(recyclerView, op.positionStart, op.itemCount);
                break;
            case 4:
                recyclerView.mLayout.onItemsUpdated(recyclerView, op.positionStart, op.itemCount, op.payload);
                break;
            case 8:
                // For a move, itemCount holds the target position, and exactly one item moves.
                recyclerView.mLayout.onItemsMoved(recyclerView, op.positionStart, op.itemCount, 1);
                break;
        }
    }

    /**
     * 设置元素标记
     *
     * @param positionStart 开始位置
     * @param itemCount     总个数
     */
    @Override
    public void markViewHoldersUpdated(int positionStart, int itemCount, Object payload) {
        // Covers the half-open range [positionStart, positionStart + itemCount): start 3 with
        // count 2 flags the holders at 3 and 4 only.
        final int childCount = recyclerView.mChildHelper.getUnfilteredChildCount();
        final int positionEnd = positionStart + itemCount;
        for (int i = 0; i < childCount; i++) {
            final View child = recyclerView.mChildHelper.getUnfilteredChildAt(i);
            final RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(child);
            if (holder == null || holder.shouldIgnore()) {
                continue;
            }
            if (holder.mPosition >= positionStart && holder.mPosition < positionEnd) {
                // Flag 2 is ViewHolder's update flag; the payload is kept for a partial rebind,
                // and dirty insets make the decorations be measured again.
                holder.addFlags(2);
                holder.addChangePayload(payload);
                ((RecyclerView.LayoutParams) child.getLayoutParams()).mInsetsDirty = true;
            }
        }
        final RecyclerView.Recycler recycler = recyclerView.mRecycler;
        int cachedIndex = recycler.mCachedViews.size();
        // Walks the cache backwards because recycleCachedViewAt removes the entry, which would
        // shift every later index.
        while (--cachedIndex >= 0) {
            final RecyclerView.ViewHolder holder = recycler.mCachedViews.get(cachedIndex);
            if (holder == null) {
                continue;
            }
            if (holder.mPosition >= positionStart && holder.mPosition < positionEnd) {
                holder.addFlags(2);
                // A cached view in the changed range is sent to the pool instead of being reused
                // as it is.
                recycler.recycleCachedViewAt(cachedIndex);
            }
        }
        recyclerView.mItemsChanged = true;
    }

    @Override
    public RecyclerView.ViewHolder findViewHolder(int position) {
        RecyclerView.ViewHolder result = null;
        final int childCount = recyclerView.mChildHelper.getUnfilteredChildCount();
        // A visible holder wins at once; a hidden one is kept only as a fallback while the search
        // continues, and removed holders never match.
        for (int i = 0; i < childCount; i++) {
            final RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(recyclerView.mChildHelper.getUnfilteredChildAt(i));
            if (holder != null && !holder.isRemoved() && holder.mPosition == position) {
                if (!recyclerView.mChildHelper.isHidden(holder.itemView)) {
                    result = holder;
                    break;
                }
                result = holder;
            }
        }
        if (result == null) {
            return null;
        }
        // A match that is only hidden is not returned, so the caller gets null for it.
        if (recyclerView.mChildHelper.isHidden(result.itemView)) {
            return null;
        }
        return result;
    }

    @Override
    public void offsetPositionsForAdd(int positionStart, int itemCount) {
        final int childCount = recyclerView.mChildHelper.getUnfilteredChildCount();
        for (int i = 0; i < childCount; i++) {
            final RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(recyclerView.mChildHelper.getUnfilteredChildAt(i));
            // Holders at or after the insert point move down by itemCount: inserting 2 items at 5
            // turns position 5 into 7, while 4 stays.
            if (holder != null && !holder.shouldIgnore() && holder.mPosition >= positionStart) {
                holder.offsetPosition(itemCount, false);
                recyclerView.mState.mStructureChanged = true;
            }
        }
        final RecyclerView.Recycler recycler = recyclerView.mRecycler;
        final int cachedCount = recycler.mCachedViews.size();
        for (int i = 0; i < cachedCount; i++) {
            final RecyclerView.ViewHolder holder = recycler.mCachedViews.get(i);
            if (holder != null && holder.mPosition >= positionStart) {
                // Cached holders pass true, so their pre-layout position shifts as well.
                holder.offsetPosition(itemCount, true);
            }
        }
        recyclerView.requestLayout();
        recyclerView.mItemsAddedOrRemoved = true;
    }

    @Override
    public void offsetPositionsForMove(int from, int to) {
        final int childCount = recyclerView.mChildHelper.getUnfilteredChildCount();
        int start;
        int end;
        int inBetweenOffset;
        // Worked example, moving from 2 to 5: holders 3 to 5 step back to 2 to 4, and the moved
        // holder goes from 2 to 5. Moving from 5 to 2: holders 2 to 4 step on to 3 to 5, and
        // holder 5 goes to 2.
        if (from < to) {
            start = from;
            end = to;
            inBetweenOffset = -1;
        } else {
            end = from;
            start = to;
            inBetweenOffset = 1;
        }
        for (int i = 0; i < childCount; i++) {
            final RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(recyclerView.mChildHelper.getUnfilteredChildAt(i));
            if (holder != null) {
                final int holderPosition = holder.mPosition;
                if (holderPosition >= start && holderPosition <= end) {
                    // The moved holder takes the full jump of to - from instead of the one-step
                    // shift.
                    if (holderPosition == from) {
                        holder.offsetPosition(to - from, false);
                    } else {
                        holder.offsetPosition(inBetweenOffset, false);
                    }
                    recyclerView.mState.mStructureChanged = true;
                }
            }
        }
        final RecyclerView.Recycler recycler = recyclerView.mRecycler;
        int cacheStart;
        int cacheEnd;
        // The same range and offsets are applied to cached views, but these do not mark the
        // structure as changed.
        int cacheOffset = -1;
        if (from < to) {
            cacheStart = from;
            cacheEnd = to;
        } else {
            cacheEnd = from;
            cacheStart = to;
            cacheOffset = 1;
        }
        final int cachedCount = recycler.mCachedViews.size();
        for (int i = 0; i < cachedCount; i++) {
            final RecyclerView.ViewHolder holder = recycler.mCachedViews.get(i);
            if (holder != null) {
                final int holderPosition = holder.mPosition;
                if (holderPosition >= cacheStart && holderPosition <= cacheEnd) {
                    if (holderPosition == from) {
                        holder.offsetPosition(to - from, false);
                    } else {
                        holder.offsetPosition(cacheOffset, false);
                    }
                }
            }
        }
        recyclerView.requestLayout();
        recyclerView.mItemsAddedOrRemoved = true;
    }
}
