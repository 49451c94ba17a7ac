/*
 * Shows the files of one type taken from FileTypeRegistry, grouped by age into four collapsible
 * sections, and lets the user check items and delete them. onCreate filters the registry's image
 * list by the type from the intent and buckets each entry by its age. It then wires the groups
 * into a three-column grid RecyclerView. Check changes come back through onContentUpdated or
 * toggleAllSelection, and both end in updateButtonState, which sums the checked sizes into the
 * delete button and the three-state header. The delete button opens a confirmation dialog, which
 * checks the permission and then calls deleteSelectedFiles.
 */
package com.oh.app.modules.spaceclean;

import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.FileTypeInfo;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appcache.AbstractRecyclerItem;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.CleanDetailAdapter;
import nc.renaelcrepus.appcache.ContentUpdateListener;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.DetailFileItem;
import nc.renaelcrepus.appcache.DisplayUtils;
import nc.renaelcrepus.appcache.FileSizeFormatter;
import nc.renaelcrepus.appcache.FileTypeItem;
import nc.renaelcrepus.appcache.FileTypeRegistry;
import nc.renaelcrepus.appcache.ImageDetailItem;
import nc.renaelcrepus.appcache.ItemAdapter;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.RecycleBinStore;
import nc.renaelcrepus.appcache.StatsTracker;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.StringDecoder;

public final class SpaceDetailActivity extends BaseDialogActivity implements ContentUpdateListener {

    /**
     * Intent extra key under which the caller passes the file type; onCreate reads it with a
     * default of 0.
     */
    public static final String EXTRA_FILE_TYPE = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * The four age sections, in the order week, month, half year and older; this list is also the
     * adapter's top-level data set.
     */
    public final ArrayList<CleanDetailAdapter> groups = new ArrayList<>();
    /**
     * Type from the intent. Types 1 and 2 get image cells and are recoverable, 3, 4 and 6 get
     * full-width file rows, and the value also picks the delete button's label.
     */
    public int fileType;
    public AppCompatButton deleteButton;
    public View shadowView;
    public ThreeStateView stateView;
    public ItemAdapter<CleanDetailAdapter> adapter;
    /**
     * Memo of findViewById results keyed by view id, filled lazily by findCachedView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Registry entries whose type equals fileType; deleteSelectedFiles removes from it, and once
     * it is empty the empty state is shown.
     */
    public final ArrayList<FileTypeInfo> files = new ArrayList<>();

