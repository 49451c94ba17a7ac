/*
 * Lists the launchable apps so the user can mark which ones are games, with entries already in
 * ShellConfig's saved list shown as chosen. Package names from AppLabelProvider are ordered by
 * SelectionComparator and wrapped in GameItem objects that carry a selected flag. The items are
 * handed to an ItemAdapter in a RecyclerView. Views are looked up through getCachedView, which
 * keeps each view found by findViewById under its id.
 */
package com.oh.app.modules.gameboost;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.renaelcrepus.appcache.AppLabelProvider;
import nc.renaelcrepus.appcache.CollectionJoiner;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.GameItem;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.ItemAdapter;
import nc.renaelcrepus.appcache.ShellConfig;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringBuilders;

public final class GameBoostAddGameActivity extends BaseDialogActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_boost_add_game);
        setSupportActionBar((Toolbar) getCachedView(R.id.toolbar));
        final StatusBarTint mTint = StatusBarTint.FACTORY.create(this);
        mTint.makeStatusBarTransparent();
        mTint.applyDimmedTint();
        ((ConstraintLayout) getCachedView(R.id.rootView))
                .setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        // Read once, so the sort order and each item's selected flag come from the same snapshot.
        final List<String> selected = ShellConfig.INSTANCE.readList();
        final Iterable<String> launchablePackages = CollectionJoiner.sortedWith(
                AppLabelProvider.instance.getLaunchablePackages(),
                new SelectionComparator<>(selected));
        // Pre-sized from the iterable, with 10 as the fallback size passed to
        // collectionSizeOrDefault.
        final List<GameItem> destination = new ArrayList<>(
                DensityUtils.collectionSizeOrDefault(launchablePackages, 10));
        for (final String str : launchablePackages) {
            // contains is checked per package, so the cost grows with the number of apps times the
            // size of the saved list.
            destination.add(new GameItem(str, selected.contains(str)));
        }
        ((RecyclerView) getCachedView(R.id.recyclerView))
                .setAdapter(new ItemAdapter<>(destination, null));
        ((RecyclerView) getCachedView(R.id.recyclerView))
                .setLayoutManager(new SmoothScrollLinearLayoutManager(this));
    }

    /**
     * Entries are never removed, so found views are held for the activity's lifetime.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Only hits are cached: when findViewById returns null, null is returned and the lookup is
     * retried on the next call. For example, the first call for the toolbar id finds the view and
     * stores it, and later calls return the stored view.
     */
    public View getCachedView(int id) {
        View result = viewCache.get(id);
        if (null == result) {
            final View view = findViewById(id);
            if (null != view) {
                viewCache.put(id, view);
                result = view;
            } else {
                result = null;
            }
        }
        return result;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home closes the screen; the super call still runs afterwards.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
