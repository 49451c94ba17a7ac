/*
 * Positions a scrolling sibling below a header AppBarLayout inside a CoordinatorLayout.
 * onMeasureChild gives a match- or wrap-height child the parent height plus the header's scroll
 * range minus the header's height. onLayoutChild places the child under the header's bottom edge
 * and lifts it by getOverlapAmount, which scales the overlap field by how far the header has
 * scrolled.
 */
package nc.renaelcrepus.appcache;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import java.util.List;

public abstract class AppBarScrollingBehavior extends OffsetBehavior<View> {
	/**
	 * Scratch rectangles reused on every onLayoutChild call: childRect holds the available frame
	 * and outRect holds the gravity-placed result.
	 */
	public final Rect childRect = new Rect();
	public final Rect outRect = new Rect();
	/**
	 * Distance from the header's bottom to the child's top after the last layout, or 0 when no
	 * header was found.
	 */
	public int verticalOffset = 0;
	/**
	 * Largest number of pixels the child may slide up over the header; 0 makes getOverlapAmount
	 * return 0 at once.
	 */
	public int overlap;

	public AppBarScrollingBehavior() {
	}

	public AppBarScrollingBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public final int getOverlapAmount(View dependency) {
		int offset = 0;
		if(this.overlap != 0)
		{
			float dependencyOffset = 0;
			int scrollRange;
			int preScrollRange;
			AppBarLayout appbarView;
			if(dependency instanceof AppBarLayout)
			{
				appbarView = (AppBarLayout)dependency;
				scrollRange = appbarView.getTotalScrollRange();
				preScrollRange = appbarView.getDownNestedPreScrollRange();
				CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) appbarView.getLayoutParams()).getBehavior();
				if(behavior instanceof AppBarLayout.BaseBehavior)
				{
					offset = ((AppBarLayout.BaseBehavior) behavior).getTopBottomOffsetForScrollingSibling();//滚动了的位置
				}
				else {
					offset = 0;
				}
				// The factor is only computed when there is no pre-scroll range or the header
				// still sits above it; otherwise it stays 0 and no overlap applies.
				if(preScrollRange == 0 || scrollRange + offset > preScrollRange)
				{
					// Example: overlap 100, scroll range 200, pre-scroll range 0 and offset -50
					// give delta 200 and factor 1 + (-50 / 200) = 0.75, so 75; offset 0 gives 100
					// and offset -200 gives 0.
					int delta = scrollRange - preScrollRange;
					 dependencyOffset = delta != 0 ? 1.0F + (float) offset / delta : 0.0F;
				}
			}
			// A dependency that is not an AppBarLayout leaves the factor at 0, so the result is 0.
			offset = MathHelpers.Ints.clamp((int) ((float) overlap * dependencyOffset), 0, overlap);//获取到被覆盖长度

		}
		return offset;
	}

	@Override
	public boolean onMeasureChild(CoordinatorLayout parent, View child, int parentWidthMeasureSpec, int widthUsed, int parentHeightMeasureSpec, int heightUsed) {
		ViewGroup.LayoutParams lp = child.getLayoutParams();
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT; a child with a fixed height gets false and
		// is measured the default way.
		if (lp.height == -1 || lp.height == -2) {
			List<View> dependencies = parent.getDependencies(child);
			AppBarLayout appBarView = ((AppBarLayout.ScrollingViewBehavior) this).findFirstDependency(dependencies);
			if (appBarView != null) {
				int parentHeightSize = View.MeasureSpec.getSize(parentHeightMeasureSpec);
				// A spec size of 0 falls back to the parent's current height. System insets are
				// only added back when the header fits system windows.
				if (parentHeightSize > 0) {
					if (ViewCompat.getFitsSystemWindows(appBarView)) {
						WindowInsetsCompat insets = parent.getLastWindowInsets();
						if (insets != null) {
							int top = insets.getSystemWindowInsetTop();
							parentHeightSize += insets.getSystemWindowInsetBottom() + top;
						}
					}
				} else {
					parentHeightSize = parent.getHeight();
				}

				// Example: parent 1000, scroll range 150 and header height 200 give 950.
				int height = parentHeightSize + appBarView.getTotalScrollRange() - appBarView.getMeasuredHeight();
				// WRAP_CONTENT gets Integer.MIN_VALUE, which is MeasureSpec.AT_MOST. Returning
				// true stops CoordinatorLayout from measuring the child again.
				parent.onMeasureChild(child, parentWidthMeasureSpec, widthUsed, View.MeasureSpec.makeMeasureSpec(height, lp.height == ViewGroup.LayoutParams.MATCH_PARENT ? View.MeasureSpec.EXACTLY : Integer.MIN_VALUE), heightUsed);
				return true;
			}
		}

		return false;
	}

	@Override
	public void onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
		int verticalOffset = 0;
		List<View> dependencies = parent.getDependencies(child);
		View header = ((AppBarLayout.ScrollingViewBehavior) this).findFirstDependency(dependencies);
		if (header != null) {
			CoordinatorLayout.LayoutParams lp = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
			Rect frame = this.childRect;
			int left = parent.getPaddingLeft() + lp.leftMargin;
			int top = header.getBottom()+ lp.topMargin;
			int right = parent.getWidth() - parent.getPaddingRight() - lp.rightMargin;
			// The frame starts at the header's bottom and is one full padded parent height tall,
			// so it reaches past the parent's bottom.
			int bottom = header.getBottom() + (parent.getHeight() - parent.getPaddingBottom() - lp.bottomMargin);
			frame.set(left, top, right, bottom);
			WindowInsetsCompat parentInsets = parent.getLastWindowInsets();
			// Horizontal insets narrow the frame only when the parent fits system windows and the
			// child does not.
			if (parentInsets != null && ViewCompat.getFitsSystemWindows(parent) && !child.getFitsSystemWindows()) {
				left = frame.left;
				frame.left = left + parentInsets.getSystemWindowInsetLeft();
				right = frame.right;
				frame.right = right - parentInsets.getSystemWindowInsetRight();
			}


			Rect out = this.outRect;
			int gravity = lp.gravity;
			if (gravity == 0) {
				gravity = 8388659;
			}
			Gravity.apply(gravity, child.getMeasuredWidth(), child.getMeasuredHeight(), frame, out, layoutDirection);
			int overlap = this.getOverlapAmount(header);
			// Top and bottom move up by the same overlap, so the child keeps its height.
			child.layout(out.left, out.top - overlap, out.right, out.bottom - overlap);
			verticalOffset = out.top - header.getBottom();
		} else {
			parent.onLayoutChild(child, layoutDirection);
		}
		this.verticalOffset = verticalOffset;
	}

}
