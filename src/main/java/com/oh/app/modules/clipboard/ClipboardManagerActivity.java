/*
 * Lists saved clipboard entries under a select-all header, with a clean-up button that deletes the
 * selected ones. onStart loads the list when Notifier reports the feature enabled; otherwise it
 * shows an agree prompt, and pressing the button in that state turns the feature on and loads.
 * loadClipboardItems wraps each stored entry in a ClipboardRecyclerItem that shares
 * selectAllUpdater and itemClickListener. The inner handlers SelectAllToggle and SelectionUpdater
 * read and change the shared items list and headerItem state. On regaining focus, text from
 * Notifier.getLastText that differs from the newest stored entry is saved, and the list is rebuilt
 * through ContinueActionFunction.
 */
package com.oh.app.modules.clipboard;

import androidx.core.view.ViewPropertyAnimatorCompat;

import androidx.core.view.ViewCompat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.clipboard.data.ClipboardItemInfo;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.BottomButtonLayout;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import nc.renaelcrepus.appcache.AbstractRecyclerItem;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.BezierInterpolator;
import nc.renaelcrepus.appcache.ClipboardRecyclerItem;
import nc.renaelcrepus.appcache.CollectionJoiner;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.HeaderItem;
import nc.renaelcrepus.appcache.ItemAdapter;
import nc.renaelcrepus.appcache.LambdaBase;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.Notifier;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.SeparatorItemDecoration;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.Supplier;
import nc.renaelcrepus.appcache.TaskExecutor;
import nc.renaelcrepus.appcache.Unit;
import nc.renaelcrepus.appcache.ValueTransform;

public final class ClipboardManagerActivity extends BaseDialogActivity {

    /**
     * Recreated on every non-empty load and null until the first one, which is why the inner
     * handlers check it before notifying.
     */
    public ItemAdapter<AbstractRecyclerItem<?>> adapter;
    /**
     * Backing list handed to the adapter: the header first, then every item; it is cleared and
     * refilled on each load.
     */
    public final List<AbstractRecyclerItem<?>> adapterItems = new ArrayList<>();
    public final ValueTransform<ClipboardRecyclerItem, Unit> itemClickListener;
    /**
     * Set only by loadClipboardItems; while it is still null, every method that reads it stops
     * through Preconditions.throwUninitializedProperty.
     */
    public List<ClipboardRecyclerItem> items;
    /**
     * Created on the thread that constructs the activity; used to show the done page once the
     * delete animations have had time to run.
     */
    public final Handler handler = new Handler();

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Shared header row; loads set its state to 1, and SelectionUpdater then moves it among 0, 1
     * and 2.
     */
    public HeaderItem headerItem = new HeaderItem(new SelectAllToggle());
    public final Supplier<Unit> selectAllUpdater = new SelectionUpdater();

