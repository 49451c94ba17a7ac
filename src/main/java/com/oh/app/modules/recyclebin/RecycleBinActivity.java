/*
 * Shows the recycle bin's stored items in a three-column grid, grouped under headers built from
 * each item's formatted recycle time, and lets the user select items and then restore or
 * permanently delete them. onCreate builds the groups list and the adapter once. The check-state
 * view and the two buttons then act on that same list, and removeSelected rewrites both the groups
 * and the persisted RecycleBinInfo before refreshing the adapter. Item and header callbacks go
 * through onGroupChanged into updateViewState, which recomputes the three-state select-all view
 * and switches to the empty layout once the store has no items.
 */
package com.oh.app.modules.recyclebin;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.recyclebin.data.RecycleBinInfo;
import com.oh.app.modules.recyclebin.data.RecycleBinItemInfo;
import com.oh.app.view.ThreeStateLargeView;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.ItemAdapter;
import nc.renaelcrepus.appcache.MediaFileUtils;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.PreviewHeaderAdapter;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.RecycleBinEntry;
import nc.renaelcrepus.appcache.RecycleBinItem;
import nc.renaelcrepus.appcache.RecycleBinStore;
import nc.renaelcrepus.appcache.SelectableItem;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.TaskExecutor;

public final class RecycleBinActivity extends BaseDialogActivity {

    /**
     * Filled lazily by findCachedView, so each view id needs only one findViewById call once it
     * has been found; ids that resolve to null are not stored.
     */
    public Map<Integer, View> viewCache;
    /**
     * deleteMode and restoreMode are compared by value in removeSelected to choose between
     * deleting the recycled file and restoring it; the delete check runs first.
     */
    public final String deleteMode;

    public final String restoreMode;
    /**
     * Null until onCreate finds a non-empty store; every reader checks for null and throws through
     * throwUninitializedProperty instead of going on.
     */
    public ItemAdapter<PreviewHeaderAdapter<RecycleBinItem>> adapter;
    /**
     * Holds one header per distinct formatted recycle time, in the order each string first appears
     * in the store; this same list is given to the adapter and changed in place by removeSelected.
     */
    public final List<PreviewHeaderAdapter<RecycleBinItem>> groups;

    public RecycleBinActivity() {
        this.viewCache = new LinkedHashMap<Integer, View>();
        this.deleteMode = StringDecoder.decode(new byte[]{}, new byte[]{});
        this.restoreMode = StringDecoder.decode(new byte[]{}, new byte[]{});
        this.groups = new ArrayList<PreviewHeaderAdapter<RecycleBinItem>>();
    }

