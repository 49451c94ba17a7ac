/*
 * Recomputes a tab's badge bounds whenever a watched view is laid out again.
 */
package nc.renaelcrepus.appcache;

import android.view.View;

import com.google.android.material.tabs.TabLayout;

/**
 * Forwards layout changes of a visible view to its tab.
 */
public class TabLayoutLayoutListener implements View.OnLayoutChangeListener {

    public final TabLayout.TabView tab;

    public final View view;

    public TabLayoutLayoutListener(TabLayout.TabView tab, View view) {
        this.tab = tab;
        this.view = view;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // 0 is View.VISIBLE; the check uses the stored view, not the callback's argument, so
        // hidden views leave the badge untouched.
        if (this.view.getVisibility() == 0) {
            tab.tryUpdateBadgeDrawableBounds(this.view);
        }
    }
}
