package nc.renaelcrepus.appcache;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Comparator;

public class ViewHolderPositionComparator implements Comparator<RecyclerView.a0> {
    public ViewHolderPositionComparator(PendingItemAnimator pendingItemAnimator) {
    }

    @Override
    public int compare(RecyclerView.a0 lhs, RecyclerView.a0 rhs) {
        return lhs.const_() - rhs.const_();
    }
}
