package nc.renaelcrepus.appcache;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 创造一个回调方法
 */
public class RecyclerUpdateCallback implements te.a {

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
    public void do__2(te.b op) {
        switch (op.do__2) {
            case 1:
                recyclerView.final_.J(recyclerView, op.if__2, op.new_);
                break;
            case 2:
                recyclerView.final_.M(recyclerView, op.if__2, op.new_);
                break;
            case 4:
                recyclerView.final_.O(recyclerView, op.if__2, op.new_, op.for_);
                break;
            case 8:
                recyclerView.final_.L(recyclerView, op.if__2, op.new_, 1);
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
    public void for_(int positionStart, int itemCount, Object payload) {
        final int childCount = recyclerView.case_.goto_();
        final int positionEnd = positionStart + itemCount;
        for (int i = 0; i < childCount; i++) {
            final View child = recyclerView.case_.else_(i);
            final RecyclerView.ViewHolder holder = RecyclerView.instanceof_(child);
            if (holder == null || holder.package_()) {
                continue;
            }
            if (holder.new_ >= positionStart && holder.new_ < positionEnd) {
                holder.this_(2);
                holder.do__2(payload);
                ((RecyclerView.n) child.getLayoutParams()).for_ = true;
            }
        }
        final RecyclerView.t recycler = recyclerView.for_;
        int cachedIndex = recycler.for_.size();
        while (--cachedIndex >= 0) {
            final RecyclerView.ViewHolder holder = recycler.for_.get(cachedIndex);
            if (holder == null) {
                continue;
            }
            if (holder.new_ >= positionStart && holder.new_ < positionEnd) {
                holder.this_(2);
                recycler.else_(cachedIndex);
            }
        }
        recyclerView.w = true;
    }

    @Override
    public RecyclerView.ViewHolder if__2(int position) {
        RecyclerView.ViewHolder result = null;
        final int childCount = recyclerView.case_.goto_();
        for (int i = 0; i < childCount; i++) {
            final RecyclerView.ViewHolder holder = RecyclerView.instanceof_(recyclerView.case_.else_(i));
            if (holder != null && !holder.public_() && holder.new_ == position) {
                if (!recyclerView.case_.catch_(holder.if__2)) {
                    result = holder;
                    break;
                }
                result = holder;
            }
        }
        if (result == null) {
            return null;
        }
        if (recyclerView.case_.catch_(result.if__2)) {
            return null;
        }
        return result;
    }

    @Override
    public void new_(int positionStart, int itemCount) {
        final int childCount = recyclerView.case_.goto_();
        for (int i = 0; i < childCount; i++) {
            final RecyclerView.ViewHolder holder = RecyclerView.instanceof_(recyclerView.case_.else_(i));
            if (holder != null && !holder.package_() && holder.new_ >= positionStart) {
                holder.throws_(itemCount, false);
                recyclerView.s.case_ = true;
            }
        }
        final RecyclerView.t recycler = recyclerView.for_;
        final int cachedCount = recycler.for_.size();
        for (int i = 0; i < cachedCount; i++) {
            final RecyclerView.ViewHolder holder = recycler.for_.get(i);
            if (holder != null && holder.new_ >= positionStart) {
                holder.throws_(itemCount, true);
            }
        }
        recyclerView.requestLayout();
        recyclerView.v = true;
    }

    @Override
    public void try_(int from, int to) {
        final int childCount = recyclerView.case_.goto_();
        int start;
        int end;
        int inBetweenOffset;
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
            final RecyclerView.ViewHolder holder = RecyclerView.instanceof_(recyclerView.case_.else_(i));
            if (holder != null) {
                final int holderPosition = holder.new_;
                if (holderPosition >= start && holderPosition <= end) {
                    if (holderPosition == from) {
                        holder.throws_(to - from, false);
                    } else {
                        holder.throws_(inBetweenOffset, false);
                    }
                    recyclerView.s.case_ = true;
                }
            }
        }
        final RecyclerView.t recycler = recyclerView.for_;
        int cacheStart;
        int cacheEnd;
        int cacheOffset = -1;
        if (from < to) {
            cacheStart = from;
            cacheEnd = to;
        } else {
            cacheEnd = from;
            cacheStart = to;
            cacheOffset = 1;
        }
        final int cachedCount = recycler.for_.size();
        for (int i = 0; i < cachedCount; i++) {
            final RecyclerView.ViewHolder holder = recycler.for_.get(i);
            if (holder != null) {
                final int holderPosition = holder.new_;
                if (holderPosition >= cacheStart && holderPosition <= cacheEnd) {
                    if (holderPosition == from) {
                        holder.throws_(to - from, false);
                    } else {
                        holder.throws_(cacheOffset, false);
                    }
                }
            }
        }
        recyclerView.requestLayout();
        recyclerView.v = true;
    }
}
