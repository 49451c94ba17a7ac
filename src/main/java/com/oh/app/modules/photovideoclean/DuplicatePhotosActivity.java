/*
 * Shows groups of duplicate photos in a four-column grid, lets the user choose which to delete and
 * deletes them in the background. Groups, the selected items and the selection listener all live
 * in static fields of DuplicateConstants, which this activity reads and writes. Each change to a
 * selection ends by pushing DuplicateConstants.getDisplayItems() back into the adapter. onCreate
 * builds the grid, registers a listener whose selection events flow into updateSummary, and then
 * auto-selects every item but the largest of each group. The bottom check box switches between
 * that automatic choice and no selection, and the delete button opens a confirmation dialog that
 * hands a copy of the selection to ListCleaner on ExecutorHolder's executor.
 */
package com.oh.app.modules.photovideoclean;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.FlashButton;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appcache.AbstractRecyclerItem;
import androidx.appcompat.app.AlertDialog;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.CompleteShowHolder;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.DisplayUtils;
import nc.renaelcrepus.appcache.DuplicateConstants;
import nc.renaelcrepus.appcache.DuplicatePhotosRefresher;
import nc.renaelcrepus.appcache.ExecutorHolder;
import nc.renaelcrepus.appcache.FileSizeFormatter;
import nc.renaelcrepus.appcache.ItemAdapter;
import nc.renaelcrepus.appcache.ListCleaner;
import nc.renaelcrepus.appcache.MediaFolders;
import nc.renaelcrepus.appcache.MediaGroup;
import nc.renaelcrepus.appcache.MediaItem;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.SimilarSubitemItem;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;

/**
 * The adapter is assigned only in onCreate; every method here that touches it reports through
 * Preconditions if it is still null.
 */
public final class DuplicatePhotosActivity extends BaseDialogActivity {
    public ItemAdapter<AbstractRecyclerItem<?>> adapter;
    /**
     * Maps view ids to views already found by findCachedView, so repeated lookups skip
     * findViewById.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * Mirrors the bottom check box: true while the automatic keep-largest selection is applied,
     * and starts true because onCreate applies that selection.
     */
    public boolean filterSelected = true;
    public final Handler handler = new Handler();

