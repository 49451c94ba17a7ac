/*
 * Runs the photo and video cleanup home screen. It shows media counts and sizes, a strip of
 * duplicate-photo thumbnails, and entry points to the detail screens and the recycle bin. onCreate
 * checks a runtime permission and either calls startScan or asks for the permission, and
 * onRequestPermissionsResult starts the scan once it is granted. startScan either resets the
 * static results in MediaConstants and DuplicateConstants and starts a MediaLoader, or gives the
 * running loader a new callback. That callback posts progress to handler, which leads to
 * updateSummary, and completion, which sets loaded, wires the area clicks and calls
 * updatePreviewArea; after that, onStart redraws both from the shared state.
 */
package com.oh.app.modules.photovideoclean;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.modules.recyclebin.RecycleBinActivity;
import com.oh.app.view.TypefaceTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.DuplicateConstants;
import nc.renaelcrepus.appcache.FileSizeFormatter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import nc.renaelcrepus.appcache.MediaConstants;
import nc.renaelcrepus.appcache.MediaItem;
import nc.renaelcrepus.appcache.MediaLoader;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.PermissionRequester;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.TaskExecutor;

/**
 * 图片模块
 */
public final class PhotoVideoCleanHomeActivity extends BaseDialogActivity {

    /**
     * Views found by resource id, kept so that repeated findCachedView calls for the same id skip
     * findViewById; lookups only ever go by key, so the insertion order of the LinkedHashMap plays
     * no part.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    public final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Becomes true only in onScanCompleted; until then onStart skips its redraw, so progress
     * updates from the loader callback are the only thing refreshing the screen.
     */
    public boolean loaded;
    /**
     * Built with the no-argument constructor while the activity is constructed, so it posts to
     * that thread's looper; the scan callback uses it to run view updates on the thread that owns
     * the views.
     */
    public final Handler handler = new Handler();

    /**
     * Makes the slot visible and lets Glide load the file at mediaItem.path into it. Once the
     * activity is finishing nothing happens, so no load starts for a screen that is going away and
     * the slot keeps the INVISIBLE state set by updatePreviewArea.
     */
    public static final void loadThumbnail(PhotoVideoCleanHomeActivity activity, AppCompatImageView imageView, MediaItem mediaItem) {
        if (!activity.isFinishing()) {
            imageView.setVisibility(View.VISIBLE);
            ((RequestBuilder) Glide.with(activity).load(mediaItem.path)).into(imageView);
        }
    }