    /**
     * Builds and shows the delete confirmation. The wording matches what deleteSelectedFiles does:
     * types 1 and 2 get the can-recover text, and every other type gets the cannot-recover text.
     */
    public static final void showDeleteConfirmDialog(final SpaceDetailActivity self, View view) {
        Preconditions.requireNotNullParameter(self, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View dialogView = LayoutInflater.from(self).inflate(R.layout.dialog_delete_photos, null);
        if (self.fileType == 1 || self.fileType == 2) {
            ((TextView) dialogView.findViewById(R.id.contentTextView)).setText(self.getString(R.string.space_clean_dialog_warning_can_recover_text));
        } else {
            ((TextView) dialogView.findViewById(R.id.contentTextView)).setText(self.getString(R.string.space_clean_dialog_warning_can_not_recover_text));
        }
        ((Button) dialogView.findViewById(R.id.cancelButton)).setOnClickListener(clicked -> onCancelClick(self, clicked));
        ((Button) dialogView.findViewById(R.id.okButton)).setOnClickListener(clicked -> onDeleteConfirmClick(self, clicked));

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(self, R.style.custom_dialog);
        dialogBuilder.setView(dialogView);
        dialogBuilder.setCancelable(true);
        Dialog deleteDialog = dialogBuilder.create();
        Preconditions.requireNotNullMessage(deleteDialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The dialog goes through the base activity's showDialog, so onCancelClick and
        // onDeleteConfirmClick can close it with dismissDialog.
        self.showDialog(deleteDialog);
        Window window = deleteDialog.getWindow();
        // The window is sized after showing; if the dialog has no window, the default size is
        // kept.
        if (window != null) {
            // Width is the screen width less toPx(48); height is fixed at toPx(216).
            window.setLayout(DisplayUtils.getScreenWidth() - DensityUtils.toPx(48), DensityUtils.toPx(216));
        }
    }

    /**
     * Handler for the select-all container. When the three-state view reports state 1, every group
     * checks all its items; in any other state, every group unchecks them.
     */
    public static final void toggleAllSelection(SpaceDetailActivity self, View view) {
        Preconditions.requireNotNullParameter(self, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (self.stateView == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else if (self.stateView.getState() == 1) {
            Iterator iterator = self.groups.iterator();
            while (iterator.hasNext()) {
                CleanDetailAdapter it = (CleanDetailAdapter) iterator.next();
                it.setAllItemsChecked(true);
            }
        } else {
            Iterator iterator = self.groups.iterator();
            while (iterator.hasNext()) {
                CleanDetailAdapter it = (CleanDetailAdapter) iterator.next();
                it.setAllItemsChecked(false);
            }
        }
        if (self.adapter == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Pushes the changed groups to the adapter, then onContentUpdated refreshes the list and
        // recomputes the button and header state.
        self.adapter.updateDataSet(self.groups, false);
        self.onContentUpdated();
    }

    /**
     * Removes every item whose selectionMode is 0, the same items updateButtonState counts. Each
     * removed item leaves both its group and files.
     */
    public final void deleteSelectedFiles() {
        ArrayList paths = new ArrayList<>();
        Iterator iterator = this.groups.iterator();
        while (iterator.hasNext()) {
            CleanDetailAdapter group = (CleanDetailAdapter) iterator.next();
            // Iterates over a copy because the loop removes from group.items; removing from the
            // list being iterated would throw ConcurrentModificationException.
            Iterator childIterator = new ArrayList(group.items).iterator();
            while (childIterator.hasNext()) {
                FileTypeItem child = (FileTypeItem) childIterator.next();
                if (child.selectionMode == 0) {
                    // typeName is used as the file path here.
                    File file = new File(child.fileTypeInfo.typeName);
                    // Types other than 1 and 2 are deleted from disk at once.
                    if (!(child.fileTypeInfo.type == 1 || child.fileTypeInfo.type == 2)) {
                        file.delete();
                    } else {
                        // types 1 and 2 are moved to the recycle bin instead of being deleted
                        FileTypeInfo fileTypeInfo = child.fileTypeInfo;
                        String path = file.getPath();
                        Preconditions.requireNotNullMessage(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        fileTypeInfo.setTypeName(path);
                        // totalSize now holds the removal time in milliseconds; onCreate reads
                        // this field as the timestamp it ages entries by.
                        child.fileTypeInfo.totalSize = System.currentTimeMillis();
                        FileTypeRegistry.videoTypes.add(child.fileTypeInfo);
                        FileTypeRegistry.imageTypes.remove(child.fileTypeInfo);
                        // Collected paths are handed over in one batch after the loop.
                        paths.add(child.fileTypeInfo.typeName);
                    }
                    FileTypeRegistry.imageTypes.remove(child.fileTypeInfo);

                    Preconditions.requireNotNullMessage(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Preconditions.requireNotNullParameter(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The group total is reduced only when the item was really in the list, so a
                    // duplicate removal cannot subtract the size twice.
                    if (group.items.remove(child)) {
                        group.totalSize -= child.fileTypeInfo.fileSize;
                    }
                    this.files.remove(child.fileTypeInfo);
                }
            }
            // A group left with no items is collapsed so it shows only its header.
            if (group.items.isEmpty()) {
                group.expanded = false;
            }
        }
        if (this.files.isEmpty()) {
            showEmptyState();
        }
        // The recycle-bin move runs on a new thread after the list has been updated; this method
        // does not touch paths after starting it.
        new Thread(() -> notifyFilesRemoved(paths)).start();
        if (this.adapter == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Refreshes the list without the adapter's animation flag, then recomputes the button for
        // the now smaller selection.
        this.adapter.updateDataSet(this.groups, false);
        updateButtonState();

        long now = System.currentTimeMillis();
        // Records the moment of this delete in StatsTracker storage.
        StatsTracker.storage.putLong(StatsTracker.lastDeleteTimeKey, now);
    }

    /**
     * Callback from each CleanDetailAdapter, registered as listener in onCreate, so a check change
     * inside any group refreshes the whole list and the button.
     */
    @Override
    public void onContentUpdated() {
        RecyclerView.Adapter adapter = this.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
            updateButtonState();
            return;
        }
        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Derives the button label, the button's enabled look and the header state from the current
     * checks. Only items with selectionMode 0 add their fileSize to the total.
     */
    public final void updateButtonState() {
        long totalSize = 0L;
        int notFullyChecked = 0;
        for (CleanDetailAdapter group : this.groups) {
            long groupSize = 0L;
            for (FileTypeItem child : group.items) {
                if (child.selectionMode == 0) {
                    groupSize += child.fileTypeInfo.fileSize;
                }
            }
            totalSize += groupSize;
            // A group whose selection state is not 1 counts as not fully checked.
            if (group.getSelectionState() != 1) {
                notFullyChecked++;
            }
        }
        // Header state from the count of not-fully-checked groups. With 4 groups, 0 gives state 1,
        // 4 gives state 0, and for example 2 gives state 2.
        if (notFullyChecked == 0) {
            ThreeStateView threeStateView = this.stateView;
            if (threeStateView != null) {
                threeStateView.setState(1);
            } else {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else if (notFullyChecked == this.groups.size()) {
            ThreeStateView threeStateView = this.stateView;
            if (threeStateView != null) {
                threeStateView.setState(0);
            } else {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            ThreeStateView threeStateView = this.stateView;
            if (threeStateView != null) {
                threeStateView.setState(2);
            } else {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        AppCompatButton button = this.deleteButton;
        // The label shows the checked total, formatted by FileSizeFormatter, in a type-specific
        // string; types 5 and unknown values keep the current text.
        switch (this.fileType) {
            case 1:
                if (button != null) {
                    button.setText(getString(R.string.space_clean_detail_video_button_title, new Object[]{FileSizeFormatter.INSTANCE.format(totalSize, true)}));
                    break;
                } else {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            case 2:
                if (button != null) {
                    button.setText(getString(R.string.space_clean_detail_image_button_title, new Object[]{FileSizeFormatter.INSTANCE.format(totalSize, true)}));
                    break;
                } else {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            case 3:
                if (button != null) {
                    button.setText(getString(R.string.space_clean_detail_audio_button_title, new Object[]{FileSizeFormatter.INSTANCE.format(totalSize, true)}));
                    break;
                } else {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            case 4:
                if (button != null) {
                    button.setText(getString(R.string.space_clean_detail_doc_button_title, new Object[]{FileSizeFormatter.INSTANCE.format(totalSize, true)}));
                    break;
                } else {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            case 5:
            default:
                break;
            case 6:
                if (button != null) {
                    button.setText(getString(R.string.space_clean_detail_file_button_title, new Object[]{FileSizeFormatter.INSTANCE.format(totalSize, true)}));
                    break;
                } else {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
        }
        if (button == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Any checked bytes enable the button with the green style and show its shadow. A total of
        // 0, including when nothing is checked, disables it, greys it and hides the shadow.
        if (totalSize > 0) {
            button.setTextColor(ContextCompat.getColor(this, R.color.white_color));
            button.setBackgroundResource(R.drawable.primary_button_green);
            View view = this.shadowView;
            if (view == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            view.setVisibility(View.VISIBLE);
            button.setEnabled(true);
        } else {
            button.setTextColor(ContextCompat.getColor(this, R.color.black_36_transparent));
            button.setBackgroundResource(R.drawable.primary_button_gray);
            View view = this.shadowView;
            if (view == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            view.setVisibility(View.GONE);
            button.setEnabled(false);
        }
    }

    /**
     * Closes the confirmation dialog without changing anything.
     */
    public static final void onCancelClick(SpaceDetailActivity self, View view) {
        Preconditions.requireNotNullParameter(self, StringDecoder.decode(new byte[]{}, new byte[]{}));
        self.dismissDialog();
    }

    /**
     * Closes the dialog and deletes at once when the permission check returns 0
     * (PERMISSION_GRANTED) or the device is below API 23.
     */
    public static final void onDeleteConfirmClick(SpaceDetailActivity self, View view) {
        Preconditions.requireNotNullParameter(self, StringDecoder.decode(new byte[]{}, new byte[]{}));
        self.dismissDialog();
        // Below API 23 there are no runtime permissions, so no check result is needed; otherwise
        // deletion waits for onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(self, StringDecoder.decode(new byte[]{}, new byte[]{})) == 0 || Build.VERSION.SDK_INT < 23) {
            self.deleteSelectedFiles();
        } else {
            self.requestPermissions(new String[]{}, 0);
        }
    }

    /**
     * Runs on the background thread started by deleteSelectedFiles and passes the collected paths
     * of types 1 and 2 to RecycleBinStore.
     */
    public static final void notifyFilesRemoved(ArrayList<String> arrayList) {
        Preconditions.requireNotNullParameter(arrayList, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RecycleBinStore.INSTANCE.moveToRecycleBin(arrayList);
    }

    /**
     * Returns the cached view for the id, or looks it up and caches it. A null lookup is not
     * stored, so a missing id is searched again on the next call.
     */
    public View findCachedView(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    /**
     * Shows the empty placeholder and hides both the list and the delete button area; it is called
     * from onCreate and from deleteSelectedFiles when files runs out.
     */
    public final void showEmptyState() {
        findCachedView(R.id.emptyContainer).setVisibility(View.VISIBLE);
        findCachedView(R.id.recyclerView).setVisibility(View.GONE);
        findCachedView(R.id.deleteButtonContainer).setVisibility(View.GONE);
    }

    @Override
    @SuppressLint("InflateParams")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_detail_image);
        StatusBarTint statusBarTint = StatusBarTint.FACTORY.create(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.applyDimmedTint();
        // The status bar was just made transparent, so this spacer is padded by the status bar
        // height to keep the toolbar below it.
        findViewById(com.fig.clean.iandroidh.scts.b.R.id.status_bar_space).setPadding(0, StatusBarTint.FACTORY.getStatusBarHeight(), 0, 0);
        setSupportActionBar((Toolbar) findViewById(com.fig.clean.iandroidh.scts.b.R.id.toolbar));
        this.fileType = getIntent().getIntExtra(SpaceDetailActivity.EXTRA_FILE_TYPE, 0);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), this.fileType);
        // All three views must exist in the layout; updateButtonState and toggleAllSelection rely
        // on them being set here.
        View deleteView = findViewById(R.id.delete_button);
        Preconditions.requireNotNullMessage(deleteView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.deleteButton = (AppCompatButton) deleteView;
        View shadow = findViewById(R.id.button_shadow_view);
        Preconditions.requireNotNullMessage(shadow, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.shadowView = shadow;
        View threeState = findViewById(R.id.three_state_view);
        Preconditions.requireNotNullMessage(threeState, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.stateView = (ThreeStateView) threeState;
        String weekTitle = getString(R.string.wx_clean_detail_within_a_week);
        Preconditions.requireNotNullMessage(weekTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each group registers this activity as listener so its check changes reach
        // onContentUpdated.
        CleanDetailAdapter weekGroup = new CleanDetailAdapter(this, weekTitle);
        weekGroup.setListener(this);
        this.groups.add(weekGroup);
        String monthTitle = getString(R.string.wx_clean_detail_within_a_month);
        Preconditions.requireNotNullMessage(monthTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CleanDetailAdapter monthGroup = new CleanDetailAdapter(this, monthTitle);
        monthGroup.setListener(this);
        this.groups.add(monthGroup);
        String halfYearTitle = getString(R.string.wx_clean_detail_within_half_a_year);
        Preconditions.requireNotNullMessage(halfYearTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CleanDetailAdapter halfYearGroup = new CleanDetailAdapter(this, halfYearTitle);
        halfYearGroup.setListener(this);
        this.groups.add(halfYearGroup);
        String olderTitle = getString(R.string.wx_clean_detail_half_a_year_ago);
        Preconditions.requireNotNullMessage(olderTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CleanDetailAdapter olderGroup = new CleanDetailAdapter(this, olderTitle);
        olderGroup.setListener(this);
        this.groups.add(olderGroup);
        // Iterates a snapshot of the registry list, so later changes to the registry do not affect
        // this loop.
        Iterator<FileTypeInfo> it = new ArrayList(FileTypeRegistry.getImageTypes()).iterator();
        while (it.hasNext()) {
            FileTypeInfo imageInfo = it.next();
            if (imageInfo.getType() == this.fileType) {
                this.files.add(imageInfo);
            }
        }
        // An empty result switches to the placeholder, but setup still continues so the groups and
        // button are wired.
        if (this.files.isEmpty()) {
            showEmptyState();
        }
        int i = this.fileType;
        if (i == 1 || i == 2) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            for (FileTypeInfo info : this.files) {
                // Age is the current time minus the stored timestamp in getTotalSize, in whole
                // seconds. The limits are 7, 30 and 182 days (604800, 2592000 and 15724800
                // seconds). For example, an entry 10 days old has ageSeconds 864000 and goes to
                // the month group.
                long ageSeconds = (System.currentTimeMillis() - info.getTotalSize()) / 1000;
                // Each bound is inclusive: an entry exactly 604800 seconds old still lands in the
                // week group.
                if (ageSeconds <= 604800) {
                    Preconditions.requireNotNullMessage(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    weekGroup.addItem(new ImageDetailItem(this, info));
                } else if (ageSeconds <= 2592000) {
                    Preconditions.requireNotNullMessage(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    monthGroup.addItem(new ImageDetailItem(this, info));
                } else if (ageSeconds <= 15724800) {
                    Preconditions.requireNotNullMessage(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    halfYearGroup.addItem(new ImageDetailItem(this, info));
                } else {
                    Preconditions.requireNotNullMessage(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    olderGroup.addItem(new ImageDetailItem(this, info));
                }
            }
        } else if (i == 3 || i == 4 || i == 6) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // Same age buckets as above, but these types become DetailFileItem rows, which the
            // span lookup gives the full width.
            for (FileTypeInfo info : this.files) {
                long ageSeconds = (System.currentTimeMillis() - info.getTotalSize()) / 1000;
                if (ageSeconds <= 604800) {
                    Preconditions.requireNotNullMessage(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    weekGroup.addItem(new DetailFileItem(this, info));
                } else if (ageSeconds <= 2592000) {
                    Preconditions.requireNotNullMessage(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    monthGroup.addItem(new DetailFileItem(this, info));
                } else if (ageSeconds <= 15724800) {
                    Preconditions.requireNotNullMessage(info, StringDecoder.decode(new byte[]{-92, -95, -82, -83, -106, -79, -78, -83, -117, -90, -92, -89}, new byte[]{}));
                    halfYearGroup.addItem(new DetailFileItem(this, info));
                } else {
                    Preconditions.requireNotNullMessage(info, StringDecoder.decode(new byte[]{-3, -24, -9, -28, -49, -8, -21, -28, -46, -17, -3, -18}, new byte[]{}));
                    olderGroup.addItem(new DetailFileItem(this, info));
                }
            }
        }
        // Sorting happens once, after all items are added, so each group is ordered before the
        // first display.
        weekGroup.sortItems();
        monthGroup.sortItems();
        halfYearGroup.sortItems();
        olderGroup.sortItems();
        this.adapter = new ItemAdapter<>(this.groups);
        // Three columns: group headers and DetailFileItem rows span all 3, while every other item,
        // such as ImageDetailItem, takes 1, so images appear three per row.
        SmoothScrollGridLayoutManager layoutManager = new SmoothScrollGridLayoutManager(this, 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override // androidx.recyclerview.widget.GridLayoutManager.SpanSizeLookup
            public int getSpanSize(int position) {
                // The lookup reads the adapter at layout time; it is assigned just above, before
                // the layout manager is attached.
                if (SpaceDetailActivity.this.adapter == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                AbstractRecyclerItem item = (AbstractRecyclerItem) SpaceDetailActivity.this.adapter.getItem(position);
                return !(item instanceof CleanDetailAdapter) && !(item instanceof DetailFileItem) ? 1 : 3;
            }
        });
        ((RecyclerView) findCachedView(R.id.recyclerView)).setLayoutManager(layoutManager);
        ((RecyclerView) findCachedView(R.id.recyclerView)).setAdapter(this.adapter);
        ((RecyclerView) findCachedView(R.id.recyclerView)).setItemAnimator(null);
        // The older group is marked expanded before the first updateDataSet call.
        olderGroup.setExpanded(true);
        this.adapter.updateDataSet(this.groups);
        // The select-all container forwards to toggleAllSelection.
        findViewById(R.id.all_check_container).setOnClickListener(new View.OnClickListener() {

            public final void onClick(View view) {
                SpaceDetailActivity.toggleAllSelection(SpaceDetailActivity.this, view);
            }
        });
        AppCompatButton appCompatButton = this.deleteButton;
        if (appCompatButton != null) {
            // The delete button opens the confirmation dialog rather than deleting directly.
            appCompatButton.setOnClickListener(new View.OnClickListener() {

                public final void onClick(View view) {
                    SpaceDetailActivity.showDeleteConfirmDialog(SpaceDetailActivity.this, view);
                }
            });
            // Sets the initial button label and header state from the items as loaded.
            updateButtonState();
            return;
        }
        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * The toolbar's home item finishes the activity; the item is still passed to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (StringBuilders.itemIdOf(new byte[0], new byte[0], item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Scans the results and calls deleteSelectedFiles once, for the first entry that matches the
     * expected permission with grant result 0; otherwise nothing is deleted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.requireNotNullParameter(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < permissions.length; i++) {
            if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), permissions[i]) && grantResults[i] == 0) {
                deleteSelectedFiles();
                return;
            }
        }
    }
}
