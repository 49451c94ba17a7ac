/*
 * Draws thin horizontal divider lines across a RecyclerView's children, each inset 16 dp from both
 * sides and placed at the child's bottom edge. It builds one Paint in the constructor and reuses
 * it on every draw.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SeparatorItemDecoration extends RecyclerView.ItemDecoration {
    public final Paint paint;
    
    public SeparatorItemDecoration() {
        super();
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; the stroke width is 0.7 dp converted to pixels.
        final Paint paint = new Paint(1);
        paint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        paint.setStrokeWidth(DensityUtils.dpToPx(0.7f));
        this.paint = paint;
    }

    @Override
    public void onDraw(final Canvas canvas, final RecyclerView recyclerView, final RecyclerView.State state) {
        // Example: five children give lines under children 1 to 3, and fewer than three children
        // draw none.
        int n = recyclerView.getChildCount() - 1;
        // A divider under every child except the first and the last.
        for (int i = 1; i < n; i++) {
            final View child = recyclerView.getChildAt(i);
            canvas.drawLine(child.getLeft() + DensityUtils.dpToPx(16), (float)child.getBottom(), child.getRight() - DensityUtils.dpToPx(16), (float)child.getBottom(), this.paint);
        }
    }
}
