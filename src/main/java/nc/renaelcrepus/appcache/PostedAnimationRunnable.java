/*
 * Runnable that re-posts itself on the RecyclerView until the item animator is idle and every
 * wrapped holder is ready, then reports a swipe to the adapter. It stops without re-posting when
 * the RecyclerView is null or detached, the wrapper is marked removed, or class_() returns -1.
 */
package nc.renaelcrepus.appcache;

import androidx.recyclerview.widget.RecyclerView;

public class PostedAnimationRunnable implements Runnable {

    public final RecyclerAdapterHost owner;
    public final RecyclerAdapterHost.HolderWrapper holder;
    public final int position;

    public PostedAnimationRunnable( RecyclerAdapterHost owner,  RecyclerAdapterHost.HolderWrapper wrapper,  int position) {
        this.owner = owner;
        this.holder = wrapper;
        this.position = position;
    }

    @Override
    public void run() {
        RecyclerView recyclerView = this.owner.recyclerView;
        // Any of these conditions ends the loop, because the repost further down sits inside this
        // block.
        if (recyclerView != null && recyclerView.isAttachedToWindow() && !holder.removed && holder.viewHolder.class_() != -1) {
            RecyclerView.ItemAnimator itemAnimator = this.owner.recyclerView.getItemAnimator();
            if (itemAnimator == null || !itemAnimator.isRunning()) {
                RecyclerAdapterHost owner = this.owner;
                int size = owner.holders.size();
                boolean ready = true;

                // A single wrapper that is not ready is enough to postpone the report.
                for (int i = 0; i < size; i++) {
                    if (!owner.holders.get(i).ready) {
                        ready = false;
                        break;
                    }
                }

                if (ready) {
                    ItemTouchCallback callback = this.owner.callback;
                    RecyclerView.ViewHolder viewHolder = holder.viewHolder;
                    int toPosition = position;
                    // The cast requires the owner's callback to be an ItemSwipeCallback and its
                    // listener to be an ItemAdapter; any other types throw ClassCastException.
                    ItemSwipeCallback itemSwipeCallback = (ItemSwipeCallback) callback;
                    // A report is made only when the content view is still translated
                    // horizontally; a translation of 0.0 means there is nothing to report.
                    if (viewHolder instanceof ItemSwipeCallback.SwipeViewHolder && ((ItemSwipeCallback.SwipeViewHolder) viewHolder).getContentView().getTranslationX() != 0.0F) {
                        ItemSwipeCallback.ItemSwipeListener itemSwipeListener = itemSwipeCallback.listener;
                        int fromPosition = viewHolder.class_();
                        ((ItemAdapter) itemSwipeListener).onItemSwiped(fromPosition, toPosition);
                    }
                    // It returns here whether or not a swipe was reported, so each runnable
                    // reaches this point only once.
                    return;
                }
            }

            // Reached while an item animation is running or some holder is not ready, and the
            // check is retried on the next post.
            this.owner.recyclerView.post(this);
        }
    }
}
