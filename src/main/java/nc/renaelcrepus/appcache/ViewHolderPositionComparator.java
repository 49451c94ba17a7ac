/*
 * Sorts RecyclerView view holders by ascending layout position.
 */
package nc.renaelcrepus.appcache;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Comparator;

public class ViewHolderPositionComparator implements Comparator<RecyclerView.ViewHolder> {
    public ViewHolderPositionComparator(PendingItemAnimator pendingItemAnimator) {
    }

    @Override
    public int compare(RecyclerView.ViewHolder lhs, RecyclerView.ViewHolder rhs) {
        // The result is negative when lhs comes first: positions 3 and 7 give -4, so the holder at
        // 3 sorts before the one at 7.
        return lhs.getLayoutPosition() - rhs.getLayoutPosition();
    }
}
