/*
 * Supplies horizontal-axis measurements for a RecyclerView.LayoutManager. Each override reads
 * edges, widths, padding or measure modes from the layout manager, and offsetChildren shifts the
 * children along x. The three bounding-box getters share the inherited tmpRect, so each call
 * overwrites the rectangle the previous one filled.
 */
package nc.renaelcrepus.appcache;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class HorizontalOrientationHelper extends OrientationHelper {
    @Override
    public int getDecoratedMeasurement(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Decorated right edge plus the right margin; for example, a decorated right of 200 with a
        // margin of 8 gives 208.
        return this.layoutManager.getDecoratedRight(view) + layoutParams.rightMargin;
    }

    @Override
    public int getDecoratedMeasurementInOther(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Cross-axis size: decorated measured height plus the top and bottom margins.
        return this.layoutManager.getDecoratedMeasuredHeight(view) + layoutParams.topMargin + layoutParams.bottomMargin;
    }

    @Override
    public int getDecoratedMeasurementWithMargins(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Decorated left edge minus the left margin; for example, 40 with a margin of 8 gives 32.
        return this.layoutManager.getDecoratedLeft(view) - layoutParams.leftMargin;
    }

    @Override
    public int getDecoratedStart(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Full horizontal footprint; for example, a decorated width of 100 with margins of 8 and 8
        // gives 116.
        return this.layoutManager.getDecoratedMeasuredWidth(view) + layoutParams.leftMargin + layoutParams.rightMargin;
    }

    @Override
    public void offsetChildren(int i) {
        this.layoutManager.offsetChildrenHorizontal(i);
    }

    public HorizontalOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        super(layoutManager, null);
    }

    @Override
    public int getStartAfterPadding() {
        return this.layoutManager.getWidthMode();
    }

    @Override
    public int getEnd() {
        return this.layoutManager.getWidth();
    }

    @Override
    public int getEndAfterPadding() {
        return this.layoutManager.getWidth();
    }

    @Override
    public int getModeInOther() {
        return this.layoutManager.getHeightMode();
    }

    @Override
    public int getTotalSpace() {
        // Width left between the paddings; for example, a width of 1080 with paddings of 16 and 16
        // gives 1048.
        return (this.layoutManager.getWidth() - this.layoutManager.getPaddingLeft()) - this.layoutManager.getPaddingRight();
    }

    @Override
    public int getDecoratedEnd(View view) {
        // Fills tmpRect with the view's decorated bounds after its transform is applied, then
        // reads the right edge.
        this.layoutManager.getTransformedBoundingBox(view, true, this.tmpRect);
        return this.tmpRect.right;
    }

    @Override
    public int getDecoratedStartWithMargins(View view) {
        this.layoutManager.getTransformedBoundingBox(view, true, this.tmpRect);
        return this.tmpRect.left;
    }

    @Override
    public int getDecoratedEndWithMargins(View view) {
        this.layoutManager.getTransformedBoundingBox(view, true, this.tmpRect);
        return this.tmpRect.right;
    }

    @Override
    public int getEndPadding() {
        // The x position where content stops, counted from the left edge.
        return this.layoutManager.getWidth() - this.layoutManager.getPaddingRight();
    }

    @Override
    public int getLayoutStart() {
        return this.layoutManager.getPaddingRight();
    }

    @Override
    public int getStartPadding() {
        return this.layoutManager.getPaddingLeft();
    }
}