    /**
     * Opens the recycle bin; FLAG_ACTIVITY_CLEAR_TOP together with FLAG_ACTIVITY_SINGLE_TOP means
     * an existing RecycleBinActivity in the task has the screens above it closed and receives this
     * intent in onNewIntent, instead of a second copy being stacked.
     */
    public static final void openRecycleBin(PhotoVideoCleanHomeActivity activity, View view) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(activity, RecycleBinActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    /**
     * Opens ImagePreviewActivity with the screenshot title string as an extra; openTooLargePhotos
     * launches the same activity with a different title, so the passed title is what differs
     * between the two launches.
     */
    public static final void openScreenshots(PhotoVideoCleanHomeActivity activity, View view) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), activity.getString(R.string.image_preview_activity_title_screenshot));
        activity.startActivity(intent);
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same launch as openScreenshots but with the too-large-photo title, followed by a
     * TaskExecutor log call.
     */
    public static final void openTooLargePhotos(PhotoVideoCleanHomeActivity activity, View view) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(activity, ImagePreviewActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), activity.getString(R.string.image_preview_activity_title_too_large_photo));
        activity.startActivity(intent);
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Opens AlbumActivity with no extras; like the other area handlers, it is reached only through
     * the click listener set in onScanCompleted.
     */
    public static final void openAlbums(PhotoVideoCleanHomeActivity activity, View view) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(new Intent(activity, AlbumActivity.class));
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Opens DuplicatePhotosActivity with no extras; its listener is also attached only after a
     * scan completes.
     */
    public static final void openDuplicatePhotos(PhotoVideoCleanHomeActivity activity, View view) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(new Intent(activity, DuplicatePhotosActivity.class));
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Static entry used by the scan callback for progress; it forwards only to updateSummary, so
     * the duplicate preview stays as it was until the scan finishes.
     */
    public static final void refreshStats(PhotoVideoCleanHomeActivity activity) {
        activity.updateSummary();
    }

    /**
     * Shows the progress bar, then either starts a fresh scan or reattaches to one already
     * running. Must run after setContentView, because the lookups here and in the callback need
     * the inflated layout.
     */
    public final void startScan() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        ((ProgressBar) findCachedView(R.id.progressBar)).setVisibility(View.VISIBLE);
        // Both callback methods only post a message to handler; the real work runs later in
        // onScanUpdated and onScanCompleted, in order after anything already queued.
        MediaConstants.MediaCallback callback = new MediaConstants.MediaCallback() {

            @Override
            @SuppressLint({""})
            public void onUpdated() {
                PhotoVideoCleanHomeActivity activity = PhotoVideoCleanHomeActivity.this;
                // Each progress report ends up as a full updateSummary pass, redrawing all counts
                // and size labels from the static totals.
                activity.handler.post(() -> onScanUpdated(activity));
            }

            final void onScanUpdated(PhotoVideoCleanHomeActivity activity) {
                Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                PhotoVideoCleanHomeActivity.refreshStats(activity);
            }

            @Override
            public void onFinished() {
                PhotoVideoCleanHomeActivity activity = PhotoVideoCleanHomeActivity.this;
                activity.handler.post(() -> onScanCompleted(activity));
            }

            final void onScanCompleted(PhotoVideoCleanHomeActivity activity) {
                Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Set first, so any onStart from this point redraws from the finished results.
                activity.loaded = true;
                ((ProgressBar) activity.findCachedView(R.id.progressBar)).setVisibility(View.GONE);
                ((ConstraintLayout) activity.findCachedView(R.id.duplicatePhotoArea)).setOnClickListener(v -> PhotoVideoCleanHomeActivity.openDuplicatePhotos(activity, v));
                ((ConstraintLayout) activity.findCachedView(R.id.tooLargePhotoArea)).setOnClickListener(v -> PhotoVideoCleanHomeActivity.openTooLargePhotos(activity, v));
                ((ConstraintLayout) activity.findCachedView(R.id.screenshotArea)).setOnClickListener(v -> PhotoVideoCleanHomeActivity.openScreenshots(activity, v));
                ((ConstraintLayout) activity.findCachedView(R.id.albumArea)).setOnClickListener(v -> PhotoVideoCleanHomeActivity.openAlbums(activity, v));
                // Duplicate groups are drawn only here and in onStart; during the scan, only the
                // counts and sizes from updateSummary change.
                activity.updatePreviewArea();
            }
        };
        // Only start a new scan when none is running; previous results are reset first
        if (!MediaConstants.scanning.get()) {
            // Marked as running before the shared results are cleared and the loader is created,
            // so a later startScan, from this screen or another, takes the reattach branch instead
            // of wiping results mid-scan.
            MediaConstants.scanning.set(true);
            // Every result list and total is emptied so the screens read only what this scan
            // produces; updateSummary reads totalSize, tooLargeSize and screenshotSize directly,
            // so a stale value would show until it was replaced.
            MediaConstants.images.clear();
            MediaConstants.videos.clear();
            MediaConstants.tooLargePhotos.clear();
            MediaConstants.screenshots.clear();
            MediaConstants.totalSize = 0L;
            MediaConstants.tooLargeSize = 0L;
            MediaConstants.screenshotSize = 0L;
            // Duplicate results are reset together with the media lists, because updatePreviewArea
            // reads groupedItems and groupedSize from the same shared state.
            DuplicateConstants.groups.clear();
            DuplicateConstants.groupedItems.clear();
            DuplicateConstants.ungroupedItems.clear();
            DuplicateConstants.groupedSize = 0L;
            // The selection is cleared as well, so no item chosen during an earlier scan stays
            // selected.
            DuplicateConstants.selectedItems.clear();
            // The callback is passed in at construction and start2 begins loading; the instance is
            // kept in MediaConstants.loader so that a later startScan can swap its callback.
            MediaConstants.loader = new MediaLoader(callback);
            MediaConstants.loader.start2();
        } else {
            // A scan that an earlier screen started reports to this one from now on
            MediaConstants.loader.callback = callback;
            // Shows the totals gathered so far right away, instead of waiting for the next
            // progress report.
            updateSummary();
        }
    }

    /**
     * Fills the photo and video counts and the total, too-large, screenshot and album size labels
     * from the static totals. Each size label is grey when its value is 0 and red otherwise; for
     * example, tooLargeSize 0 gives a grey label and 1048576 a red one, both formatted by
     * FileSizeFormatter.
     */
    public final void updateSummary() {
        int color;
        // The total-occupied label and the album label both come from MediaConstants.totalSize, so
        // they show the same figure.
        long total = MediaConstants.totalSize;
        ((TypefaceTextView) findCachedView(R.id.photoAmountTextView)).setText(String.valueOf(MediaConstants.INSTANCE.getAllPhotos().size()));
        ((TypefaceTextView) findCachedView(R.id.videoAmountTextView)).setText(String.valueOf(new ArrayList(MediaConstants.videos).size()));
        ((TextView) findCachedView(R.id.totalOccupySizeTextView)).setText(Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), FileSizeFormatter.INSTANCE.format(total, true)));
        // The colour is picked before the text is set, and each label is handled the same way.
        long tooLargeSize = MediaConstants.tooLargeSize;
        if (tooLargeSize == 0) {
            color = getResources().getColor(R.color.size_grey);
        } else {
            color = getResources().getColor(R.color.size_red);
        }
        ((TextView) findCachedView(R.id.tooLargePhotoSizeTextView)).setTextColor(color);
        ((TextView) findCachedView(R.id.tooLargePhotoSizeTextView)).setText(FileSizeFormatter.INSTANCE.format(tooLargeSize, true));
        long screenshotSize = MediaConstants.screenshotSize;
        if (screenshotSize == 0) {
            color = getResources().getColor(R.color.size_grey);
        } else {
            color = getResources().getColor(R.color.size_red);
        }
        ((TextView) findCachedView(R.id.screenshotSizeTextView)).setTextColor(color);
        ((TextView) findCachedView(R.id.screenshotSizeTextView)).setText(FileSizeFormatter.INSTANCE.format(screenshotSize, true));
        // The album label's colour follows the overall total rather than a separate album figure.
        if (MediaConstants.totalSize == 0) {
            color = getResources().getColor(R.color.size_grey);
        } else {
            color = getResources().getColor(R.color.size_red);
        }
        ((TextView) findCachedView(R.id.albumSizeTextView)).setTextColor(color);
        ((TextView) findCachedView(R.id.albumSizeTextView)).setText(FileSizeFormatter.INSTANCE.format(MediaConstants.totalSize, true));
    }

    /**
     * Draws the duplicate size label and up to four thumbnails from
     * DuplicateConstants.groupedItems. The list is copied first so that the size checked by the
     * switch and the items read by index come from one snapshot.
     */
    @SuppressLint({""})
    public final void updatePreviewArea() {
        // Grey for an empty duplicate total and red otherwise, using the same rule as
        // updateSummary.
        long total = DuplicateConstants.groupedSize;
        ((TextView) findCachedView(R.id.duplicatePhotoSizeTextView)).setTextColor(getResources().getColor(total == 0 ? R.color.size_grey : R.color.size_red));
        ((TextView) findCachedView(R.id.duplicatePhotoSizeTextView)).setText(FileSizeFormatter.INSTANCE.format(total, true));
        ArrayList list = new ArrayList(DuplicateConstants.groupedItems);
        Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), list.size());
        // Start from the layout's hidden previews: a shorter list than last time leaves none of the old ones
        findCachedView(R.id.duplicatePreviewImage1).setVisibility(View.INVISIBLE);
        // INVISIBLE rather than GONE keeps each slot's space in the layout, so the thumbnails that
        // are shown stay in fixed positions.
        findCachedView(R.id.duplicatePreviewImage2).setVisibility(View.INVISIBLE);
        findCachedView(R.id.duplicatePreviewImage3).setVisibility(View.INVISIBLE);
        findCachedView(R.id.duplicatePreviewImage4).setVisibility(View.INVISIBLE);
        // The overflow overlay and its count stay hidden unless the default branch shows them
        // again.
        findCachedView(R.id.duplicatePreviewMoreForeground).setVisibility(View.GONE);
        findCachedView(R.id.duplicatePreviewMoreTextView).setVisibility(View.GONE);
        // Cases 1 to 4 fill that many slots from the start of the list, each repeating the steps
        // of the case before it plus one more slot; unused slots stay INVISIBLE.
        switch (list.size()) {
            // With no duplicates the whole preview strip disappears, not just the thumbnails.
            case 0:
                ((ConstraintLayout) findCachedView(R.id.duplicatePreviewArea)).setVisibility(View.GONE);
                break;
            case 1: {
                ((ConstraintLayout) findCachedView(R.id.duplicatePreviewArea)).setVisibility(View.VISIBLE);
                AppCompatImageView imageView1 = (AppCompatImageView) findCachedView(R.id.duplicatePreviewImage1);
                Preconditions.requireNotNullMessage(imageView1, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object item1 = list.get(0);
                Preconditions.requireNotNullMessage(item1, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // If the activity is finishing, loadThumbnail does nothing and this slot stays
                // INVISIBLE from the reset above.
                loadThumbnail(this, imageView1, (MediaItem) item1);
                break;
            }
            case 2: {
                ((ConstraintLayout) findCachedView(R.id.duplicatePreviewArea)).setVisibility(View.VISIBLE);
                AppCompatImageView imageView1 = (AppCompatImageView) findCachedView(R.id.duplicatePreviewImage1);
                Preconditions.requireNotNullMessage(imageView1, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object item1 = list.get(0);
                Preconditions.requireNotNullMessage(item1, StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadThumbnail(this, imageView1, (MediaItem) item1);
                AppCompatImageView imageView2 = (AppCompatImageView) findCachedView(R.id.duplicatePreviewImage2);
                Preconditions.requireNotNullMessage(imageView2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object item2 = list.get(1);
                Preconditions.requireNotNullMessage(item2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadThumbnail(this, imageView2, (MediaItem) item2);
                break;
            }
            case 3: {
                ((ConstraintLayout) findCachedView(R.id.duplicatePreviewArea)).setVisibility(View.VISIBLE);
                AppCompatImageView imageView1 = (AppCompatImageView) findCachedView(R.id.duplicatePreviewImage1);
                Preconditions.requireNotNullMessage(imageView1, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object item1 = list.get(0);
                Preconditions.requireNotNullMessage(item1, StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadThumbnail(this, imageView1, (MediaItem) item1);
                AppCompatImageView imageView2 = (AppCompatImageView) findCachedView(R.id.duplicatePreviewImage2);
                Preconditions.requireNotNullMessage(imageView2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object item2 = list.get(1);
                Preconditions.requireNotNullMessage(item2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadThumbnail(this, imageView2, (MediaItem) item2);
                AppCompatImageView imageView3 = (AppCompatImageView) findCachedView(R.id.duplicatePreviewImage3);
                Preconditions.requireNotNullMessage(imageView3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object item3 = list.get(2);
                Preconditions.requireNotNullMessage(item3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadThumbnail(this, imageView3, (MediaItem) item3);
                break;
            }
            case 4: {
                ((ConstraintLayout) findCachedView(R.id.duplicatePreviewArea)).setVisibility(View.VISIBLE);
                AppCompatImageView imageView1 = (AppCompatImageView) findCachedView(R.id.duplicatePreviewImage1);
                Preconditions.requireNotNullMessage(imageView1, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object item1 = list.get(0);
                Preconditions.requireNotNullMessage(item1, StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadThumbnail(this, imageView1, (MediaItem) item1);
                AppCompatImageView imageView2 = (AppCompatImageView) findCachedView(R.id.duplicatePreviewImage2);
                Preconditions.requireNotNullMessage(imageView2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object item2 = list.get(1);
                Preconditions.requireNotNullMessage(item2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadThumbnail(this, imageView2, (MediaItem) item2);
                AppCompatImageView imageView3 = (AppCompatImageView) findCachedView(R.id.duplicatePreviewImage3);
                Preconditions.requireNotNullMessage(imageView3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object item3 = list.get(2);
                Preconditions.requireNotNullMessage(item3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadThumbnail(this, imageView3, (MediaItem) item3);
                AppCompatImageView imageView4 = (AppCompatImageView) findCachedView(R.id.duplicatePreviewImage4);
                Preconditions.requireNotNullMessage(imageView4, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object item4 = list.get(3);
                Preconditions.requireNotNullMessage(item4, StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadThumbnail(this, imageView4, (MediaItem) item4);
                break;
            }
            default: {
                // More than four: show four previews and the count of the rest on the last one
                ((ConstraintLayout) findCachedView(R.id.duplicatePreviewArea)).setVisibility(View.VISIBLE);
                AppCompatImageView imageView1 = (AppCompatImageView) findCachedView(R.id.duplicatePreviewImage1);
                Preconditions.requireNotNullMessage(imageView1, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object item1 = list.get(0);
                Preconditions.requireNotNullMessage(item1, StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadThumbnail(this, imageView1, (MediaItem) item1);
                AppCompatImageView imageView2 = (AppCompatImageView) findCachedView(R.id.duplicatePreviewImage2);
                Preconditions.requireNotNullMessage(imageView2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object item2 = list.get(1);
                Preconditions.requireNotNullMessage(item2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadThumbnail(this, imageView2, (MediaItem) item2);
                AppCompatImageView imageView3 = (AppCompatImageView) findCachedView(R.id.duplicatePreviewImage3);
                Preconditions.requireNotNullMessage(imageView3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object item3 = list.get(2);
                Preconditions.requireNotNullMessage(item3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadThumbnail(this, imageView3, (MediaItem) item3);
                AppCompatImageView imageView4 = (AppCompatImageView) findCachedView(R.id.duplicatePreviewImage4);
                Preconditions.requireNotNullMessage(imageView4, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object item4 = list.get(3);
                Preconditions.requireNotNullMessage(item4, StringDecoder.decode(new byte[]{}, new byte[]{}));
                loadThumbnail(this, imageView4, (MediaItem) item4);
                // The count shown is list.size() - 3: with 7 items, four thumbnails load and the
                // label gets 7 - 3 = 4, so the fourth loaded item is included in the count along
                // with the three that are never shown.
                findCachedView(R.id.duplicatePreviewMoreForeground).setVisibility(View.VISIBLE);
                ((TextView) findCachedView(R.id.duplicatePreviewMoreTextView)).setVisibility(View.VISIBLE);
                ((TextView) findCachedView(R.id.duplicatePreviewMoreTextView)).setText(Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(list.size() - 3)));
                break;
            }
        }
    }

    /**
     * Returns the cached view for id i, or looks it up with findViewById and caches it if found. A
     * null result is not stored, so a later call tries the lookup again.
     */
    public View findCachedView(int i) {
        View findViewById;
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null && (findViewById = findViewById(i)) != null) {
            view = findViewById;
            map.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout has to be set before the lookups below, which depend on the inflated views.
        setContentView(R.layout.activity_photo_video_clean_home);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        StatusBarTint tint = StatusBarTint.FACTORY.create(this);
        tint.makeStatusBarTransparent();
        tint.applyDimmedTint();
        ((ConstraintLayout) findCachedView(R.id.root_view)).setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        ((ConstraintLayout) findCachedView(R.id.recyclerBinView)).setOnClickListener(v -> openRecycleBin(this, v));
        // 0 is PackageManager.PERMISSION_GRANTED. If the permission is held the scan starts at
        // once; otherwise the answer comes back through onRequestPermissionsResult with request
        // code 0.
        if (ContextCompat.checkSelfPermission(this, StringDecoder.decode(new byte[]{}, new byte[]{})) == 0) {
            startScan();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{}, 0);
        }
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.requireNotNullParameter(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Finds where the needed permission sits in the returned arrays. A negative index means it
        // was not part of this result, and the scan starts only when its entry is
        // PERMISSION_GRANTED (0); the request code is not checked, and a denial leaves the screen
        // without a scan.
        int indexOf = DensityUtils.indexOf(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (indexOf >= 0 && grantResults[indexOf] == 0) {
            startScan();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skipped until the first scan completes, because until then onScanCompleted is the one
        // that draws the preview. After that, returning to this screen redraws both sections from
        // the shared static results.
        if (this.loaded) {
            updateSummary();
            updatePreviewArea();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // For the toolbar's home item the activity finishes; super is still called for every item,
        // including this one.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
