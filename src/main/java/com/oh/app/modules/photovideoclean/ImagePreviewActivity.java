/*
 * Shows a grid of photos grouped by age so the user can select some and delete them. onCreate
 * picks the photo list from MediaConstants by the toolbar title taken from the intent. It sorts
 * each photo under one of four headers (within a week, a month, half a year, or older) and
 * installs them in a PhotoRecyclerView placed under the app bar. Selection changes flow through
 * OnItemCheckedChange to updateDeleteButton, which shows the selected total. The bottom button
 * opens a confirm dialog whose OK path, deleteSelectedPhotos, strips the selected photos from the
 * headers and from images and passes them to ListCleaner. Taps go through OnItemClicked, which
 * opens CompleteShowHolder at that photo's position in images.
 */
package com.oh.app.modules.photovideoclean;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.oh.app.R;
import com.oh.app.view.BottomButtonLayout;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import androidx.appcompat.app.AlertDialog;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.CompleteShowHolder;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.DisplayUtils;
import nc.renaelcrepus.appcache.ExecutorHolder;
import nc.renaelcrepus.appcache.FadeItemAnimator;
import nc.renaelcrepus.appcache.FileSizeFormatter;
import nc.renaelcrepus.appcache.HeadSpanSizeLookup;
import nc.renaelcrepus.appcache.ImagePreviewItem;
import nc.renaelcrepus.appcache.ItemAdapter;
import nc.renaelcrepus.appcache.PreviewFileInfo;
import nc.renaelcrepus.appcache.LambdaBase;
import nc.renaelcrepus.appcache.ListCleaner;
import nc.renaelcrepus.appcache.MediaConstants;
import nc.renaelcrepus.appcache.MediaItem;
import nc.renaelcrepus.appcache.PhotoRecyclerView;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.PreviewHeaderAdapter;
import nc.renaelcrepus.appcache.SelectableItem;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.Supplier;
import nc.renaelcrepus.appcache.Unit;
import nc.renaelcrepus.appcache.ValueTransform;

/**
 * Hosts the photo grid. images and photoAdapter are assigned in onCreate and then read through
 * these public fields by the click callbacks and by the delete path.
 */
