/*
 * Shows the stored blocked-call records grouped under one header per formatted date, lets the user
 * select records, and deletes the selected ones from both the list and the persisted BlockedData.
 * onCreate builds the adapter over dateGroups, fills dateGroups from BlackListStore, and wires row
 * taps and the remove button. A tap on a record flips its selected flag and calls
 * updateRemoveButton, which enables the button only while some record is selected.
 * removeSelectedBlocks strips the selected records, drops empty headers, refreshes the adapter and
 * rewrites the store; adapter and removeButton must be set by onCreate before either helper runs.
 */
package com.oh.app.modules.callassistant.blocked;

import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import androidx.appcompat.app.ActionBar;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.callassistant.data.BlockedData;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import nc.renaelcrepus.appcache.AbstractRecyclerItem;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.BlockedHistoryHeader;
import nc.renaelcrepus.appcache.BlockedHistoryItem;
import nc.renaelcrepus.appcache.BlackListStore;
import nc.renaelcrepus.appcache.ItemAdapter;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.ContentObservers;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;

/**
 * 拦截记录按日期分组
 */
public final class BlockHistoryActivity extends BaseDialogActivity {

    /**
     * One header per distinct formatted date, in the order dates first appear; each header owns
     * its records in subItems, and the adapter is built over this list.
     */
    public final ArrayList<BlockedHistoryHeader> dateGroups = StringBuilders.newArrayList();

    /**
     * Set in onCreate; every read checks it and throws an uninitialized-property exception while
     * it is still null.
     */
    public ItemAdapter<AbstractRecyclerItem<?>> adapter;

    /**
     * Assigned at the end of onCreate; updateRemoveButton dereferences it, so it must be set
     * before any row tap or removal.
     */
    public Button removeButton;

