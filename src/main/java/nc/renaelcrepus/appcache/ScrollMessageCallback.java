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
        if (this.owner.recyclerView == null) {
            return false;
        } else {
            int firstVisible = this.owner.getLayoutManager().firstVisiblePosition();
            int lastVisible = this.owner.getLayoutManager().lastVisiblePosition();
            if (this.start + this.end - lastVisible > 0) {
                int offset = Math.min(this.start - firstVisible, Math.max(0, this.start + this.end - lastVisible));
                int spanCount = this.owner.getLayoutManager().spanCount();
                int target = firstVisible + (spanCount > 1 ? offset % spanCount + spanCount : offset);
                ItemAdapter.scrollTo(this.owner, target);
            } else if (this.start < firstVisible) {
                ItemAdapter.scrollTo(this.owner, this.start);
            }

            return true;
        }
    }
}
