/*
 * RecyclerView decoration that gives every item 12dp margins on the left, right and bottom. Only
 * the first item gets an extra top margin, and all sizes are converted to pixels through
 * DensityUtils.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration
{
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Preconditions.requireNotNullParameter(outRect, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(parent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(state, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Cast check on the layout params; the returned position is not used here.
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();

        // Resetting first keeps the top offset at zero for every item except position 0.
        outRect.set(0, 0, 0, 0); // Default to zero spacing

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        int position = ((RecyclerView.LayoutParams) layoutParams).getViewLayoutPosition();

        // Add top spacing only for the first item (index 0)
        if (position == 0) {
            // Example: in a list of three, item 0 gets about 14.3dp above it while items 1 and 2
            // get none, so the gap between neighbours comes only from the 12dp bottom margin.
            outRect.top = DensityUtils.dipToPxF(14.3f);
        }
        outRect.bottom = DensityUtils.dipToPx(12);
        outRect.left = DensityUtils.dipToPx(12);
        outRect.right = DensityUtils.dipToPx(12);
    }
}