    /**
     * Its output is the grouping key: records whose times format to the same text share one
     * header, so this pattern alone decides how fine the grouping is.
     */
    @SuppressLint("SimpleDateFormat")
    public final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));

    /**
     * Static handler for the remove button. Removal from the store relies on
     * BlockedData.Item.equals comparing time, number and name, so a record decoded fresh from
     * storage still matches the one held by the row. ArrayList.removeAll drops every match, so two
     * stored records with identical fields both go when one of them is removed.
     */
    public static final void removeSelectedBlocks(BlockHistoryActivity receiver, View it) {
        Preconditions.checkNotNullParameter(receiver, StringDecoder.decode(new byte[]{}, new byte[]{}));

        ArrayList<BlockedData.Item> removedItems = new ArrayList<>();

        ItemAdapter<AbstractRecyclerItem<?>> adapter = receiver.adapter;
        if (adapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // Take the selected records out of every date group
        for (AbstractRecyclerItem<?> item : (List<AbstractRecyclerItem<?>>) adapter.getCurrentItems()) {
            if (item instanceof BlockedHistoryHeader) {
                BlockedHistoryHeader header = (BlockedHistoryHeader) item;
                // Selected rows are gathered first and removed afterwards, because removing from
                // subItems inside this loop would throw ConcurrentModificationException.
                ArrayList<BlockedHistoryItem> selectedItems = new ArrayList<>();
                for (BlockedHistoryItem subItem : header.subItems) {
                    if (subItem.selected) {
                        selectedItems.add(subItem);
                    }
                }
                header.subItems.removeAll(selectedItems);
                for (BlockedHistoryItem subItem : selectedItems) {
                    removedItems.add(subItem.item);
                }
            }
        }

        // Drop the date groups left without records
        Iterator<BlockedHistoryHeader> groupIterator = receiver.dateGroups.iterator();
        Preconditions.checkNotNullExpressionValue(groupIterator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Removing through the iterator keeps the walk valid; calling dateGroups.remove here would
        // throw ConcurrentModificationException.
        while (groupIterator.hasNext()) {
            Object element = groupIterator.next();
            Preconditions.checkNotNullExpressionValue(element, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (((BlockedHistoryHeader) element).subItems.isEmpty()) {
                groupIterator.remove();
            }
        }

        adapter = receiver.adapter;
        if (adapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The pruned dateGroups are pushed to the adapter before updateRemoveButton scans them to
        // restyle the button.
        adapter.updateDataSet((List) receiver.dateGroups, true);
        receiver.updateRemoveButton();

        Preconditions.checkNotNullParameter(removedItems, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // With nothing selected, the store is neither read nor written.
        if (!removedItems.isEmpty()) {
            ContentObservers store = ContentObservers.factory.openSingleProcess(BlackListStore.PREFS_NAME);
            // Reads the whole record list, or an empty BlockedData when nothing is stored, then
            // writes the reduced list back under the same key.
            Parcelable parcelable = store.getParcelable(BlackListStore.blockedKey, BlockedData.class, new BlockedData());
            Preconditions.checkNotNull(parcelable);
            BlockedData data = (BlockedData) parcelable;
            data.items.removeAll(removedItems);
            store.putParcelable(BlackListStore.blockedKey, data);
        }
    }

    /**
     * Gives the button the green background and white text while any record in any group is
     * selected, otherwise disables it with the gray background. The scan stops at the first
     * selected record it finds.
     */
    public final void updateRemoveButton() {
        boolean hasSelected = false;
        for (BlockedHistoryHeader group : dateGroups) {
            Iterator<BlockedHistoryItem> itemIterator = group.subItems.iterator();

            while (itemIterator.hasNext()) {
                if (itemIterator.next().selected) {
                    hasSelected = true;
                    break;
                }
            }

            // The inner break only leaves the current group's loop, so this check is what ends the
            // outer loop as well.
            if (hasSelected) {
                break;
            }
        }

        Button button;
        int textColor;
        if (hasSelected) {
            button = removeButton;
            if (button == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            button.setEnabled(true);
            button = removeButton;
            if (button == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            button.setBackgroundResource(R.drawable.primary_button_green);
            button = removeButton;
            if (button == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            textColor = R.color.white_color;
        } else {
            button = removeButton;
            if (button == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            button.setEnabled(false);
            button = removeButton;
            if (button == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            button.setBackgroundResource(R.drawable.primary_button_gray);
            button = removeButton;
            if (button == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            textColor = R.color.black_36_transparent;
        }
        // textColor holds a color resource id, which is resolved to an actual color value here.
        button.setTextColor(ContextCompat.getColor(this, textColor));
    }

    /**
     * The adapter is created over the still-empty dateGroups and given its tap listener first; the
     * records are then grouped, pushed with updateDataSet, and the remove button is looked up
     * last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_call_assistant_block_history);
        StatusBarTint tint = StatusBarTint.FACTORY.create(this);
        tint.makeStatusBarTransparent();
        tint.applyDimmedTint();
        View status = this.findViewById(com.fig.clean.iandroidh.scts.b.R.id.y3);
        // Padding by the status bar height keeps content below the now transparent status bar.
        status.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        this.setSupportActionBar((Toolbar) this.findViewById(com.fig.clean.iandroidh.scts.b.R.id.a3p));

        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        View recyclerViewById = findViewById(R.id.recycler_view);
        Preconditions.checkNotNullExpressionValue(recyclerViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RecyclerView recyclerView = (RecyclerView) recyclerViewById;
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        ItemAdapter<AbstractRecyclerItem<?>> newAdapter = new ItemAdapter<>((List) this.dateGroups, null);
        this.adapter = newAdapter;
        if (newAdapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView.setAdapter(newAdapter);
        recyclerView.setHasFixedSize(true);
        ItemAdapter<AbstractRecyclerItem<?>> listAdapter = this.adapter;
        if (listAdapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Taps on headers are consumed without effect; a tap on a record flips its selection,
        // redraws only that row and re-evaluates the button.
        listAdapter.addListener(new ItemAdapter.ItemClickListener() {
            @Override
            public boolean onItemClick(View view, int position) {
                ItemAdapter<AbstractRecyclerItem<?>> localAdapter = BlockHistoryActivity.this.adapter;
                if (localAdapter == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                AbstractRecyclerItem<?> clicked = (AbstractRecyclerItem<?>) localAdapter.getItem(position);
                if (!(clicked instanceof BlockedHistoryItem)) {
                    return true;
                }
                ((BlockedHistoryItem) clicked).selected ^= true;
                ItemAdapter<AbstractRecyclerItem<?>> changedAdapter = BlockHistoryActivity.this.adapter;
                if (changedAdapter == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                changedAdapter.notifyItemChanged(position);
                BlockHistoryActivity.this.updateRemoveButton();
                return true;
            }
        });

        // Groups records by formatted date with a linear search over existing headers. Records
        // stored as A (day 1), B (day 2), C (day 1) give header day 1 holding A and C, then header
        // day 2 holding B: groups follow first appearance, not sorted dates.
        for (BlockedData.Item item : BlackListStore.INSTANCE.getBlockedItems()) {
            String date = this.dateFormat.format(new Date(item.time));
            Iterator<BlockedHistoryHeader> groupIterator = this.dateGroups.iterator();

            BlockedHistoryHeader header;
            // Leaves header as the first group whose title equals date, or null when no title
            // matches, so a new header is made only for an unseen date.
            do {
                if (!groupIterator.hasNext()) {
                    header = null;
                    break;
                }
                header = groupIterator.next();
            } while (!TextUtils.equals(date, header.title));

            if (header == null) {
                Preconditions.checkNotNullExpressionValue(date, StringDecoder.decode(new byte[]{}, new byte[]{}));
                header = new BlockedHistoryHeader(date);
                this.dateGroups.add(header);
            }

            BlockedHistoryItem historyItem = new BlockedHistoryItem(item);
            Preconditions.checkNotNullParameter(historyItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
            header.subItems.add(historyItem);
        }

        ItemAdapter<AbstractRecyclerItem<?>> filledAdapter = this.adapter;
        if (filledAdapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        filledAdapter.updateDataSet((List) this.dateGroups, false);
        View buttonView = this.findViewById(R.id.remove_button);
        Preconditions.checkNotNullExpressionValue(buttonView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Button button = (Button) buttonView;
        this.removeButton = button;
        if (button == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        button.setOnClickListener(view -> removeSelectedBlocks(this, view));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home arrow enabled in onCreate closes the screen; the item is still passed on to
        // super.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