public final class ImagePreviewActivity extends BaseDialogActivity {
    /**
     * Memo for findCachedView, keyed by view id. It is insertion-ordered and holds only views that
     * were found.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public PhotoRecyclerView<MediaItem> photoAdapter;
    /**
     * Source list for the grid and for OnItemClicked's position lookup. deleteSelectedPhotos
     * removes deleted entries from it, so it keeps matching the photos still shown.
     */
    public ArrayList<MediaItem> images;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_image_preview);
        ((Toolbar) findCachedView(R.id.toolbar)).setTitle(getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})));
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        CharSequence title = ((Toolbar) findCachedView(R.id.toolbar)).getTitle();
        // The list is chosen by comparing the title text with string resources, so the caller must
        // pass the exact localized title. Two different titles both select the screenshots.
        if (Preconditions.areEqual(title, getString(R.string.image_preview_activity_title_screenshot))) {
            images = MediaConstants.INSTANCE.getScreenshots();
        } else if (Preconditions.areEqual(title, getString(R.string.image_preview_activity_title_too_large_photo))) {
            // Copied, so removing deleted photos from images does not change tooLargePhotos
            // itself.
            images = new ArrayList<>(MediaConstants.tooLargePhotos);
        } else if (Preconditions.areEqual(title, getString(R.string.album_item_all_photo))) {
            images = MediaConstants.INSTANCE.getAllPhotos();
        } else if (Preconditions.areEqual(title, getString(R.string.album_item_screenshot))) {
            images = MediaConstants.INSTANCE.getScreenshots();
        } else {
            // An unknown album name gives null, which is replaced by an empty list. The grid then
            // gets no headers at all.
            List<MediaItem> list = MediaConstants.INSTANCE.getAlbums().get(getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})));
            if (list == null) {
                list = new ArrayList<>();
            }
            images = new ArrayList<>(list);
        }
        StatusBarTint create = StatusBarTint.FACTORY.create(this);
        create.makeStatusBarTransparent();
        create.applyDimmedTint();
        ViewGroup rootView = (ConstraintLayout) findCachedView(R.id.rootView);
        // Makes the status bar transparent and pads the root by the status bar height, so the
        // toolbar is not drawn under it.
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        // Built in code rather than inflated. It is attached to the coordinator layout just below,
        // and its layout behaviour is set after the headers are filled.
        photoAdapter = new PhotoRecyclerView<>(this, null, 0, 6);
        ViewGroup coordinatorLayout = (CoordinatorLayout) findCachedView(R.id.coordinatorLayout);
        PhotoRecyclerView<MediaItem> photoRecyclerView = this.photoAdapter;
        if (photoRecyclerView == null) {
            // Guards of this shape stop with an uninitialized-property error if the field is still
            // null. Here the field was assigned just above.
            Preconditions.throwUninitializedPropertyAccess(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        coordinatorLayout.addView(photoRecyclerView);
        PhotoRecyclerView<MediaItem> photoAdapter = this.photoAdapter;
        if (photoAdapter == null) {
            Preconditions.throwUninitializedPropertyAccess(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        ArrayList<MediaItem> arrayList2 = this.images;
        if (arrayList2 == null) {
            Preconditions.throwUninitializedPropertyAccess(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Both callbacks hold this activity, and every header and every ImagePreviewItem receives
        // these same instances.
        OnItemCheckedChange onItemCheckedChange = new OnItemCheckedChange(this);
        OnItemClicked onItemClicked = new OnItemClicked(this);
        Preconditions.checkParameterIsNotNull(arrayList2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(onItemCheckedChange, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(onItemClicked, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // With no photos nothing below runs: no headers, layout manager or adapter are installed,
        // and the grid stays empty.
        if (!arrayList2.isEmpty()) {
            String string = photoAdapter.getContext().getString(R.string.within_a_week);
            Preconditions.checkExpressionValueIsNotNull(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
            PreviewHeaderAdapter previewHeaderAdapter = new PreviewHeaderAdapter(string, onItemCheckedChange);
            String string2 = photoAdapter.getContext().getString(R.string.within_a_month);
            Preconditions.checkExpressionValueIsNotNull(string2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            PreviewHeaderAdapter previewHeaderAdapter2 = new PreviewHeaderAdapter(string2, onItemCheckedChange);
            String string3 = photoAdapter.getContext().getString(R.string.within_half_a_year);
            Preconditions.checkExpressionValueIsNotNull(string3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            PreviewHeaderAdapter previewHeaderAdapter3 = new PreviewHeaderAdapter(string3, onItemCheckedChange);
            String string4 = photoAdapter.getContext().getString(R.string.half_a_year_ago);
            Preconditions.checkExpressionValueIsNotNull(string4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            PreviewHeaderAdapter previewHeaderAdapter4 = new PreviewHeaderAdapter(string4, onItemCheckedChange);
            // The order of adding is the display order, newest group first. deleteSelectedPhotos
            // walks headers in this same order.
            photoAdapter.headers.add(previewHeaderAdapter);
            photoAdapter.headers.add(previewHeaderAdapter2);
            photoAdapter.headers.add(previewHeaderAdapter3);
            photoAdapter.headers.add(previewHeaderAdapter4);
            photoAdapter.adapter = new ItemAdapter<>(photoAdapter.headers, null);
            Context context = photoAdapter.getContext();
            // Three columns. HeadSpanSizeLookup supplies each row's span from photoAdapter.
            SmoothScrollGridLayoutManager smoothScrollGridLayoutManager = new SmoothScrollGridLayoutManager(context, 3);
            smoothScrollGridLayoutManager.setSpanSizeLookup(new HeadSpanSizeLookup(photoAdapter));
            // Group by age in seconds: up to a week, a month, half a year, or older.
            for (MediaItem item : arrayList2) {
                // The age is in seconds, so timestamp is read as epoch seconds. Example: a photo
                // 10 days old gives 864000, which is above 604800 and at most 2592000, so it goes
                // under the month header.
                long currentTimeMillis = System.currentTimeMillis() / 1000;
                long id = currentTimeMillis - item.timestamp;
                // A timestamp in the future gives a negative age and lands in the week group.
                if (id <= 604800) {
                    previewHeaderAdapter.addItem(new ImagePreviewItem(item, onItemCheckedChange, onItemClicked));
                } else if (id > 604800 && id <= 2592000) {
                    previewHeaderAdapter2.addItem(new ImagePreviewItem(item, onItemCheckedChange, onItemClicked));
                } else if (id <= 2592000 || id > 15724800) {
                    previewHeaderAdapter4.addItem(new ImagePreviewItem(item, onItemCheckedChange, onItemClicked));
                } else {
                    previewHeaderAdapter3.addItem(new ImagePreviewItem(item, onItemCheckedChange, onItemClicked));
                }
            }
            // Exactly one header starts expanded: the oldest group that has any photos, checked
            // from oldest to newest. If every group is empty, none is expanded.
            if (!previewHeaderAdapter4.items.isEmpty()) {
                previewHeaderAdapter4.expanded = true;
            } else if (!previewHeaderAdapter3.items.isEmpty()) {
                previewHeaderAdapter3.expanded = true;
            } else if (!previewHeaderAdapter2.items.isEmpty()) {
                previewHeaderAdapter2.expanded = true;
            } else if (!previewHeaderAdapter.items.isEmpty()) {
                previewHeaderAdapter.expanded = true;
            }
            photoAdapter.setLayoutManager(smoothScrollGridLayoutManager);
            photoAdapter.setItemAnimator(new FadeItemAnimator());
            ItemAdapter<PreviewHeaderAdapter<ImagePreviewItem<MediaItem>>> itemAdapter = photoAdapter.adapter;
            if (itemAdapter == null) {
                Preconditions.throwUninitializedPropertyAccess(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            photoAdapter.setAdapter(itemAdapter);
            // 2 is View.OVER_SCROLL_NEVER, so the grid shows no overscroll effect.
            photoAdapter.setOverScrollMode(2);
            ItemAdapter<PreviewHeaderAdapter<ImagePreviewItem<MediaItem>>> itemAdapter2 = photoAdapter.adapter;
            if (itemAdapter2 == null) {
                Preconditions.throwUninitializedPropertyAccess(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Refreshes the adapter with the filled headers, since the ItemAdapter was created
            // before any photos were added to them.
            itemAdapter2.updateDataSet(photoAdapter.headers, false);
        }
        PhotoRecyclerView<MediaItem> photoRecyclerView2 = this.photoAdapter;
        if (photoRecyclerView2 == null) {
            Preconditions.throwUninitializedPropertyAccess(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        ViewGroup.LayoutParams layoutParams = photoRecyclerView2.getLayoutParams();
        if (layoutParams == null) {
            // Layout params are present only once the view has a parent. After addView to the
            // CoordinatorLayout they are CoordinatorLayout.LayoutParams, which the cast below
            // needs.
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        CoordinatorLayout.LayoutParams layoutParams2 = (CoordinatorLayout.LayoutParams) layoutParams;
        // ScrollingViewBehavior lays the grid out beneath the AppBarLayout and ties its scrolling
        // to the app bar.
        layoutParams2.setBehavior(new AppBarLayout.ScrollingViewBehavior());
        PhotoRecyclerView<MediaItem> photoRecyclerView3 = this.photoAdapter;
        if (photoRecyclerView3 == null) {
            Preconditions.throwUninitializedPropertyAccess(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // -1 is MATCH_PARENT. The bottom button set up next only opens the confirm dialog; nothing
        // is deleted until OK is pressed.
        photoRecyclerView3.getLayoutParams().height = -1;
        ((BottomButtonLayout) findCachedView(R.id.bottomButtonLayout)).getFlashButton().setOnClickListener(view -> {
            showDeleteDialog(this, view);
        });
    }

    /**
     * Builds the delete confirmation: cancel only closes it, OK runs deleteSelectedPhotos, and the
     * view argument is unused. After the dialog is handed to showDialog, its window is sized to
     * the screen width less 48dp, at a fixed 216dp high. A null window keeps the default size.
     */
    public static final void showDeleteDialog(ImagePreviewActivity activity, View view) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_delete_photos, (ViewGroup) null);
        inflate.findViewById(R.id.cancelButton).setOnClickListener(view1 -> {
            onSelectionCancel(activity, view1);
        });
        inflate.findViewById(R.id.okButton).setOnClickListener(view1 -> {
            deleteSelectedPhotos(activity, view1);
        });
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.custom_dialog);
        builder.setView(inflate);
        builder.setCancelable(true);
        Dialog create = builder.create();
        Preconditions.checkExpressionValueIsNotNull(create, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.showDialog(create);
        Window window = create.getWindow();
        if (window != null) {
            window.setLayout(DisplayUtils.getScreenWidth() - DensityUtils.dp(48), DensityUtils.dp(216));
        }
    }

    /**
     * Runs when OK is pressed and dismisses the dialog before doing anything else.
     */
    public static final void deleteSelectedPhotos(ImagePreviewActivity activity, View view) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.dismissDialog();
        // 0 is PackageManager.PERMISSION_GRANTED. On API 23 and above without the permission, this
        // only issues a request and returns, so the photos are deleted only when the user presses
        // delete again.
        if (ContextCompat.checkSelfPermission(
                activity,
                StringDecoder.decode(new byte[]{}, new byte[]{})) != 0
                && Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(new String[]{}, 0);
            return;
        }
        PhotoRecyclerView<MediaItem> photoRecyclerView = activity.photoAdapter;
        if (photoRecyclerView != null) {
            ArrayList arrayList = new ArrayList();
            // Each header is handled on its own, so its totalSize drops by exactly its own removed
            // photos. Example: selected photos of 3 MB and 2 MB under one header lower that
            // header's totalSize by 5 MB.
            for (PreviewHeaderAdapter previewHeaderAdapter : photoRecyclerView.headers) {
                ArrayList checkedItems = new ArrayList();
                for (Object item : previewHeaderAdapter.items) {
                    if (((ImagePreviewItem) item).selected) {
                        checkedItems.add(item);
                    }
                }
                for (ImagePreviewItem imagePreviewItem : (ArrayList<ImagePreviewItem>) checkedItems) {
                    // Keeps the underlying MediaItem, both for removal from images and for
                    // ListCleaner.
                    arrayList.add(imagePreviewItem.item);
                }
                Preconditions.checkParameterIsNotNull(checkedItems, StringDecoder.decode(new byte[]{}, new byte[]{}));
                long j = 0;
                // Reads the same checked items as SelectableItem to get their sizes.
                for (SelectableItem selectableItem : (ArrayList<SelectableItem>) checkedItems) {
                    j += selectableItem.size;
                }
                previewHeaderAdapter.totalSize -= j;
                // Removal comes after the sum, since it takes the items out of the header.
                previewHeaderAdapter.items.removeAll(checkedItems);
            }
            // images loses every removed MediaItem, so taps afterwards index only the remaining
            // photos.
            activity.images.removeAll(arrayList);
            // Collapses any header the delete left empty, so no open header shows an empty group.
            for (PreviewHeaderAdapter previewHeaderAdapter2 : photoRecyclerView.headers) {
                if (previewHeaderAdapter2.items.isEmpty()) {
                    previewHeaderAdapter2.expanded = false;
                }
            }
            ItemAdapter<PreviewHeaderAdapter<ImagePreviewItem<MediaItem>>> itemAdapter = photoRecyclerView.adapter;
            if (itemAdapter != null) {
                itemAdapter.updateDataSet(photoRecyclerView.headers, false);
                Preconditions.checkParameterIsNotNull(arrayList, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The removed photos go to ListCleaner.removeItems on ExecutorHolder.executor
                // after the grid is already updated; this method does not wait for it.
                ExecutorHolder.executor.execute(() -> ListCleaner.removeItems(arrayList, null));
                // Nothing is selected after the removal, so the button shows zero and is set
                // non-positive.
                activity.updateDeleteButton(0L);
                return;
            }
            Preconditions.throwUninitializedPropertyAccess(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.throwUninitializedPropertyAccess(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Cancel path: closes the dialog and leaves the selection as it was.
     */
    public static final void onSelectionCancel(ImagePreviewActivity activity, View view) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.dismissDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Resolves the menu item id through StringBuilders.itemIdOf. The Up button finishes the
        // activity, and the base class is called either way.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The button is active only for a positive total, and its label carries the total formatted by
     * FileSizeFormatter. It is called with the selected size after each check change and with 0
     * after a delete.
     */
    public final void updateDeleteButton(long j) {
        ((BottomButtonLayout) findCachedView(R.id.bottomButtonLayout)).setPositive(j > 0);
        ((BottomButtonLayout) findCachedView(R.id.bottomButtonLayout)).getFlashButton()
                .setText(getString(R.string.wx_clean_detail_delete_size_button_title,
                        FileSizeFormatter.INSTANCE.format(j, true)));
    }

    /**
     * Looks a view up once and reuses it afterwards. An id with no view returns null and is not
     * cached, so it is looked up again on the next call.
     */
    public View findCachedView(int i) {
        View findViewById;
        Map<Integer, View> map = this.viewCache;
        View view = map.get(i);
        if (view == null) {
            findViewById = findViewById(i);
            if (findViewById == null) {
                findViewById = null;
            } else {
                map.put(i, findViewById);
            }
        } else {
            findViewById = view;
        }
        return findViewById;
    }

    /**
     * Tap handler for a photo: opens CompleteShowHolder over the whole images list, starting at
     * the tapped photo's index, and returns Unit.
     */
    public static final class OnItemClicked extends LambdaBase implements ValueTransform<PreviewFileInfo, Unit> {
        final ImagePreviewActivity activity;

        OnItemClicked(ImagePreviewActivity imagePreviewActivity) {
            super(1);
            this.activity = imagePreviewActivity;
        }

        @Override
        public Unit transform(PreviewFileInfo mediaInfo) {
            Preconditions.checkParameterIsNotNull(mediaInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ArrayList<MediaItem> images = this.activity.images;
            if (images == null) {
                Preconditions.throwUninitializedPropertyAccess(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.checkParameterIsNotNull(images, "<this>");
            CompleteShowHolder.launch(this.activity,
                    images,
                    images.indexOf(mediaInfo));
            return Unit.INSTANCE;
        }
    }

    /**
     * Runs on each selection change passed from the headers and items. It reads the current
     * selected size from the grid and pushes it to updateDeleteButton.
     */
    public static final class OnItemCheckedChange extends LambdaBase implements Supplier<Unit> {
        final ImagePreviewActivity activity;

        OnItemCheckedChange(ImagePreviewActivity imagePreviewActivity) {
            super(0);
            this.activity = imagePreviewActivity;
        }

        @Override
        public Unit get() {
            PhotoRecyclerView<MediaItem> photoRecyclerView = this.activity.photoAdapter;
            if (photoRecyclerView == null) {
                Preconditions.throwUninitializedPropertyAccess(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // getSelectedSize is recomputed from the grid on each call, so the button always
            // reflects the present selection, not a running count.
            this.activity.updateDeleteButton(photoRecyclerView.getSelectedSize());
            return Unit.INSTANCE;
        }
    }
}