    /**
     * Field initializers above run before this body, so headerItem and selectAllUpdater already
     * exist when itemClickListener is set.
     */
    public ClipboardManagerActivity() {
        this.itemClickListener = new ItemClickHandler();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_clipboard_detail);
        setSupportActionBar((Toolbar) cachedViewById(R.id.toolbar));
        StatusBarTint create = StatusBarTint.FACTORY.create(this);
        create.makeStatusBarTransparent();
        create.applyDimmedTint();
        ((ConstraintLayout) cachedViewById(R.id.rootView)).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        ((RecyclerView) cachedViewById(R.id.recyclerView)).setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        ((RecyclerView) cachedViewById(R.id.recyclerView)).addItemDecoration(new SeparatorItemDecoration());
        ((BottomButtonLayout) cachedViewById(R.id.bottomButtonLayout)).setPositive(false);
        ((BottomButtonLayout) cachedViewById(R.id.bottomButtonLayout)).getFlashButton().setOnClickListener(view -> onCleanClicked(this, view));
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Rebuilds items from Notifier's stored entries, treating a null list as empty, and switches
     * the screen between the list and the empty message.
     */
    public final void loadClipboardItems() {
        List<ClipboardItemInfo> itemList = Notifier.INSTANCE.getClipboardData().items;
        if (itemList == null) {
            itemList = new ArrayList<>();
        }
        ArrayList<ClipboardRecyclerItem> arrayList = new ArrayList<>(DensityUtils.sizeOrDefault(itemList, 10));
        for (ClipboardItemInfo clipboardRecyclerItem : itemList) {
            arrayList.add(new ClipboardRecyclerItem(clipboardRecyclerItem, this.selectAllUpdater, this.itemClickListener));
        }
        Preconditions.requireNotNullParameter(arrayList, "<this>");
        this.items = CollectionJoiner.copyToList(arrayList);
        if (!items.isEmpty()) {
            ((ConstraintLayout) cachedViewById(R.id.descLayout)).setVisibility(View.GONE);
            ((RecyclerView) cachedViewById(R.id.recyclerView)).setVisibility(View.VISIBLE);
            ((BottomButtonLayout) cachedViewById(R.id.bottomButtonLayout)).getFlashButton().setText(getString(R.string.clean_up_immediately));
            ((BottomButtonLayout) cachedViewById(R.id.bottomButtonLayout)).setPositive(false);
            ((BottomButtonLayout) cachedViewById(R.id.bottomButtonLayout)).setVisibility(View.VISIBLE);
            // Clearing first keeps repeated loads from stacking old rows. The header is re-added
            // with state 1, the value SelectionUpdater uses for no selection.
            this.adapterItems.clear();
            HeaderItem header = this.headerItem;
            header.state = 1;
            this.adapterItems.add(header);
            this.adapterItems.addAll(items);
            // A new adapter is built and attached on each load, rather than the old one being
            // notified.
            this.adapter = new ItemAdapter<>(this.adapterItems, null);
            ((RecyclerView) cachedViewById(R.id.recyclerView)).setAdapter(this.adapter);
            return;
        }
        ((BottomButtonLayout) cachedViewById(R.id.bottomButtonLayout)).setVisibility(View.GONE);
        ((RecyclerView) cachedViewById(R.id.recyclerView)).setVisibility(View.GONE);
        ((TextView) cachedViewById(R.id.descLabel)).setText(getString(R.string.clipboard_empty));
        ((ConstraintLayout) cachedViewById(R.id.descLayout)).setVisibility(View.VISIBLE);
    }

    /**
     * Static bridge used by ContinueActionFunction to run loadClipboardItems on a given activity.
     */
    public static final void reloadItems(ClipboardManagerActivity clipboardManagerActivity) {
        clipboardManagerActivity.loadClipboardItems();
    }

