package nc.renaelcrepus.appcache;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class HorizontalOrientationHelper extends OrientationHelper {
    @Override
    public int getDecoratedMeasurement(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        return this.layoutManager.a(view) + layoutParams.rightMargin;
    }

    @Override
    public int getDecoratedMeasurementInOther(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        return this.layoutManager.instanceof_(view) + layoutParams.topMargin + layoutParams.bottomMargin;
    }

    @Override
    public int getDecoratedMeasurementWithMargins(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        return this.layoutManager.implements_(view) - layoutParams.leftMargin;
    }

    @Override
    public int getDecoratedStart(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        return this.layoutManager.synchronized_(view) + layoutParams.leftMargin + layoutParams.rightMargin;
    }

    @Override
    public void offsetChildren(int i) {
        this.layoutManager.w(i);
    }

    public HorizontalOrientationHelper(RecyclerView.LayoutManager layoutManager) {
        super(layoutManager, null);
    }

    @Override
    public int getStartAfterPadding() {
        return this.layoutManager.throw_;
    }

    @Override
    public int getEnd() {
        return this.layoutManager.while_;
    }

    @Override
    public int getModeInOther() {
        return this.layoutManager.super_;
    }

    @Override
    public int getTotalSpace() {
        return (this.layoutManager.while_ - this.layoutManager.i()) - this.layoutManager.j();
    }

    @Override
    public int getDecoratedEnd(View view) {
        this.layoutManager.getTransformedBoundingBox(view, true, this.tmpRect);
        return this.tmpRect.right;
    }

    @Override
    public int getDecoratedEndWithMargins(View view) {
        this.layoutManager.getTransformedBoundingBox(view, true, this.tmpRect);
        return this.tmpRect.left;
    }

    @Override
    public int getEndPadding() {
        return this.layoutManager.while_ - this.layoutManager.j();
    }

    @Override
    public int getLayoutStart() {
        return this.layoutManager.j();
    }

    @Override
    public int getStartPadding() {
        return this.layoutManager.i();
    }
}
