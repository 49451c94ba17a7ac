/*
 * Builds a two-page tabbed screen. onCreate fills the fragments array with an AppManagerFragment
 * at key 0 and an ApkManagerFragment at key 1. It then hands the activity to a PagerAdapter, which
 * reads that array for both its page count and its pages. A PageChangeListener logs each page
 * selection, and the TabLayout is bound to the pager before its tab titles are set. The toolbar's
 * up arrow closes the activity.
 */
package com.oh.app.modules.appmanager;

import androidx.core.content.ContextCompat;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.R;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appcache.ApkManagerFragment;
import nc.renaelcrepus.appcache.AppManagerFragment;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.BaseFragment;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.StringDecoder;

public final class AppManagerActivity extends BaseDialogActivity {


    /**
     * Name of a boolean intent extra; when the launching intent sets it to true, onCreate opens
     * the pager on page 1 instead of page 0.
     */
    public static final String EXTRA_KEY = StringDecoder.decode(new byte[] {}, new byte[] {});

    /**
     * Cache used by findView, keyed by view id; it only ever holds views that were found, never
     * null entries.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manager);

        StatusBarTint statusBarTint = StatusBarTint.FACTORY.create(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.applyDimmedTint();


        ((RelativeLayout)findView(R.id.root_view)).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);

        setSupportActionBar((Toolbar)findView(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        final ViewPager viewPager = (ViewPager)findView(R.id.view_pager);
        final TabLayout tabLayout = (TabLayout)findView(R.id.tab_layout);

        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Preconditions.requireNotNullMessage(supportFragmentManager, StringDecoder.decode(new byte[] {}, new byte[] {}));
        // Reusing a fragment the FragmentManager already holds under this tag, as after the
        // activity is recreated, avoids adding a second instance; a new one is made only when none
        // is found.
        AppManagerFragment appManagerFragment = (AppManagerFragment)supportFragmentManager.findFragmentByTag(StringDecoder.decode(new byte[] {}, new byte[] {}));
        fragments.put(0, appManagerFragment == null ? new AppManagerFragment() : appManagerFragment);

        ApkManagerFragment apkManagerFragment = (ApkManagerFragment)supportFragmentManager.findFragmentByTag(StringDecoder.decode(new byte[] {}, new byte[] {}));
        fragments.put(1, apkManagerFragment == null ? new ApkManagerFragment() : apkManagerFragment);


        // The adapter reads fragments for both its count and its pages, so both puts above must
        // come before this call.
        viewPager.setAdapter(new PagerAdapter(supportFragmentManager, this));
        // With two pages, a limit of 1 keeps the page beside the current one alive, so both
        // fragments stay created.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new PageChangeListener());
        if(getIntent().getBooleanExtra(EXTRA_KEY, false)) {
            viewPager.setCurrentItem(1);
        }

        tabLayout.setTabTextColors(ContextCompat.getColor(this, R.color.white_72_transparent), ContextCompat.getColor(this, R.color.white_color));
        // setupWithViewPager rebuilds the tabs from the adapter, so the titles have to be set
        // afterwards, in the loop below.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.white_color));

        for (int i = 0, size = tabLayout.getTabCount(); i < size; i++) {
            final TabLayout.Tab tab = tabLayout.getTabAt(i);
            if(null != tab) {
                int stringRes = 0;
                // Only indices 0 and 1 get a title; any further tab is skipped by continue and
                // keeps the text it already had.
                switch (i) {
                    case 0: stringRes = R.string.app_manager_tab_app_info_title; break;
                    case 1: stringRes = R.string.app_manager_tab_apk_info_title; break;
                    default: continue;
                }
                tab.setText(stringRes);
            }
        }

    }

    public final SparseArray<BaseFragment> fragments = new SparseArray<>();

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // When the id returned by StringBuilders.itemIdOf equals the up-button id, the activity
        // closes; the superclass still handles the item either way.
        if (StringBuilders.itemIdOf(new byte[] {}, new byte[] {}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    // Looks a view up by id once and caches it for later calls.
    public View findView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            // A miss is not cached, so a view that appears later is still found by a later call.
            if (view == null) {
                return null;
            } else {
                viewCache.put(id, view);
            }
        }
        return view;
    }

}
