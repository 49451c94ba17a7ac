/*
 * Sorts view holders by descending item id; the animator argument is ignored.
 */
package nc.renaelcrepus.appcache;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Comparator;

public class ViewHolderOrderComparator implements Comparator {

    public ViewHolderOrderComparator(PendingItemAnimator sorter) {}

    @Override
    public int compare(Object o1, Object o2) {
        RecyclerView.ViewHolder viewHolder1 = (RecyclerView.ViewHolder) o1;
        // Computes o2 minus o1, so ids 5 and 9 put 9 first.
        return (int) (((RecyclerView.ViewHolder) o2).getItemId() - viewHolder1.getItemId());
    }

}
