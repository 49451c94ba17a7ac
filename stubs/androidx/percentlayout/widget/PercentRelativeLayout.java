/*
 * A RelativeLayout whose LayoutParams carry percent sizes and margins; these are applied to each
 * child just before the base measure and undone right after it.
 */
package androidx.percentlayout.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.oh.app.R;

import nc.renaelcrepus.appcache.PercentLayoutHelper;

/**
 * Stand-in for androidx.percentlayout's PercentRelativeLayout (not served here): a RelativeLayout whose children
 * may take their size and margins as fractions of the layout's inner size, from the app:layout_*Percent attributes
 * (res/values/packages.xml) or set in code on their LayoutParams' PercentLayoutInfo.
 */
public class PercentRelativeLayout extends RelativeLayout {

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public RelativeLayout.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected RelativeLayout.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof ViewGroup.MarginLayoutParams
                ? new LayoutParams((ViewGroup.MarginLayoutParams) params) : new LayoutParams(params);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams params) {
        return params instanceof LayoutParams;
    }

    /**
     * This stub restores each child's params directly after super.onMeasure. androidx restores
     * them in onLayout after layout, and it measures a second time when a child was measured too
     * small, which this stub never does.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int height = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams) {
                ((LayoutParams) child.getLayoutParams()).applyPercentages(width, height);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof LayoutParams) {
                ((LayoutParams) child.getLayoutParams()).restore();
            }
        }
    }

    public static class LayoutParams extends RelativeLayout.LayoutParams
            implements PercentLayoutHelper.PercentLayoutInfoProvider {
        public final PercentLayoutHelper.PercentLayoutInfo percentLayoutInfo = new PercentLayoutHelper.PercentLayoutInfo();

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            PercentLayoutHelper.PercentLayoutInfo info = percentLayoutInfo;
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PercentLayout_Layout);
            float margin = array.getFraction(R.styleable.PercentLayout_Layout_layout_marginPercent, 1, 1, -1f);
            info.widthPercent = array.getFraction(R.styleable.PercentLayout_Layout_layout_widthPercent, 1, 1, -1f);
            info.heightPercent = array.getFraction(R.styleable.PercentLayout_Layout_layout_heightPercent, 1, 1, -1f);
            info.leftMarginPercent = array.getFraction(R.styleable.PercentLayout_Layout_layout_marginLeftPercent, 1, 1, margin);
            info.topMarginPercent = array.getFraction(R.styleable.PercentLayout_Layout_layout_marginTopPercent, 1, 1, margin);
            info.rightMarginPercent = array.getFraction(R.styleable.PercentLayout_Layout_layout_marginRightPercent, 1, 1, margin);
            info.bottomMarginPercent = array.getFraction(R.styleable.PercentLayout_Layout_layout_marginBottomPercent, 1, 1, margin);
            info.startMarginPercent = array.getFraction(R.styleable.PercentLayout_Layout_layout_marginStartPercent, 1, 1, margin);
            info.endMarginPercent = array.getFraction(R.styleable.PercentLayout_Layout_layout_marginEndPercent, 1, 1, margin);
            info.aspectRatio = array.getFraction(R.styleable.PercentLayout_Layout_layout_aspectRatio, 1, 1, -1f);
            array.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
            percentLayoutInfo.aspectRatio = -1f;
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
            percentLayoutInfo.aspectRatio = -1f;
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
            percentLayoutInfo.aspectRatio = -1f;
        }

        @Override
        public PercentLayoutHelper.PercentLayoutInfo getPercentLayoutInfo() {
            return percentLayoutInfo;
        }

        /** Sets the size and margins the percentages give, keeping the ones set before for restore(). */
        public final void applyPercentages(int parentWidth, int parentHeight) {
            PercentLayoutHelper.PercentLayoutInfo info = percentLayoutInfo;
            info.applyPercentSize(this, parentWidth, parentHeight);
            ViewGroup.MarginLayoutParams saved = info.marginParams;
            saved.leftMargin = leftMargin;
            saved.topMargin = topMargin;
            saved.rightMargin = rightMargin;
            saved.bottomMargin = bottomMargin;
            if (info.leftMarginPercent >= 0) {
                leftMargin = Math.round(parentWidth * info.leftMarginPercent);
            }
            if (info.topMarginPercent >= 0) {
                topMargin = Math.round(parentHeight * info.topMarginPercent);
            }
            if (info.rightMarginPercent >= 0) {
                rightMargin = Math.round(parentWidth * info.rightMarginPercent);
            }
            if (info.bottomMarginPercent >= 0) {
                bottomMargin = Math.round(parentHeight * info.bottomMarginPercent);
            }
            if (info.startMarginPercent >= 0) {
                saved.setMarginStart(getMarginStart());
                setMarginStart(Math.round(parentWidth * info.startMarginPercent));
            }
            if (info.endMarginPercent >= 0) {
                saved.setMarginEnd(getMarginEnd());
                setMarginEnd(Math.round(parentWidth * info.endMarginPercent));
            }
        }

        /** Puts back the size and margins applyPercentages() replaced. */
        public final void restore() {
            PercentLayoutHelper.PercentLayoutInfo info = percentLayoutInfo;
            info.restoreOriginalSize(this);
            ViewGroup.MarginLayoutParams saved = info.marginParams;
            leftMargin = saved.leftMargin;
            topMargin = saved.topMargin;
            rightMargin = saved.rightMargin;
            bottomMargin = saved.bottomMargin;
            if (info.startMarginPercent >= 0) {
                setMarginStart(saved.getMarginStart());
            }
            if (info.endMarginPercent >= 0) {
                setMarginEnd(saved.getMarginEnd());
            }
        }
    }
}
