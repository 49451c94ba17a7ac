/*
 * Shows the packages that are not yet on the boost ignore list as checkable rows and adds the
 * chosen ones when the add button is pressed. onCreate takes the package names from
 * AppLabelProvider, drops those already in IgnoreListManager.ignoredPackages, wraps each remaining
 * name in an IgnoreListAdapter and hands the list to an ItemAdapter on the RecyclerView.
 * onAddClicked then copies the key of every checked row into the shared ignoredPackages set, saves
 * the whole set and finishes the activity. findCachedView memoizes view lookups by id for the
 * activity's lifetime.
 */
package com.oh.app.modules.setting;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import nc.renaelcrepus.appcache.AppLabelProvider;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.IgnoreListAdapter;
import nc.renaelcrepus.appcache.IgnoreListManager;
import nc.renaelcrepus.appcache.ItemAdapter;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.SpacingItemDecoration;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;

public final class BoostAddToIgnoreListActivity extends BaseDialogActivity {

    public Map<Integer, View> viewCache = new LinkedHashMap();

    public ItemAdapter<IgnoreListAdapter> adapter;

    /**
     * Backs the adapter; the same list is read by onAddClicked for checked rows and walked again
     * by onDestroy.
     */
    public final List<IgnoreListAdapter> items = new ArrayList();

    public static final void onAddClicked(BoostAddToIgnoreListActivity boostAddToIgnoreListActivity, View view) {
        Preconditions.requireNotNullParameter(boostAddToIgnoreListActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Iterator<IgnoreListAdapter> it = boostAddToIgnoreListActivity.items.iterator();
        while (it.hasNext()) {
            IgnoreListAdapter next = it.next();
            // Only rows left checked are added; because ignoredPackages is a Set, a key already
            // present is not stored twice.
            if (next.checked) {
                IgnoreListManager ignoreListManager = IgnoreListManager.INSTANCE;
                String str = next.key;
                if (ignoreListManager == null) {
                    throw null;
                }
                IgnoreListManager.ignoredPackages.add(str);
            }
        }
        IgnoreListManager ignoreListManager2 = IgnoreListManager.INSTANCE;
        Set<String> ignoreSet = IgnoreListManager.ignoredPackages;
        if (ignoreListManager2 == null) {
            throw null;
        }
        // The full set is saved, not only the new keys, so the stored list matches the in-memory
        // set after this call.
        ignoreListManager2.saveIgnoredPackages(ignoreSet);
        // Finishing returns to the activity that started this one; BoostIgnoreListActivity
        // rebuilds its list from the set in onRestart.
        boostAddToIgnoreListActivity.finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_to_boost_ignore_list);
        StatusBarTint statusBarTintCreate = StatusBarTint.FACTORY.create(this);
        statusBarTintCreate.makeStatusBarTransparent();
        statusBarTintCreate.applyDimmedTint();
        ((LinearLayout) findCachedView(R.id.rootView)).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        // Only packages that are not ignored yet can be added
        ArrayList<String> packageNames = new ArrayList<>();
        // The check is made once at creation; the rows do not change later if the set changes
        // while this screen is open.
        for (String str : AppLabelProvider.instance.getPackageNames()) {
            if (IgnoreListManager.INSTANCE == null) {
                throw null;
            }
            if (!IgnoreListManager.ignoredPackages.contains(str)) {
                packageNames.add(str);
            }
        }
        for (String str : packageNames) {
            this.items.add(new IgnoreListAdapter(this, str));
        }
        this.adapter = new ItemAdapter<>(this.items, null);
        ((RecyclerView) findCachedView(R.id.recyclerView)).setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
        ItemAdapter<IgnoreListAdapter> itemAdapter = this.adapter;
        if (itemAdapter == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView.setAdapter(itemAdapter);
        ((RecyclerView) findCachedView(R.id.recyclerView)).addItemDecoration(new SpacingItemDecoration());
        ((Button) findCachedView(R.id.addButton)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                BoostAddToIgnoreListActivity.onAddClicked(BoostAddToIgnoreListActivity.this, view);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Iterator<IgnoreListAdapter> it = this.items.iterator();
        while (it.hasNext()) {
            it.next().hidden = true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's home (up) button closes the screen; every item, home included, is still
        // passed to the superclass.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Caches each found view by id in viewCache; a missing view returns null and is not cached, so
     * the next call searches again.
     */
    public View findCachedView(int i) {
        View view = this.viewCache.get(Integer.valueOf(i));
        if (view == null) {
            View viewFindViewById = findViewById(i);
            if (viewFindViewById == null) {
                return null;
            }
            this.viewCache.put(Integer.valueOf(i), viewFindViewById);
            view = viewFindViewById;
        }
        return view;
    }
}
