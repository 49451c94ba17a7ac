package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.appcache.ScrollSettleRunnable;
import nc.renaelcrepus.appcache.ViewTransformer;

/**
 * Stand-in for DiscreteScrollView (com.yarolegovich:discrete-scrollview, not served here): a horizontal
 * RecyclerView whose current item sits in the centre (the first one when a list is set, or the one scrolled to).
 * It settles on one item at a time, hands each visible item with its offset from the centre (in item widths) to the
 * item transformer, and tells its item-changed listeners (U) when the centred item changes.
 */
public class DiscreteScrollView extends RecyclerView {

    /** Hears which item is centred: its holder and adapter position. */
    public interface OnItemChangedListener<T extends RecyclerView.ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }

    /** The item-changed listeners; callers add to it. */
    public final List<OnItemChangedListener> U = new ArrayList<>();
    public final d scrollStateListener = new d(this);
    public ViewTransformer itemTransformer;
    public int itemTransitionTimeMillis = 150;
    public boolean slideOnFling;
    public SnapHelper snapHelper;
    public int currentPosition = RecyclerView.NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setClipToPadding(false);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                if (getChildCount() == 0 && state.getItemCount() > 0) {
                    // pads both sides by half the free width, so that the first and the last item can be centred
                    View first = recycler.getViewForPosition(0);
                    measureChildWithMargins(first, 0, 0);
                    int padding = Math.max(0, (getWidth() - getDecoratedMeasuredWidth(first)) / 2);
                    DiscreteScrollView.this.setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
                    recycler.recycleView(first);
                }
                super.onLayoutChildren(recycler, state);
            }

            /** Centres the given item: its start at the start padding. */
            @Override
            public void scrollToPosition(int position) {
                scrollToPositionWithOffset(position, 0);
            }

            @Override
            public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
                LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override
                    public int calculateTimeForScrolling(int dx) {
                        return Math.min(super.calculateTimeForScrolling(dx), itemTransitionTimeMillis);
                    }
                };
                scroller.setTargetPosition(position);
                startSmoothScroll(scroller);
            }
        });
        attachSnapHelper();
        addOnScrollListener(scrollStateListener);
    }

    /** How long a scroll to a neighbouring item takes at most. */
    public void setItemTransitionTimeMillis(int millis) {
        this.itemTransitionTimeMillis = millis;
    }

    /** Whether a fling may slide over several items (otherwise it moves one item). */
    public void setSlideOnFling(boolean slideOnFling) {
        this.slideOnFling = slideOnFling;
        attachSnapHelper();
    }

    public void setItemTransformer(ViewTransformer transformer) {
        this.itemTransformer = transformer;
        applyItemTransform();
    }

    public final void attachSnapHelper() {
        if (snapHelper != null) {
            snapHelper.attachToRecyclerView(null);
        }
        snapHelper = slideOnFling ? new LinearSnapHelper() : new PagerSnapHelper();
        snapHelper.attachToRecyclerView(this);
    }

    /** A new list: its first item becomes current once it is laid out. */
    @Override
    public void setAdapter(Adapter adapter) {
        currentPosition = RecyclerView.NO_POSITION;
        super.setAdapter(adapter);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyItemTransform();
        if (getChildCount() > 0 && getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
            // a layout with items (the first, or one after scrollToPosition): tell of the centred item once placed
            post(new ScrollSettleRunnable(scrollStateListener));
        }
    }

    public final void applyItemTransform() {
        if (itemTransformer == null) {
            return;
        }
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = (child.getLeft() + child.getRight()) / 2f;
            float width = child.getWidth() > 0 ? child.getWidth() : 1f;
            float position = Math.max(-1f, Math.min(1f, (childCenter - center) / width));
            itemTransformer.transform(child, position);
        }
    }

    /** Tells the listeners of the centred item, when it is another than last told. */
    public final void notifyCurrentItemChanged() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null || snapHelper == null) {
            return;
        }
        View view = snapHelper.findSnapView(layoutManager);
        if (view == null) {
            return;
        }
        RecyclerView.ViewHolder holder = getChildViewHolder(view);
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION || position == currentPosition) {
            return;
        }
        currentPosition = position;
        for (OnItemChangedListener listener : new ArrayList<>(U)) {
            listener.onCurrentItemChanged(holder, position);
        }
    }

    /** Access for ScrollSettleRunnable. */
    public static void H(DiscreteScrollView view) {
        view.notifyCurrentItemChanged();
    }

    /** Follows the view's scrolling: transforms the items as they move and tells of the new item when it settles. */
    public static final class d extends RecyclerView.OnScrollListener {
        public final DiscreteScrollView this$0;

        public d(DiscreteScrollView view) {
            this.this$0 = view;
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            this$0.applyItemTransform();
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                this$0.post(new ScrollSettleRunnable(this));
            }
        }
    }
}
