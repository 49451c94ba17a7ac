/*
 * Maps the indices that callers use, which skip hidden children, onto the RecyclerView's raw child
 * indices. The Bucket bitmap holds one hidden flag per raw child, and hiddenViews holds the hidden
 * views themselves. Adding, attaching, detaching and removing each update the bitmap at the
 * translated offset before the RecyclerView changes, so that flags and children stay aligned.
 * Hiding a view also lowers its accessibility importance, and unhide restores it. Most methods
 * cast the callback to RecyclerViewChildCallback, so a Callback of any other type fails with
 * ClassCastException.
 */
package nc.renaelcrepus.appcache;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 辅助 RecyclerView 管理子视图，将其分为正常视图和隐藏视图。
 * 隐藏视图仍是父级的子视图，但不计入可见子视图的索引和数量。
 */
public class ChildHelper {
    public final Callback callback;
    public final Bucket bucket;
    /**
     * Hidden views in the order they were hidden. Their count is subtracted from the raw child
     * count in getVisibleChildCount.
     */
    public final List<View> hiddenViews;

    public ChildHelper(Callback callback) {
        this.callback = callback;
        bucket = new Bucket();
        hiddenViews = new ArrayList<>();
    }

    /**
     * 将子级添加到此ViewGroup。
     *
     * @param child 要添加的子视图
     * @param index 添加子项的索引位置
     * @param hidden 子视图是否应标记为隐藏
     */
    public void addView(View child, int index, boolean hidden) {
        final int offset;
        // A negative index appends after every raw child, hidden ones included. Any other index is
        // first translated past the hidden children.
        if (index < 0) {
            offset = ((RecyclerViewChildCallback) callback).getChildCount();
        } else {
            offset = getOffsetChildIndex(index);
        }
        // The flag is inserted before the view so the later flags shift right together with the
        // children the RecyclerView shifts.
        bucket.insert(offset, hidden);
        if (hidden) {
            hideView(child);
        }
        RecyclerViewChildCallback childCallback = (RecyclerViewChildCallback) callback;
        childCallback.recyclerView.addView(child, offset);
        RecyclerView recyclerView = childCallback.recyclerView;
        RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(child);
        // Attach notifications go first to the RecyclerView, then to the adapter when the view has
        // a holder, then to each listener.
        recyclerView.onChildAttachedToWindow(child);
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null && holder != null) {
            adapter.onViewAttachedToWindow(holder);
        }
        List<RecyclerView.OnChildAttachStateChangeListener> listeners = recyclerView.mOnChildAttachStateListeners;
        if (listeners != null) {
            int size = listeners.size();
            // 倒序通知子视图附加监听器
            while (--size >= 0) {
                recyclerView.mOnChildAttachStateListeners.get(size).onChildViewAttachedToWindow(child);
            }
        }
    }

    /**
     * Converts a caller index into a raw index. It starts with offset equal to index, adds the
     * shortfall index - (offset - hiddenBefore) until exactly index visible children precede
     * offset, then steps past hidden flags. Example: five raw children with 1 and 2 hidden, index
     * 2: offset 2 has 1 hidden before it, so diff is 1; offset 3 has 2, so diff is 1; offset 4 has
     * 2, so diff is 0 and bit 4 is clear, giving 4. The result is -1 for a negative index or when
     * the search passes the raw child count.
     */
    public final int getOffsetChildIndex(int index) {
        if (index < 0){
            return -1;
        }
        final int limit = ((RecyclerViewChildCallback) callback).getChildCount();
        int offset = index;
        while (offset < limit) {
            final int removedBefore = bucket.countOnesBefore(offset);
            final int diff = index - (offset - removedBefore);
            if (diff == 0) {
                while (bucket.get(offset)) { // 跳过隐藏视图
                    offset++;
                }
                return offset;
            } else {
                offset += diff;
            }
        }
        return -1;
    }

    /**
     * 返回指定索引处的子级，不考虑隐藏状态。
     */
    public View getRawChildAt(int index) {
        return ((RecyclerViewChildCallback) callback).recyclerView.getChildAt(index);
    }

    /**
     * 返回视图在可见子视图中的索引。
     * 如果对应的视图处于隐藏状态或不是子视图，则方法将返回-1。
     *
     * @param child 要使用的子视图
     */
    public int indexOfVisibleChild(View child) {
        final int offset = ((RecyclerViewChildCallback) callback).recyclerView.indexOfChild(child);
        if (offset == -1) {
            return -1;
        }

        boolean isHidden = bucket.get(offset);
        if (isHidden) {
            return -1;
        }

        // The visible index is the raw offset minus the hidden flags before it. Example: raw
        // offset 4 with 1 and 2 hidden gives 2.
        int previousCount = bucket.countOnesBefore(offset);
        return offset - previousCount;
    }

    /**
     * 返回调用方视角下指定索引的可见子级。索引超出边界时返回null。
     *
     * @param index 调用方视角下子级的索引
     */
    public View getVisibleChildAt(int index) {
        final int offset = getOffsetChildIndex(index);
        // getOffsetChildIndex yields -1 for an out-of-range index, and that -1 is passed to the
        // callback's getChildAt unchanged.
        return ((RecyclerViewChildCallback) callback).getChildAt(offset);
    }

    /**
     * 返回不含隐藏视图的子级数量。
     */
    public int getVisibleChildCount() {
        // This count is correct only while hiddenViews holds each hidden child exactly once.
        return ((RecyclerViewChildCallback) callback).getChildCount() - hiddenViews.size();
    }

    /**
     * 返回此ViewGroup的子级数量，包括隐藏视图。
     */
    public int getChildCount() {
        return ((RecyclerViewChildCallback) callback).getChildCount();
    }

    /**
     * 从视图移除指定索引的子视图。
     *
     * @param index 从调用方的角度转换的索引
     */
    public void removeViewAt(int index) {
        // The index is translated first. When no view exists at that offset, neither the bitmap
        // nor the RecyclerView changes.
        final int offset = getOffsetChildIndex(index);
        final View view = ((RecyclerViewChildCallback) callback).getChildAt(offset);
        if (view != null) {
            // The flag is removed before the view so later flags shift left together with their
            // children. A hidden view is also dropped from hiddenViews and gets its accessibility
            // importance back.
            final boolean wasHidden = bucket.removeAt(offset);
            if (wasHidden) {
                unhide(view);
            }
            ((RecyclerViewChildCallback) callback).removeViewAt(offset);
        }
    }

    /**
     * Drops the view from hiddenViews. If the view has a holder, it restores the importance saved
     * by hideView and resets the saved value to 0. It returns false and changes nothing when the
     * view was not in the list; the bitmap is left for the caller to update.
     */
    public final boolean unhide(View child) {
        if (hiddenViews.remove(child)) {
            RecyclerViewChildCallback childCallback = (RecyclerViewChildCallback) callback;
            RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(child);
            if (holder != null) {
                // 恢复隐藏前记录的无障碍重要性
                childCallback.recyclerView.setChildImportantForAccessibilityInternal(holder, holder.mWasImportantForAccessibilityBeforeHidden);
                holder.mWasImportantForAccessibilityBeforeHidden = 0;
            }
            return true;
        }
        return false;
    }

    /**
     * 将子视图从父视图中分离出来。
     *
     * @param index 从调用方的角度转换的索引
     */
    public void detachViewFromParent(int index) {
        // The flag is removed from the bitmap even when no child is found at the offset.
        final int offset = getOffsetChildIndex(index);
        bucket.removeAt(offset);
        RecyclerViewChildCallback childCallback = (RecyclerViewChildCallback) callback;
        View child = childCallback.recyclerView.getChildAt(offset);
        if (child != null) {
            RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(child);
            if (holder != null) {
                // Detaching a holder that is already temporarily detached is rejected, unless that
                // holder is ignored.
                if (holder.isTmpDetached() && !holder.shouldIgnore()) {
                    StringBuilder builder = new StringBuilder().append("called detach on an already detached child ")
                            .append(holder);
                    String message = ExceptionLabels.withLabel(childCallback.recyclerView, builder);
                    throw new IllegalArgumentException(message);
                }
                // 标记为临时分离
                holder.addFlags(256);
            }
        }
        childCallback.recyclerView.detachViewFromParent(offset);
    }

    /**
     * 根据当前可见态向父类添加视图。
     *
     * @param child 要添加的子视图
     * @param index 添加子项的索引位置
     * @param layoutParams 要使用的布局参数
     * @param hidden 是否应将子级添加为隐藏状态
     */
    public void attachViewToParent(View child, int index, ViewGroup.LayoutParams layoutParams, boolean hidden) {
        final int offset;
        if (index < 0) {
            offset = ((RecyclerViewChildCallback) callback).getChildCount();
        } else {
            offset = getOffsetChildIndex(index);
        }
        bucket.insert(offset, hidden);
        if (hidden) {
            hideView(child);
        }
        RecyclerViewChildCallback childCallback = (RecyclerViewChildCallback) callback;
        RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(child);
        // Only a holder that is temporarily detached, or ignored, may be attached. Its 0x100 flag,
        // the same bit that detachViewFromParent sets as 256, is then cleared.
        if (holder != null) {
            if (!holder.isTmpDetached() && !holder.shouldIgnore()) {
                StringBuilder builder = new StringBuilder().append("Called attach on a child which is not detached: ")
                        .append(holder);
                String message = ExceptionLabels.withLabel(childCallback.recyclerView, builder);
                throw new IllegalArgumentException(message);
            }
            // 清除临时分离标记
            holder.mFlags &= ~0x100;
        }
        childCallback.recyclerView.attachViewToParent(child, offset, layoutParams);
    }

    /**
     * Adds the view to hiddenViews. If the view has a holder, it saves the holder's pending
     * accessibility state, or the view's current importance when that state is -1, and then sets
     * importance 4. The bitmap is updated by the caller.
     */
    public final void hideView(View view) {
        hiddenViews.add(view);
        RecyclerViewChildCallback childCallback = (RecyclerViewChildCallback) callback;
        RecyclerView.ViewHolder holder = RecyclerView.getChildViewHolderInt(view);
        if (holder != null) {
            RecyclerView recyclerView = childCallback.recyclerView;
            int importance = holder.mPendingAccessibilityState;
            // 记录隐藏前的无障碍重要性，再将视图设为不可访问
            holder.mWasImportantForAccessibilityBeforeHidden = importance == -1 ? ViewAccessibility.getImportance(holder.itemView) : importance;
            recyclerView.setChildImportantForAccessibilityInternal(holder, 4);
        }
    }

    /**
     * 判断该视图是否处于隐藏状态。
     *
     * @param view 要测试的子视图
     * @return 如果给定视图在隐藏列表中，则为真；否则为假。
     */
    public boolean isHidden(View view) {
        // This is a linear search, so its cost grows with the number of hidden views.
        return hiddenViews.contains(view);
    }

    @Override
    public String toString() {
        return bucket.toString() + ", hidden list:" + hiddenViews.size();
    }

    /*
     * 以位图记录每个子视图是否隐藏，每段 64 位，超出部分链接到下一段。
     */
    public static class Bucket {
        /**
         * Each segment holds 64 flags, so raw index 64 is bit 0 of the next segment.
         */
        static final int BITS_PER_WORD = Long.SIZE;
        /**
         * The top bit of a segment; it carries into the next segment on insert.
         */
        static final long LAST_BIT = 1L << (Long.SIZE - 1);

        public long bits = 0;
        public Bucket next;

        /*
         * 在指定索引处插入给定的隐藏标志，并将其后的数据向右移动一位。
         */
        public void insert(int index, boolean value) {
            // An index past this segment recurses into the next one with 64 subtracted, creating
            // that segment if needed.
            if (index >= BITS_PER_WORD) {
                ensureNext();
                next.insert(index - BITS_PER_WORD, value);
            } else {
                // The top bit is saved before the shift pushes it out, then inserted at index 0 of
                // the next segment. Example: bits 0b1011, insert true at 1: before is 0b1, after
                // is 0b10100, and setting bit 1 gives 0b10111.
                final boolean nextLast = (bits & LAST_BIT) != 0;
                long mask = (1L << index) - 1;
                final long before = bits & mask;
                final long after = (bits & ~mask) << 1;
                bits = before | after;
                if (value) {
                    set(index);
                } else {
                    clear(index);
                }
                // The carry moves on whenever a next segment exists, even when the carry is false,
                // because every later flag must shift right as well.
                if (nextLast || next != null) {
                    ensureNext();
                    next.insert(0, nextLast);
                }
            }
        }

        /*
         * 删除指定索引处的值，并将其后的所有值向左移动一位。
         */
        public boolean removeAt(int index) {
            if (index >= BITS_PER_WORD) {
                ensureNext();
                return next.removeAt(index - BITS_PER_WORD);
            } else {
                // Example: bits 0b10110, remove index 2: the value is true, clearing gives
                // 0b10010, before is 0b10, the rotation of 0b10000 gives 0b1000, and the result is
                // 0b1010.
                long mask = (1L << index);
                final boolean value = (bits & mask) != 0;
                bits &= ~mask;
                mask = mask - 1;
                final long before = bits & mask;
                // cannot simply right shift because those disappearing bits need to be kept
                final long after = Long.rotateRight(bits & ~mask, 1);
                bits = before | after;
                // The rotation leaves the top bit at 0, because the removed bit was cleared and
                // the bits below the index were masked out. The top bit is then filled from bit 0
                // of the next segment, which the recursive call removes.
                if (next != null) {
                    if (next.get(0)) {
                        set(BITS_PER_WORD - 1);
                    }
                    next.removeAt(0);
                }
                return value;
            }
        }

        /**
         * Reading past the last segment creates empty segments, so get can lengthen the chain.
         * Flags that were never set read as false.
         */
        public boolean get(int index) {
            if (index >= BITS_PER_WORD) {
                ensureNext();
                return next.get(index - BITS_PER_WORD);
            } else {
                return (bits & (1L << index)) != 0;
            }
        }

        public void set(int index) {
            if (index >= BITS_PER_WORD) {
                ensureNext();
                next.set(index - BITS_PER_WORD);
            } else {
                bits |= (1L << index);
            }
        }

        public void clear(int index) {
            if (index >= BITS_PER_WORD) {
                // Unlike set, clearing past the end of the chain does nothing, since segments that
                // do not exist already read as 0.
                if (next != null) {
                    next.clear(index - BITS_PER_WORD);
                }
            } else {
                bits &= ~(1L << index);
            }
        }

        /**
         * Zeroes every segment but keeps the chain.
         */
        public void reset() {
            bits = 0;
            if (next != null)
                next.reset();
        }

        /*
         * 返回指定索引之前（不含该索引）为 1 的位数。
         */
        public int countOnesBefore(int index) {
            // An index of 64 or more is handled apart because Java masks long shift distances to
            // six bits, so 1L << 64 would be 1 and the mask would be empty. In the last segment
            // such an index counts the whole word; otherwise the count recurses with 64 subtracted
            // and adds this word's full count.
            if (next == null) {
                if (index >= BITS_PER_WORD) {
                    return Long.bitCount(bits);
                }
                return Long.bitCount(bits & ((1L << index) - 1));
            }
            if (index < BITS_PER_WORD) {
                return Long.bitCount(bits & ((1L << index) - 1));
            } else {
                return next.countOnesBefore(index - BITS_PER_WORD) + Long.bitCount(bits);
            }
        }

        public final void ensureNext() {
            if (next == null) {
                next = new Bucket();
            }
        }

        @Override
        public String toString() {
            // Prints the last segment first, each word without leading zeros, with the words
            // joined by xx.
            return next == null ? Long.toBinaryString(bits) : next.toString() + "xx" + Long.toBinaryString(bits);
        }
    }

    /**
     * Marker type with no members; ChildHelper casts it to RecyclerViewChildCallback before using
     * it.
     */
    public interface Callback {
    }
}
