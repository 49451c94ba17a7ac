/*
 * Draws thin horizontal dividers under RecyclerView children and adds a top gap before one chosen
 * item. The constructor fixes the paint color and stroke width. getItemOffsets clears each item's
 * offsets and sets a 12 dp top margin only for the item at skipPosition. onDraw draws a line under
 * each visible child except the last one and except the child at index skipPosition - 1, so no
 * divider sits right above the gap. A skipPosition of 0 turns the gap off and leaves every divider
 * in place.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public final Paint paint;
    public int skipPosition;

    public DividerItemDecoration(int skipPosition2) {
        this.skipPosition = skipPosition2;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the edges of the thin line.
        Paint paint = new Paint(1);
        int parseColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
        paint.setColor(parseColor);
        // Converts 0.7 dp to pixels so the divider keeps the same thickness across screen
        // densities.
        paint.setStrokeWidth(DensityUtils.dpToPxFloat(0.7f));
        this.paint = paint;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Preconditions.requireNotNullParameter(rect, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(recyclerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(state, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Starts from zero offsets, so the gap case below is the only one that adds space.
        rect.set(0, 0, 0, 0);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        int position = ((RecyclerView.LayoutParams) layoutParams).getViewLayoutPosition();
        if (this.skipPosition != 0 && position == this.skipPosition) {
            rect.top = DensityUtils.dpToPx(12);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        Preconditions.requireNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(recyclerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(state, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int childCount = recyclerView.getChildCount();
        int i = 0;
        int i2 = childCount - 1;
        // Stops at childCount - 1, so the last visible child gets no divider, and with 0 or 1
        // children nothing is drawn.
        while (i < i2) {
            int i3 = i + 1;
            // Compares the child index, not the adapter position. For skipPosition 3, the child at
            // index 2 (the third visible one) gets no line.
            if (i != this.skipPosition - 1) {
                View childAt = recyclerView.getChildAt(i);
                float left = childAt.getLeft();
                // Draws the line along the child's bottom edge, inset 16 dp from its left and
                // right sides.
                canvas.drawLine(DensityUtils.dpToPxFloat(16) + left, childAt.getBottom(),
                        childAt.getRight() - DensityUtils.dpToPxFloat(16), childAt.getBottom(), this.paint);
            }
            i = i3;
        }
    }
}
