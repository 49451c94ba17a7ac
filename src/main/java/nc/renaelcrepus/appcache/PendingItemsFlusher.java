/*
 * Runnable that drains a ListItemAnimator's pending view holders. Each holder gets an index in
 * iteration order and is then added to the animator's running holders.
 */
package nc.renaelcrepus.appcache;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Iterator;

public class PendingItemsFlusher implements Runnable {
    public final ListItemAnimator owner;

    public PendingItemsFlusher(ListItemAnimator animator) {
        this.owner = animator;
    }

    /**
     * Runs the animation of each pending holder, then clears the pending list.
     */
    @Override
    public void run() {
        // Indices start at 0 and rise by one per holder, so three pending holders get 0, 1 and 2.
        int i = 0;
        Iterator iterator = this.owner.pendingHolders.iterator();

        while (iterator.hasNext()) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) iterator.next();
            ListItemAnimator animator = this.owner;
            int next = i + 1;
            long duration;
            if (animator == null) {
                throw null;
            } else {
                duration = holder.getItemId();
                // A PlaybackCallback holder whose onSeek returns true skips the default animation.
                // Every other holder, and any whose onSeek returns false, gets runDefaultAnimation
                // with the same index.
                if ((holder instanceof PlaybackCallback ? !((PlaybackCallback) holder).onSeek(animator.new HolderListener(holder), animator.animationSpec, i) : true)) {
                    animator.runDefaultAnimation(holder, i);
                }

                animator.runningHolders.add(holder);
                i = next;
            }
        }

        // Clearing after the loop rather than during it keeps pendingHolders unchanged while its
        // iterator is still in use.
        this.owner.pendingHolders.clear();
    }
}
