/*
 * Lists the packages on the boost ignore list, lets the user remove them one by one, and opens
 * BoostAddToIgnoreListActivity to add more. Both onCreate and onRestart read the shared
 * IgnoreListManager.ignoredPackages set and wrap each name in a VirusIgnoreItem carrying the
 * onRemoveItem callback; the rows are shown through one ItemAdapter over the items list. When the
 * set is empty the list is not built and the empty description and RecyclerView keep their layout
 * visibility; otherwise the description is hidden and the list shown. RemoveItemCallback saves
 * each removal to the set and storage before updating the list, and shows the empty description
 * again once no rows remain.
 */
package com.oh.app.modules.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function2;

import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.IgnoreListManager;
import nc.renaelcrepus.appcache.ItemAdapter;
import nc.renaelcrepus.appcache.LambdaBase;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.SpacingItemDecoration;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.Unit;
import nc.renaelcrepus.appcache.VirusIgnoreItem;

public final class BoostIgnoreListActivity extends BaseDialogActivity {

    public Map<Integer, View> viewCache = new LinkedHashMap();

    /**
     * Stays null when onCreate finds the set empty; onRestart creates it the first time the set
     * has entries.
     */
    public ItemAdapter<VirusIgnoreItem> adapter;

    /**
     * Rows in the set's iteration order; shared with the adapter and rebuilt from scratch by
     * onRestart.
     */
    public ArrayList<VirusIgnoreItem> items = new ArrayList<>();

    /**
     * Passed to every VirusIgnoreItem created here; invoke takes the row and its package name and
     * removes both.
     */
    public final Function2<VirusIgnoreItem, String, Unit> onRemoveItem = new RemoveItemCallback();

    public static final void onAddClicked(BoostIgnoreListActivity boostIgnoreListActivity, View view) {
        Preconditions.requireNotNullParameter(boostIgnoreListActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The add screen finishes itself after saving, which brings this activity back through
        // onRestart.
        boostIgnoreListActivity.startActivity(new Intent(boostIgnoreListActivity, (Class<?>) BoostAddToIgnoreListActivity.class));
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (IgnoreListManager.INSTANCE == null) {
            throw null;
        }
        // When the set is empty nothing is done here, so rows already shown stay as they are.
        if (IgnoreListManager.ignoredPackages.size() != 0) {
            TextView ignoreEmptyDescTextView = (TextView) findCachedView(R.id.ignoreEmptyDescTextView);
            ignoreEmptyDescTextView.setVisibility(View.GONE);
            RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
            recyclerView.setVisibility(View.VISIBLE);
            // Rows are cleared first so packages present in both the old list and the set are not
            // listed twice.
            this.items.clear();
            if (IgnoreListManager.INSTANCE == null) {
                throw null;
            }
            for (String str : IgnoreListManager.ignoredPackages) {
                this.items.add(new VirusIgnoreItem(this, str, this.onRemoveItem));
            }
            // The adapter is null here only if onCreate saw an empty set; it is then created and
            // attached, without the spacing decoration that onCreate adds.
            if (this.adapter == null) {
                this.adapter = new ItemAdapter<>(this.items, null);
                ((RecyclerView) findCachedView(R.id.recyclerView)).setLayoutManager(new SmoothScrollLinearLayoutManager(this));
                ((RecyclerView) findCachedView(R.id.recyclerView)).setAdapter(this.adapter);
            }
            ItemAdapter<VirusIgnoreItem> itemAdapter = this.adapter;
            Preconditions.requireNotNullObject(itemAdapter);
            itemAdapter.updateDataSet(this.items, false);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_phone_boost_ignore_list);
        StatusBarTint statusBarTintCreate = StatusBarTint.FACTORY.create(this);
        statusBarTintCreate.makeStatusBarTransparent();
        statusBarTintCreate.applyDimmedTint();
        ((LinearLayout) findCachedView(R.id.rootView)).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        if (IgnoreListManager.INSTANCE == null) {
            throw null;
        }
        // With an empty set the list views are left as laid out and adapter stays null; the add
        // button is still wired below.
        if (IgnoreListManager.ignoredPackages.size() != 0) {
            TextView ignoreEmptyDescTextView = (TextView) findCachedView(R.id.ignoreEmptyDescTextView);
            ignoreEmptyDescTextView.setVisibility(View.GONE);
            RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
            recyclerView.setVisibility(View.VISIBLE);
            if (IgnoreListManager.INSTANCE == null) {
                throw null;
            }
            for (String str : IgnoreListManager.ignoredPackages) {
                this.items.add(new VirusIgnoreItem(this, str, this.onRemoveItem));
            }
            ((RecyclerView) findCachedView(R.id.recyclerView)).setLayoutManager(new SmoothScrollLinearLayoutManager(this));
            this.adapter = new ItemAdapter<>(this.items, null);
            ((RecyclerView) findCachedView(R.id.recyclerView)).setAdapter(this.adapter);
            ((RecyclerView) findCachedView(R.id.recyclerView)).addItemDecoration(new SpacingItemDecoration());
        }
        ((Button) findCachedView(R.id.addButton)).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public final void onClick(View view) {
                BoostIgnoreListActivity.onAddClicked(BoostIgnoreListActivity.this, view);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home (up) in the toolbar closes the screen; the call still falls through to the
        // superclass.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Same lookup cache as the add screen: views found by id are kept in viewCache, and missing
     * ones return null without being cached.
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

    // Removes an entry from the ignore list and refreshes the list
    final class RemoveItemCallback extends LambdaBase implements Function2<VirusIgnoreItem, String, Unit> {
        public RemoveItemCallback() {
            super(2);
        }

        @Override
        public Unit invoke(VirusIgnoreItem virusIgnoreItem, String str) {
            Preconditions.requireNotNullParameter(virusIgnoreItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (IgnoreListManager.INSTANCE == null) {
                throw null;
            }
            // The package leaves the shared set and the set is saved at once, before the on-screen
            // list changes.
            IgnoreListManager.ignoredPackages.remove(str);
            IgnoreListManager ignoreListManager = IgnoreListManager.INSTANCE;
            if (ignoreListManager == null) {
                throw null;
            }
            ignoreListManager.saveIgnoredPackages(IgnoreListManager.ignoredPackages);
            // List.remove uses VirusIgnoreItem's equals and removes only the first matching row.
            BoostIgnoreListActivity.this.items.remove(virusIgnoreItem);
            BoostIgnoreListActivity boostIgnoreListActivity = BoostIgnoreListActivity.this;
            ItemAdapter<VirusIgnoreItem> itemAdapter = boostIgnoreListActivity.adapter;
            Preconditions.requireNotNullObject(itemAdapter);
            itemAdapter.updateDataSet(boostIgnoreListActivity.items, false);
            // When the last row goes, the empty description replaces the list, the reverse of what
            // onCreate and onRestart do when the set has entries.
            if (BoostIgnoreListActivity.this.items.size() == 0) {
                TextView ignoreEmptyDescTextView = (TextView) BoostIgnoreListActivity.this.findCachedView(R.id.ignoreEmptyDescTextView);
                ignoreEmptyDescTextView.setVisibility(View.VISIBLE);
                RecyclerView recyclerView = (RecyclerView) BoostIgnoreListActivity.this.findCachedView(R.id.recyclerView);
                recyclerView.setVisibility(View.GONE);
            }
            return Unit.INSTANCE;
        }
    }
}
