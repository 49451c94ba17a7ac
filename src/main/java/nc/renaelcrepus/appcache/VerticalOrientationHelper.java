/*
 * Answers OrientationHelper's axis-neutral layout queries with vertical values from the
 * RecyclerView.LayoutManager passed to the constructor. Padding and size come from the manager's
 * height, width mode and padding. Per-child edges come either from decorated measurements plus or
 * minus LayoutParams margins, or from the shared tmpRect filled by getTransformedBoundingBox.
 * Scrolling goes through offsetChildrenVertical.
 */
package nc.renaelcrepus.appcache;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class VerticalOrientationHelper extends OrientationHelper {
    @Override
    public int getStartAfterPadding() {
        return this.layoutManager.getHeightMode();
    }

    @Override
    public int getEndAfterPadding() {
        return this.layoutManager.getHeight();
    }

    @Override
    public int getTotalSpace() {
        RecyclerView.LayoutManager layoutManager = this.layoutManager;
        // Height minus top and bottom padding: with a height of 1000, paddingTop 20 and
        // paddingBottom 30, this returns 950.
        return layoutManager.getHeight() - layoutManager.getPaddingTop() - this.layoutManager.getPaddingBottom();
    }

    @Override
    public int getEndPadding() {
        RecyclerView.LayoutManager layoutManager = this.layoutManager;
        // Height minus bottom padding, so the same example gives 1000 - 30 = 970.
        return layoutManager.getHeight() - layoutManager.getPaddingBottom();
    }

    @Override
    public int getModeInOther() {
        // Gives the measure mode of the cross axis, which is width for a vertical helper.
        return this.layoutManager.getWidthMode();
    }

    @Override
    public int getEnd() {
        return this.layoutManager.getHeight();
    }

    @Override
    public int getDecoratedEnd(View view) {
        // The box includes decoration insets and follows the child's transform matrix. tmpRect is
        // shared by every bounding-box query, so each call overwrites it and the value must be
        // read at once.
        this.layoutManager.getTransformedBoundingBox(view, true, this.tmpRect);
        return this.tmpRect.bottom;
    }

    public VerticalOrientationHelper(RecyclerView.LayoutManager manager) {
        super(manager, null);
    }

    @Override
    public int getStartPadding() {
        return this.layoutManager.getPaddingTop();
    }

    @Override
    public int getDecoratedEndWithMargins(View view) {
        this.layoutManager.getTransformedBoundingBox(view, true, this.tmpRect);
        return this.tmpRect.bottom;
    }

    @Override
    public int getDecoratedStart(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Decorated measured height plus both vertical margins: for example, 100 + 8 + 12 = 120.
        return this.layoutManager.getDecoratedMeasuredHeight(view) + layoutParams.topMargin + layoutParams.bottomMargin;
    }

    @Override
    public int getLayoutStart() {
        return this.layoutManager.getPaddingBottom();
    }

    @Override
    public int getDecoratedMeasurement(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Decorated bottom plus the bottom margin: with a bottom of 300 and a margin of 12, this
        // returns 312.
        return this.layoutManager.getDecoratedBottom(view)
                + layoutParams.bottomMargin;
    }

    @Override
    public int getDecoratedMeasurementInOther(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // The width analogue of getDecoratedStart: decorated measured width plus left and right
        // margins.
        return this.layoutManager.getDecoratedMeasuredWidth(view) + layoutParams.leftMargin + layoutParams.rightMargin;
    }

    @Override
    public int getDecoratedStartWithMargins(View view) {
        this.layoutManager.getTransformedBoundingBox(view, true, this.tmpRect);
        // Unlike getDecoratedMeasurementWithMargins, this uses the transformed box, so a
        // translated child reports its moved top.
        return this.tmpRect.top;
    }

    @Override
    public void offsetChildren(int amount) {
        // Moves every attached child by amount pixels; a positive value moves them down.
        this.layoutManager.offsetChildrenVertical(amount);
    }

    @Override
    public int getDecoratedMeasurementWithMargins(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Decorated top minus the top margin: with a top of 50 and a margin of 8, this returns 42.
        return this.layoutManager.getDecoratedTop(view) - layoutParams.topMargin;
    }
}
