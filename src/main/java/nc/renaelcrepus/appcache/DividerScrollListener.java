package nc.renaelcrepus.appcache;

import android.view.View;

import androidx.core.widget.NestedScrollView;

/** Shows the dividers above and below a dialog's scrolling content while there is more to scroll that way. */
public class DividerScrollListener implements NestedScrollView.OnScrollChangeListener {

    public final View topView;
    public final View bottomView;

    public DividerScrollListener(View topView, View bottomView) {
        this.topView = topView;
        this.bottomView = bottomView;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        if (topView != null) {
            topView.setVisibility(v.canScrollVertically(-1) ? View.VISIBLE : View.INVISIBLE);
        }
        if (bottomView != null) {
            bottomView.setVisibility(v.canScrollVertically(1) ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