    /**
     * Runs after the delete animations and does nothing if the activity is already finishing.
     * Otherwise it opens the done page, then closes this screen only if items is empty at that
     * moment; with entries left, this screen stays open.
     */
    public static final void showDoneAndFinishIfEmpty(ClipboardManagerActivity clipboardManagerActivity) {
        Preconditions.requireNotNullParameter(clipboardManagerActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!clipboardManagerActivity.isFinishing()) {
            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            String title = clipboardManagerActivity.getString(R.string.clipboard_manager);
            Preconditions.requireNotNullMessage(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
            doneParam.setTitle(title);
            String description = clipboardManagerActivity.getString(R.string.deleted);
            Preconditions.requireNotNullMessage(description, StringDecoder.decode(new byte[]{}, new byte[]{}));
            doneParam.setDescription(description);
            DonePageUtils.INSTANCE.startPreActivity(clipboardManagerActivity, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
            List<ClipboardRecyclerItem> list = clipboardManagerActivity.items;
            if (list != null) {
                if (list.isEmpty()) {
                    clipboardManagerActivity.finish();
                    return;
                }
                return;
            }
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Button handler with two modes, chosen by the button's current text. The agree text, set by
     * onStart when the feature is off, enables the feature in Notifier.prefs and loads; any other
     * text deletes the selected items.
     */
    public static final void onCleanClicked(ClipboardManagerActivity clipboardManagerActivity, View view) {
        Preconditions.requireNotNullParameter(clipboardManagerActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (Preconditions.areEqual(((BottomButtonLayout) clipboardManagerActivity.cachedViewById(R.id.bottomButtonLayout)).getFlashButton().getText(), clipboardManagerActivity.getString(R.string.agree))) {
            Notifier.prefs.putBoolean(Notifier.KEY_ENABLED, true);
            clipboardManagerActivity.loadClipboardItems();
        } else {
            int i = 0;
            List<ClipboardRecyclerItem> allItems = clipboardManagerActivity.items;
            if (allItems == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Only items flagged selected are removed; unselected ones stay in Notifier.
            ArrayList<ClipboardRecyclerItem> selectedItems = new ArrayList<>();
            for (ClipboardRecyclerItem item : allItems) {
                if (item.selected) {
                    selectedItems.add(item);
                }
            }
            long duration = 0;
            long startDelay = 0;
            // Slide the selected rows out one after another, each a bit faster than the last
            for (ClipboardRecyclerItem next : selectedItems) {
                // Duration falls by 140 ms per row from 600 and is floored at 100, so rows 0 to 4
                // get 600, 460, 320, 180 and 100.
                duration = 600 - ((long) (i * 140));
                if (duration <= 100) {
                    duration = 100;
                }
                // The delay grows by 180 ms for the first three rows and by 80 after that, and it
                // is added before the first row too: 180, 360, 540, 620, 700.
                startDelay += (long) (i >= 3 ? 80 : 180);
                RecyclerView.ViewHolder viewHolder = next.viewHolder;
                // Rows with no bound view holder are removed without animation.
                if (viewHolder != null) {
                    ViewPropertyAnimatorCompat animate = ViewCompat.animate(viewHolder.itemView);
                    animate.translationX(-((float) viewHolder.itemView.getWidth()));
                    animate.setDuration(duration);
                    animate.setStartDelay(startDelay);
                    animate.setInterpolator(new BezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
                    animate.start();
                }
                Notifier notifier = Notifier.INSTANCE;
                // Each selected entry is removed from Notifier whether or not it was animated; a
                // match with the last text triggers a refresh, as in ClipboardContentActivity.
                notifier.removeItem(next.info);
                if (Preconditions.areEqual(next.info.html, notifier.getLastText())) {
                    notifier.refresh();
                }
                i++;
            }
            // Waits for the last row's duration plus its delay, for example 100 + 700 = 800 ms for
            // five rows. With nothing selected both values are 0, so the done page is posted at
            // once.
            clipboardManagerActivity.handler.postDelayed(() -> showDoneAndFinishIfEmpty(clipboardManagerActivity), duration + startDelay);
        }
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same lazy lookup as in ClipboardContentActivity: non-null views are stored in viewCache, and
     * missing ids are searched again each time.
     */
    public View cachedViewById(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(i);
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                map.put(i, view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_clipboard, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The settings item opens ClipboardSettingActivity, a match on the fixed id closes the
        // screen, and the superclass sees every selection.
        int itemIdOf = StringBuilders.itemIdOf(new byte[0], new byte[0], menuItem);
        if (itemIdOf != 16908332) {
            if (itemIdOf == R.id.setting_clipboard_manager) {
                startActivity(new Intent(this, ClipboardSettingActivity.class));
            }
        } else {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on each start, so the list or the agree prompt is rebuilt whenever the screen
        // becomes visible again.
        if (Notifier.INSTANCE.isEnabled()) {
            loadClipboardItems();
            return;
        }
        ((RecyclerView) cachedViewById(R.id.recyclerView)).setVisibility(View.GONE);
        ((BottomButtonLayout) cachedViewById(R.id.bottomButtonLayout)).getFlashButton().setText(getString(R.string.agree));
        ((BottomButtonLayout) cachedViewById(R.id.bottomButtonLayout)).setPositive(true);
        ((BottomButtonLayout) cachedViewById(R.id.bottomButtonLayout)).setVisibility(View.VISIBLE);
        ((TextView) cachedViewById(R.id.descLabel)).setText(getString(R.string.clipboard_manager_is_not_open));
        ((ConstraintLayout) cachedViewById(R.id.descLayout)).setVisibility(View.VISIBLE);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Acts only on gaining focus, with the feature enabled and non-empty last text. That text
        // is compared with the last entry in the stored list: a match returns without reloading.
        // Different text, or an empty list, stores a new entry stamped with the current time and
        // rebuilds the list.
        if (hasFocus) {
            Notifier notifier = Notifier.INSTANCE;
            Supplier<Unit> reloadFunction = new ContinueActionFunction(this);
            if (notifier.isEnabled()) {
                String lastText = notifier.getLastText();
                if (lastText.length() > 0) {
                    List<ClipboardItemInfo> itemList = notifier.getClipboardData().items;
                    if (itemList == null) {
                        itemList = new ArrayList<>();
                    }
                    // The list's final element is treated as the newest entry for this comparison.
                    ClipboardItemInfo clipboardItemInfo = !itemList.isEmpty() ? itemList.get(itemList.size() - 1) : null;
                    if (clipboardItemInfo != null) {
                        if (!Preconditions.areEqual(lastText, clipboardItemInfo.html)) {
                            clipboardItemInfo = new ClipboardItemInfo(System.currentTimeMillis(), lastText);
                        } else {
                            return;
                        }
                    } else {
                        clipboardItemInfo = new ClipboardItemInfo(System.currentTimeMillis(), lastText);
                    }
                    notifier.addItem(clipboardItemInfo);
                    // The reload goes through ContinueActionFunction, which calls reloadItems on
                    // this activity.
                    reloadFunction.get();
                }
            }
        }
    }

    // Header checkbox: position 0 selects every item, anything else clears the selection
    private final class SelectAllToggle extends LambdaBase implements ValueTransform<Integer, Unit> {
        SelectAllToggle() {
            super(1);
        }

        /**
         * Every item gets the same flag, the bottom button's positive state follows it, and the
         * adapter is notified if one exists. Items must already have been loaded, or this throws.
         */
        @Override
        public Unit transform(Integer position) {
            boolean selected;
            if (position.intValue() == 0) {
                List<ClipboardRecyclerItem> list = items;
                if (list == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                for (ClipboardRecyclerItem item : list) {
                    item.selected = true;
                }
                selected = true;
            } else {
                List<ClipboardRecyclerItem> list = items;
                if (list == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                for (ClipboardRecyclerItem item : list) {
                    item.selected = false;
                }
                selected = false;
            }
            ((BottomButtonLayout) cachedViewById(R.id.bottomButtonLayout)).setPositive(selected);
            RecyclerView.Adapter<?> currentAdapter = adapter;
            if (currentAdapter != null) {
                currentAdapter.notifyDataSetChanged();
            }
            return Unit.INSTANCE;
        }
    }

    // Header state: 0 = all selected, 1 = none selected, 2 = some selected
    private final class SelectionUpdater extends LambdaBase implements Supplier<Unit> {
        SelectionUpdater() {
            super(0);
        }

        /**
         * Counts the selected items and maps the count to the header and button states. For 5
         * items, 0 selected gives state 1, 3 gives 2 and 5 gives 0. Returns null instead of Unit
         * when no adapter has been attached yet.
         */
        @Override
        public Unit get() {
            List<ClipboardRecyclerItem> list = items;
            Unit result = null;
            if (list == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            ArrayList<ClipboardRecyclerItem> selectedItems = new ArrayList<>();
            for (ClipboardRecyclerItem item : list) {
                if (item.selected) {
                    selectedItems.add(item);
                }
            }
            int size = selectedItems.size();
            if (size == 0) {
                headerItem.state = 1;
                ((BottomButtonLayout) cachedViewById(R.id.bottomButtonLayout)).setPositive(false);
            } else if (size < list.size()) {
                headerItem.state = 2;
                ((BottomButtonLayout) cachedViewById(R.id.bottomButtonLayout)).setPositive(true);
            } else if (size == list.size()) {
                headerItem.state = 0;
                ((BottomButtonLayout) cachedViewById(R.id.bottomButtonLayout)).setPositive(true);
            }
            RecyclerView.Adapter<?> currentAdapter = adapter;
            if (currentAdapter != null) {
                currentAdapter.notifyDataSetChanged();
                result = Unit.INSTANCE;
            }
            return result;
        }
    }

    private final class ItemClickHandler extends LambdaBase implements ValueTransform<ClipboardRecyclerItem, Unit> {
        ItemClickHandler() {
            super(1);
        }

        @Override
        public Unit transform(ClipboardRecyclerItem item) {
            Preconditions.requireNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Opens ClipboardContentActivity for the clicked item, passing its info as a
            // parcelable extra.
            Intent intent = new Intent(ClipboardManagerActivity.this, ClipboardContentActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), item.info);
            ClipboardManagerActivity.this.startActivity(intent);
            return Unit.INSTANCE;
        }
    }
}
