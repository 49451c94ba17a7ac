/*
 * Handles a queued message by scrolling the owner's list to bring the item range beginning at
 * start into view, choosing a target from the visible positions. Returns false when the owner has
 * no RecyclerView, true otherwise.
 */
package nc.renaelcrepus.appcache;

import android.os.Handler;
import android.os.Message;

public class ScrollMessageCallback implements Handler.Callback {

    public final ItemAdapter owner;

    public final int start;
    public final int end;

    public ScrollMessageCallback(ItemAdapter owner, int start, int end) {
        this.owner = owner;
        this.start = start;
        this.end = end;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (this.owner.getRecyclerView() == null) {
            return false;
        } else {
            int firstVisible = this.owner.getFlexibleLayoutManager().findFirstVisibleItemPosition();
            int lastVisible = this.owner.getFlexibleLayoutManager().findLastVisibleItemPosition();
            // Example: start 10, end 3, visible 5 to 11 gives 13 - 11 = 2 > 0 and offset min(5, 2)
            // = 2, so the target is 7 with one span; with spanCount 3 the target is 5 + 2 + 3 =
            // 10.
            if (this.start + this.end - lastVisible > 0) {
                int offset = Math.min(this.start - firstVisible, Math.max(0, this.start + this.end - lastVisible));
                int spanCount = this.owner.getFlexibleLayoutManager().getSpanCount();
                int target = firstVisible + (spanCount > 1 ? offset % spanCount + spanCount : offset);
                this.owner.smoothScrollToPosition(target);
            } else if (this.start < firstVisible) {
                this.owner.smoothScrollToPosition(this.start);
            }

            return true;
        }
    }
}