    /**
     * Refreshes the space-to-free text, the selected count, the grid and the delete button from
     * the given totals; it is reached through the selection listener, and called with zeros right
     * after a delete is confirmed.
     */
    public final void updateSummary(long canClear, int selectedCount) {
        ((TextView) findCachedView(R.id.canSaveSpaceTextView)).setText(Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), FileSizeFormatter.INSTANCE.format(canClear, true)));
        ((TextView) findCachedView(R.id.selectedCountTextView)).setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + selectedCount + "");
        ItemAdapter<AbstractRecyclerItem<?>> itemAdapter = this.adapter;
        if (itemAdapter != null) {
            DuplicateConstants instance = DuplicateConstants.INSTANCE;
            itemAdapter.updateDataSet(DuplicateConstants.getDisplayItems(), false);
            ((FlashButton) findCachedView(R.id.flashButton)).setText(StringDecoder.decode(new byte[]{}, new byte[]{}) + selectedCount + StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppCompatButton appCompatButton = (FlashButton) findCachedView(R.id.flashButton);
            // A count of zero greys the button and makes it unclickable, so a click does not open
            // the delete dialog; any other count restores the green background and clickability.
            if (selectedCount == 0) {
                appCompatButton.setBackgroundResource(R.drawable.shape_corner_photo_video_clean_button_disable);
                ((FlashButton) findCachedView(R.id.flashButton)).setClickable(false);
                return;
            }
            appCompatButton.setBackgroundResource(R.drawable.primary_button_green);
            ((FlashButton) findCachedView(R.id.flashButton)).setClickable(true);
            return;
        }
        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    // Keeps the largest item of each group unselected and selects all the others.
    public final void autoSelectDuplicates() {
        ((AppCompatImageView) findCachedView(R.id.filterStateView)).setImageResource(R.drawable.svg_check_box_selected);
        DuplicateConstants instance = DuplicateConstants.INSTANCE;
        // The selection is rebuilt from scratch, so items the user picked by hand before are
        // dropped.
        DuplicateConstants.selectedItems.clear();
        Iterator<MediaGroup> it = DuplicateConstants.groups.iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            SimilarSubitemItem subitemItem = null;
            if (!hasNext) {
                break;
            }
            MediaGroup group = it.next();
            // An empty group leaves subitemItem null, so the loop below has nothing to mark.
            if (!group.items.isEmpty()) {
                Object first = group.items.get(0);
                Preconditions.requireNotNullMessage(first, StringDecoder.decode(new byte[]{}, new byte[]{}));
                SimilarSubitemItem maxLengthItem = (SimilarSubitemItem) first;
                for (SimilarSubitemItem nextItem : group.items) {
                    MediaFolders instance2 = MediaFolders.INSTANCE;
                    MediaItem item = nextItem.item;
                    MediaItem maxItem = maxLengthItem.item;
                    // Only a strictly larger size replaces the candidate, so on ties the earliest
                    // item wins; a null MediaItem on either side skips the comparison. Example:
                    // sizes 3 MB, 5 MB, 5 MB keep the second item and select the first and third.
                    if (item != null && maxItem != null && item.size > maxItem.size) {
                        Preconditions.requireNotNullMessage(nextItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        maxLengthItem = nextItem;
                    }
                }
                subitemItem = maxLengthItem;
            }
            for (SimilarSubitemItem item5 : group.items) {
                // The kept item shows the best marker and stays out of selectedItems; every other
                // item is selected and its MediaItem added.
                if (Preconditions.areEqual(item5, subitemItem)) {
                    item5.selected = false;
                    item5.bestVisible = true;
                    continue;
                }
                item5.selected = true;
                item5.bestVisible = false;
                DuplicateConstants.selectedItems.add(item5.item);
            }
        }
        // The listener is told once, after all groups, with totals taken from DuplicateConstants;
        // in this activity that call ends in updateSummary.
        DuplicateConstants.SelectionListener selectedCallback = DuplicateConstants.selectedCallback;
        if (selectedCallback != null) {
            selectedCallback.onSelectionChanged(DuplicateConstants.getSelectedSize(), DuplicateConstants.selectedItems.size());
        }
        ItemAdapter<AbstractRecyclerItem<?>> itemAdapter = this.adapter;
        if (itemAdapter != null) {
            itemAdapter.updateDataSet(DuplicateConstants.getDisplayItems(), false);
            return;
        }
        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * From checked, clears selectedItems, reports the empty selection and resets every item's
     * flags before refreshing the grid; from unchecked, sets the flag back and reruns
     * autoSelectDuplicates.
     */
    public static final void onFilterStateClicked(DuplicatePhotosActivity activity, View view) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (activity.filterSelected) {
            activity.filterSelected = false;
            ((AppCompatImageView) activity.findCachedView(R.id.filterStateView)).setImageResource(R.drawable.svg_check_box_unselected);
            DuplicateConstants instance = DuplicateConstants.INSTANCE;
            DuplicateConstants.selectedItems.clear();
            // The listener fires before the item flags are reset, so updateSummary redraws the old
            // flags first and the grid is refreshed again once the loop below has cleared them.
            DuplicateConstants.SelectionListener selectedCallback = DuplicateConstants.selectedCallback;
            if (selectedCallback != null) {
                selectedCallback.onSelectionChanged(DuplicateConstants.getSelectedSize(), DuplicateConstants.selectedItems.size());
            }
            for (MediaGroup mediaGroup : DuplicateConstants.groups) {
                for (SimilarSubitemItem similarSubitemItem : mediaGroup.items) {
                    similarSubitemItem.selected = false;
                    similarSubitemItem.bestVisible = false;
                }
            }
            ItemAdapter<AbstractRecyclerItem<?>> itemAdapter = activity.adapter;
            if (itemAdapter != null) {
                itemAdapter.updateDataSet(DuplicateConstants.getDisplayItems(), false);
                return;
            }
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        activity.filterSelected = true;
        activity.autoSelectDuplicates();
    }

    public static final void onDeleteButtonClicked(DuplicatePhotosActivity activity, View view) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_delete_photos, null);
        // Both buttons close the dialog through the activity's dismissDialog rather than through a
        // reference to the dialog.
        inflate.findViewById(R.id.cancelButton).setOnClickListener(v -> onCancelClicked(activity, v));
        inflate.findViewById(R.id.okButton).setOnClickListener(v -> onDeleteConfirmClicked(activity, v));
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.custom_dialog);
        builder.setView(inflate);
        builder.setCancelable(true);
        Dialog create = builder.create();
        Preconditions.requireNotNullMessage(create, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.showDialog(create);
        // The window size is set after the dialog is shown: 48 dp narrower than the screen and 216
        // dp tall. If dpToPx(48) gives 144 on a 1080-pixel-wide screen, the dialog is 936 pixels
        // wide.
        Window window = create.getWindow();
        if (window != null) {
            window.setLayout(DisplayUtils.getScreenWidth() - DensityUtils.dpToPx(48), DensityUtils.dpToPx(216));
        }
    }

    public static final void onDeleteConfirmClicked(DuplicatePhotosActivity activity, View view) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.dismissDialog();
        DuplicateConstants instance = DuplicateConstants.INSTANCE;
        // The selection is copied, so later changes to selectedItems on the UI thread do not alter
        // the list being removed.
        ArrayList list = new ArrayList<>(DuplicateConstants.selectedItems);
        // DuplicatePhotosRefresher receives the activity and serves as ListCleaner's callback for
        // this removal.
        ListCleaner.Callback callback = new DuplicatePhotosRefresher(activity);
        Preconditions.requireNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ExecutorHolder instance2 = ExecutorHolder.INSTANCE;
        ExecutorHolder.executor.execute(() -> ListCleaner.removeItems(list, callback));
        // The summary is zeroed right away, before the background removal finishes, which also
        // disables the delete button.
        activity.updateSummary(0L, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duplicate_photos);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        StatusBarTint create = StatusBarTint.FACTORY.create(this);
        create.makeStatusBarTransparent();
        create.applyDimmedTint();
        ViewGroup rootView = (ConstraintLayout) findCachedView(R.id.root_view);
        // The top padding equals the status bar height, because the bar was made transparent and
        // content would otherwise sit beneath it.
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        // The adapter starts empty and must exist before autoSelectDuplicates runs at the end of
        // this method.
        this.adapter = new ItemAdapter<>(new ArrayList(), null);
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.recyclerView);
        ItemAdapter<AbstractRecyclerItem<?>> itemAdapter = this.adapter;
        if (itemAdapter == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView.setAdapter(itemAdapter);
        GridLayoutManager layoutManager = new SmoothScrollGridLayoutManager(this, 4);
        ((RecyclerView) findCachedView(R.id.recyclerView)).setLayoutManager(layoutManager);
        // Group headers span the whole row, photos take one column each.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                ItemAdapter<AbstractRecyclerItem<?>> itemAdapter = DuplicatePhotosActivity.this.adapter;
                if (itemAdapter != null) {
                    // With four columns, a group of six photos fills a header row, then a row of
                    // four and a row of two.
                    return itemAdapter.getItem(position) instanceof MediaGroup ? 4 : 1;
                }
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        });
        ((FlashButton) findCachedView(R.id.flashButton)).setOnClickListener(v -> onDeleteButtonClicked(this, v));
        DuplicateConstants instance = DuplicateConstants.INSTANCE;
        DuplicateConstants.SelectionListener listener = new DuplicateConstants.SelectionListener() {
            @Override
            public void onGroupClick(int position) {
                CompleteShowHolder instance = CompleteShowHolder.INSTANCE;
                DuplicatePhotosActivity activity = DuplicatePhotosActivity.this;
                DuplicateConstants instance2 = DuplicateConstants.INSTANCE;
                // Opens CompleteShowHolder with a copy of groupedItems and the clicked position.
                CompleteShowHolder.launch(activity, new ArrayList<>(DuplicateConstants.groupedItems), position);
            }

            @Override
            public void onSelectionChanged(long selectedSize, int selectedItemCount) {
                DuplicatePhotosActivity.dispatchSelectionChanged(DuplicatePhotosActivity.this, selectedSize, selectedItemCount);
            }
        };
        // The listener is stored before autoSelectDuplicates runs, so the initial selection
        // already reaches updateSummary; the static field keeps a reference to this activity.
        Preconditions.requireNotNullParameter(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        DuplicateConstants.selectedCallback = listener;
        ((LinearLayout) findCachedView(R.id.bottomFilterStateArea)).setOnClickListener(v -> onFilterStateClicked(this, v));
        // Applies the default keep-largest selection, which matches filterSelected starting as
        // true.
        autoSelectDuplicates();
    }

    /**
     * Forwards listener events to updateSummary: the size feeds the space text and the count feeds
     * the selected-count text and the button.
     */
    public static final void dispatchSelectionChanged(DuplicatePhotosActivity activity, long selectedSize, int selectedItemCount) {
        activity.updateSummary(selectedSize, selectedItemCount);
    }

    @Override
    public void onStart() {
        super.onStart();
        ItemAdapter<AbstractRecyclerItem<?>> itemAdapter = this.adapter;
        if (itemAdapter != null) {
            DuplicateConstants instance = DuplicateConstants.INSTANCE;
            // Refreshes the grid from the shared data each time the activity becomes visible,
            // picking up changes made while it was stopped.
            itemAdapter.updateDataSet(DuplicateConstants.getDisplayItems(), false);
            return;
        }
        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the toolbar's home button finishes the activity; every item still goes on to the
        // superclass.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Closes the delete dialog without touching the selection.
     */
    public static final void onCancelClicked(DuplicatePhotosActivity activity, View view) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.dismissDialog();
    }

    /**
     * Looks a view up once and caches it by id. A missing view returns null and is not cached, so
     * later calls look it up again.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        Integer valueOf = Integer.valueOf(i);
        View view = map.get(valueOf);
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById == null) {
                return null;
            }
            map.put(valueOf, findViewById);
            view = findViewById;
        }
        return view;
    }
}
