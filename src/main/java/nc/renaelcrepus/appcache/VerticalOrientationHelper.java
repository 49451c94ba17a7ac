package nc.renaelcrepus.appcache;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class VerticalOrientationHelper extends LayoutOrientationHelper {
    @Override
    public int getStartAfterPadding() {
        return this.layoutManager.super_;
    }

    @Override
    public int getEndAfterPadding() {
        return this.layoutManager.import_;
    }

    @Override
    public int getTotalSpace() {
        RecyclerView.LayoutManager layoutManager = this.layoutManager;
        return layoutManager.import_ - layoutManager.k() - this.layoutManager.h();
    }

    @Override
    public int getEndPadding() {
        RecyclerView.LayoutManager layoutManager = this.layoutManager;
        return layoutManager.import_ - layoutManager.h();
    }

    @Override
    public int getModeInOther() {
        return this.layoutManager.throw_;
    }

    public VerticalOrientationHelper(RecyclerView.LayoutManager manager) {
        super(manager, null);
    }

    @Override
    public int getStartPadding() {
        return this.layoutManager.k();
    }

    @Override
    public int getDecoratedEndWithMargins(View view) {
        this.layoutManager.p(view, true, this.tmpRect);
        return this.tmpRect.bottom;
    }

    @Override
    public int getDecoratedStart(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        return this.layoutManager.instanceof_(view) + layoutParams.topMargin + layoutParams.bottomMargin;
    }

    @Override
    public int getLayoutStart() {
        return this.layoutManager.h();
    }

    @Override
    public int getDecoratedMeasurement(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        return this.layoutManager.transient_(view)
                + layoutParams.bottomMargin;
    }

    @Override
    public int getDecoratedMeasurementInOther(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        return this.layoutManager.synchronized_(view) + layoutParams.leftMargin + layoutParams.rightMargin;
    }

    @Override
    public int getDecoratedStartWithMargins(View view) {
        this.layoutManager.p(view, true, this.tmpRect);
        return this.tmpRect.top;
    }

    @Override
    public void offsetChildren(int amount) {
        this.layoutManager.x(amount);
    }

    @Override
    public int getDecoratedMeasurementWithMargins(View view) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) view.getLayoutParams();
        return this.layoutManager.b(view) - layoutParams.topMargin;
    }
}
