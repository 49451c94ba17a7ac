/*
 * Keeps each tab's MainTabView in step with the TabLayout selection. The newly selected tab gets
 * selected state and its selected icon, and the tab left behind reverts to unselected. Position 0
 * uses the home icons and every other position the news icons. Reselecting does nothing, and a
 * null tab or one without a custom view throws NullPointerException.
 */
package com.oh.app.main;

import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.R;

import nc.renaelcrepus.appcache.MainTabView;
import nc.renaelcrepus.appcache.StringDecoder;

public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        View customView = null;
        // A null tab leaves customView null and falls into the throwing branch.
        if (tab == null) {
            customView = null;
        } else {
            customView = tab.getCustomView();
        }
        if (customView != null) {
            MainTabView view = (MainTabView) customView;
            view.setUserSelected(false);
            // Any position other than 0 gets the news icon, so added tabs would show it too.
            view.setTabIconRes(tab.getPosition() == 0 ? R.drawable.png_main_home_unselect : R.drawable.png_main_news_unselected);
        } else {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        View customView = null;
        if (tab == null) {
            customView = null;
        } else {
            customView = tab.getCustomView();
        }
        if (customView != null) {
            MainTabView view = (MainTabView) customView;
            view.setUserSelected(true);

            // Mirrors onTabUnselected with the selected drawables.
            view.setTabIconRes(tab.getPosition() == 0 ? R.drawable.png_main_home_select : R.drawable.png_main_news_selected);
        } else {
            throw new NullPointerException(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }
}