    /**
     * Applies select-all or clear-all to every item in every group: when the check-state view
     * reports state 0, each item is marked selected, and otherwise each is cleared. The view's
     * state is read again for every group, but nothing in the loop changes it, so all groups get
     * the same value. The adapter is then handed the same groups list so the grid redraws the new
     * selection.
     */
    public static final void onCheckStateClick(RecycleBinActivity recycleBinActivity, View view) {
        Preconditions.requireNotNullParameter(recycleBinActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Iterator<PreviewHeaderAdapter<RecycleBinItem>> iterator = recycleBinActivity.groups.iterator();
        while (iterator.hasNext()) {
            PreviewHeaderAdapter<RecycleBinItem> next = iterator.next();
            boolean z = false;
            if (((ThreeStateLargeView) recycleBinActivity.findCachedView(R.id.checkStateView)).getState() == 0) {
                z = true;
            }
            Iterator<RecycleBinItem> iterator2 = next.items.iterator();
            while (iterator2.hasNext()) {
                ((SelectableItem) iterator2.next()).selected = z;
            }
        }
        ItemAdapter<PreviewHeaderAdapter<RecycleBinItem>> itemAdapter = recycleBinActivity.adapter;
        if (itemAdapter == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        itemAdapter.updateDataSet(recycleBinActivity.groups, false);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_recycle_bin);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        // Makes the status bar transparent, then pads the top of the root layout by the status bar
        // height so content starts below it.
        StatusBarTint create = StatusBarTint.FACTORY.create(this);
        create.makeStatusBarTransparent();
        create.applyDimmedTint();
        ((ConstraintLayout) findCachedView(R.id.rootView)).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        // With an empty store, only the empty-state views are shown and the adapter is never
        // created, so the check-state view and the buttons get no listeners.
        if (RecycleBinStore.INSTANCE.getItems().isEmpty()) {
            ((AppCompatImageView) findCachedView(R.id.emptyImageView)).setVisibility(View.VISIBLE);
            ((TextView) findCachedView(R.id.emptyTextView)).setVisibility(View.VISIBLE);
            ((TextView) findCachedView(R.id.recycleBinDescTextView)).setVisibility(View.GONE);
            ((ConstraintLayout) findCachedView(R.id.bottomContainer)).setVisibility(View.GONE);
        } else {
            // Maps each formatted time string to its header, so items that share a string join one
            // group; for example, items formatting to X, Y, X give groups [X with two items, Y
            // with one].
            HashMap hashMap = new HashMap();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.getDefault());
            Iterator<RecycleBinItemInfo> it = RecycleBinStore.INSTANCE.getItems().iterator();
            while (it.hasNext()) {
                RecycleBinItemInfo next = it.next();
                String format = simpleDateFormat.format(Long.valueOf(next.recycleTime));
                PreviewHeaderAdapter<RecycleBinItem> previewHeaderAdapter = (PreviewHeaderAdapter) hashMap.get(format);
                if (previewHeaderAdapter == null) {
                    Preconditions.requireNotNullMessage(format, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    previewHeaderAdapter = new PreviewHeaderAdapter<>(format, new GroupRefreshCallback(this));
                    // Headers start expanded so that expandItemsAtStartUp below shows their items
                    // straight away.
                    previewHeaderAdapter.expanded = true;
                    this.groups.add(previewHeaderAdapter);
                    hashMap.put(format, previewHeaderAdapter);
                }
                // Each item gets an ItemRefreshCallback and its header a GroupRefreshCallback;
                // both end in onGroupChanged, so either one refreshes the check-state view.
                previewHeaderAdapter.addItem(new RecycleBinItem(this, new RecycleBinEntry(next, 0L, null, 0L, 14), new ItemRefreshCallback(this)));
            }
            this.adapter = new ItemAdapter<>(this.groups, null);
            ItemAdapter<PreviewHeaderAdapter<RecycleBinItem>> itemAdapter = this.adapter;
            itemAdapter.expandItemsAtStartUp();
            // Uses three columns; the span lookup below returns the same 3 for headers, so each
            // header fills a full row.
            SmoothScrollGridLayoutManager smoothScrollGridLayoutManager = new SmoothScrollGridLayoutManager(this, 3);
            smoothScrollGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    ItemAdapter<PreviewHeaderAdapter<RecycleBinItem>> itemAdapter = RecycleBinActivity.this.adapter;
                    if (itemAdapter == null) {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    // Section headers take the whole row, items one cell
                    return itemAdapter.getItem(position) instanceof PreviewHeaderAdapter ? 3 : 1;
                }
            });
            ((RecyclerView) findCachedView(R.id.recyclerView)).setLayoutManager(smoothScrollGridLayoutManager);
            RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
            ItemAdapter<PreviewHeaderAdapter<RecycleBinItem>> itemAdapter2 = this.adapter;
            // Click listeners are attached only here, after the adapter exists, so the handlers
            // never run against a null adapter.
            if (itemAdapter2 != null) {
                recyclerView.setAdapter(itemAdapter2);
                ((ThreeStateLargeView) findCachedView(R.id.checkStateView)).setOnClickListener(v -> onCheckStateClick(this, v));
                ((Button) findCachedView(R.id.recoverButton)).setOnClickListener(v -> onRecoverClick(this, v));
                ((Button) findCachedView(R.id.deleteButton)).setOnClickListener(v -> onDeleteClick(this, v));
            } else {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (this.groups.isEmpty()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        TaskExecutor.prepare();
    }

    /**
     * Applies the mode to every selected item of every group. A delete removes the file at
     * recyclePath, a restore saves it through MediaFileUtils to originalPath, and a mode matching
     * neither does no file work. In all three cases the item is dropped from its group and from
     * the persisted recycle bin, and then the adapter and the check-state view are refreshed.
     */
    public final void removeSelected(String str) {
        ArrayList arrayList = new ArrayList();
        for (PreviewHeaderAdapter<RecycleBinItem> previewHeaderAdapter : this.groups) {
            List<RecycleBinItem> list = previewHeaderAdapter.items;
            // Selected items are first gathered into a separate list so they can be removed from
            // previewHeaderAdapter.items without changing the list being iterated.
            ArrayList<RecycleBinItem> arrayList2 = new ArrayList<>();
            for (RecycleBinItem t : list) {
                if (t.selected) {
                    arrayList2.add(t);
                }
            }
            for (RecycleBinItem recycleBinItem : arrayList2) {
                if (Preconditions.areEqual(str, this.deleteMode)) {
                    new File(recycleBinItem.entry.item.recyclePath).delete();
                } else if (Preconditions.areEqual(str, this.restoreMode)) {
                    MediaFileUtils.saveToMediaStore(new File(recycleBinItem.entry.item.recyclePath), recycleBinItem.entry.item.originalPath);
                }
                arrayList.add(recycleBinItem.entry.item);
                Preconditions.requireNotNullParameter(recycleBinItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // totalSize drops by the item's size only when the item was really in the list, so
                // a failed remove leaves the header total unchanged.
                if (previewHeaderAdapter.items.remove(recycleBinItem)) {
                    previewHeaderAdapter.totalSize -= recycleBinItem.size;
                }
            }
        }
        if (RecycleBinStore.INSTANCE == null) {
            throw null;
        }
        Preconditions.requireNotNullParameter(arrayList, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Reads the stored RecycleBinInfo, using an empty one by default, removes every handled
        // item info by equality, and writes the result back under the same key.
        Parcelable obj = RecycleBinStore.store.getParcelable(RecycleBinStore.RECYCLE_BIN_KEY, RecycleBinInfo.class, new RecycleBinInfo(new ArrayList()));
        Preconditions.requireNotNullObject(obj);
        RecycleBinInfo recycleBinInfo = (RecycleBinInfo) obj;
        recycleBinInfo.items.removeAll(arrayList);
        RecycleBinStore.store.putParcelable(RecycleBinStore.RECYCLE_BIN_KEY, recycleBinInfo);
        ItemAdapter<PreviewHeaderAdapter<RecycleBinItem>> itemAdapter = this.adapter;
        if (itemAdapter != null) {
            // The adapter is refreshed with the shrunk groups list before updateViewState, which
            // reads the same lists.
            itemAdapter.updateDataSet(this.groups, false);
            updateViewState();
            return;
        }
        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Recomputes the check-state view from every item's selected flag and shows the empty layout
     * once the store holds no items.
     */
    public final void updateViewState() {
        for (PreviewHeaderAdapter<RecycleBinItem> previewHeaderAdapter : this.groups) {
            previewHeaderAdapter.getTotalSelectedSize();
        }
        ThreeStateLargeView threeStateLargeView = (ThreeStateLargeView) findCachedView(R.id.checkStateView);
        Iterator<PreviewHeaderAdapter<RecycleBinItem>> it = this.groups.iterator();
        boolean allSelected = true;
        boolean anySelected = false;
        // 0 when every item is selected (or there is none), 1 when none is, 2 when mixed
        int state;
        // Trace: for items [selected, selected, unselected], the first sets anySelected, the
        // second keeps it, and the third finds anySelected already true, giving 2. [unselected,
        // unselected] ends with allSelected false, giving 1, and no items at all leave allSelected
        // true, giving 0. The labeled break leaves both loops as soon as a mix is seen.
        loop1:
        while (true) {
            if (!it.hasNext()) {
                state = allSelected ? 0 : 1;
                break;
            }
            for (RecycleBinItem recycleBinItem : it.next().items) {
                if (recycleBinItem.selected) {
                    if (!allSelected) {
                        state = 2;
                        break loop1;
                    }
                    anySelected = true;
                } else {
                    if (anySelected) {
                        state = 2;
                        break loop1;
                    }
                    allSelected = false;
                }
            }
        }
        threeStateLargeView.setState(state);
        // Unlike the empty branch in onCreate, this also hides the RecyclerView, because here the
        // grid was already filled.
        if (RecycleBinStore.INSTANCE.getItems().isEmpty()) {
            ((AppCompatImageView) findCachedView(R.id.emptyImageView)).setVisibility(View.VISIBLE);
            ((TextView) findCachedView(R.id.emptyTextView)).setVisibility(View.VISIBLE);
            ((TextView) findCachedView(R.id.recycleBinDescTextView)).setVisibility(View.GONE);
            ((RecyclerView) findCachedView(R.id.recyclerView)).setVisibility(View.GONE);
            ((ConstraintLayout) findCachedView(R.id.bottomContainer)).setVisibility(View.GONE);
        }
    }

    /**
     * Target of both GroupRefreshCallback and ItemRefreshCallback.
     */
    public static final void onGroupChanged(RecycleBinActivity recycleBinActivity) {
        recycleBinActivity.updateViewState();
    }

    /**
     * Permanently removes the selected items' files from the recycle bin, then logs the action.
     */
    public static final void onDeleteClick(RecycleBinActivity recycleBinActivity, View view) {
        Preconditions.requireNotNullParameter(recycleBinActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        recycleBinActivity.removeSelected(recycleBinActivity.deleteMode);
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Restores the selected items to their original paths, then logs the action.
     */
    public static final void onRecoverClick(RecycleBinActivity recycleBinActivity, View view) {
        Preconditions.requireNotNullParameter(recycleBinActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        recycleBinActivity.removeSelected(recycleBinActivity.restoreMode);
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Returns the cached view for id i, or else looks it up and caches it; a null lookup is
     * returned without caching, so later calls search again. Callers cast the result and use it
     * without a null check, so a missing id fails at the next call with a NullPointerException.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            if (view == null) {
                return null;
            }
            map.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The home (up) button closes the activity, and the event is still passed on to the
        // superclass.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
