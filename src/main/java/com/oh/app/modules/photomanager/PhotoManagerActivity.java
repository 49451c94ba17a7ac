/*
 * Builds a screen that groups visually similar photos from the device image store, shown in a
 * three-column grid with full-width group headers. Once storage access is available,
 * ThumbnailLoader queries MediaStore for every image, shrinks each one to 64x64 and stores three
 * perceptual hashes on its TrackInfo. Each finished photo is posted to the handler's thread and
 * passed to groupPhoto. groupPhoto adds it to an existing group, opens a new group with earlier
 * unmatched photos, or parks it in pendingPhotos. The groups list is shared with the adapter, so
 * every change ends with updateDataSet.
 */
package com.oh.app.modules.photomanager;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nc.renaelcrepus.appcache.AbstractRecyclerItem;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.BoundedTaskRunner;
import nc.renaelcrepus.appcache.DensityUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;
import nc.renaelcrepus.appcache.ItemAdapter;
import nc.renaelcrepus.appcache.MediaFolders;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.PerceptualHash;
import nc.renaelcrepus.appcache.PermissionUtils;
import nc.renaelcrepus.appcache.PhotoHeadAdapter;
import nc.renaelcrepus.appcache.PhotoImageItemBinder;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.TrackInfo;
import nc.renaelcrepus.appcache.TrackMatcher;

public final class PhotoManagerActivity extends BaseDialogActivity {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Assigned in onCreate before the loader starts; the span lookup and groupPhoto both throw if
     * it is still null.
     */
    public ItemAdapter<AbstractRecyclerItem<?>> adapter;
    /**
     * Photos that have matched no group and no other pending photo yet; a later photo that matches
     * them pulls them into a group.
     */
    public final ArrayList<TrackInfo> pendingPhotos = StringBuilders.newArrayList();
    /**
     * One header per group, holding its photos as PhotoImageItemBinder items; the same list
     * instance is handed to the adapter.
     */
    public final ArrayList<PhotoHeadAdapter> groups = new ArrayList<>();
    /**
     * Created while the activity is constructed, so posted work runs on that thread's looper,
     * which keeps groups and pendingPhotos changes on one thread.
     */
    public final Handler handler = new Handler();
    public final ThumbnailLoader thumbnailLoader = new ThumbnailLoader();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_photo_manager);
        StatusBarTint statusBarTint = StatusBarTint.FACTORY.create(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.applyDimmedTint();
        View view = findViewById(com.oh.app.R.id.y3);
        // Pushes content down by the status bar height because the bar was just made transparent
        // and would otherwise overlap it.
        view.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findViewById(com.oh.app.R.id.a3p));
        ActionBar component = getSupportActionBar();
        if (component != null) {
            component.setDisplayHomeAsUpEnabled(true);
        }
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        // The adapter is built on the live groups list, which groupPhoto later mutates and passes
        // back to updateDataSet.
        ItemAdapter itemAdapter = new ItemAdapter(this.groups, null);
        this.adapter = itemAdapter;
        recyclerView.setAdapter(itemAdapter);
        SmoothScrollGridLayoutManager gridLayoutManager = new SmoothScrollGridLayoutManager(this, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // Group headers span the full row, photos take one column
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                ItemAdapter<AbstractRecyclerItem<?>> itemAdapter = PhotoManagerActivity.this.adapter;
                if (itemAdapter == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                } else if (itemAdapter.getItem(position) instanceof PhotoHeadAdapter) {
                    // A header returns the full span of 3, so each group starts on its own row and
                    // its photos fill the following rows, three per row.
                    return 3;
                } else {
                    return 1;
                }
            }
        });
        // When this returns false, loading starts at once; otherwise it waits for
        // onRequestPermissionsResult.
        if (!PermissionUtils.INSTANCE.requestIfMissing(this)) {
            this.thumbnailLoader.start2();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkParameterIsNotNull(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The permission is looked up by name because the results arrays follow the order of the
        // request, not a fixed one.
        int permissionIndex = DensityUtils.indexOf(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A result of 0 is PackageManager.PERMISSION_GRANTED; a denial or a missing entry leaves
        // the loader unstarted.
        if (permissionIndex != -1 && grantResults[permissionIndex] == 0) {
            this.thumbnailLoader.start2();
        }
    }

    /**
     * Returns null rather than an empty list when nothing matches, and callers rely on that null
     * to tell the two cases apart.
     */
    public final List<TrackInfo> removePendingMatches(TrackInfo photo) {
        ArrayList<TrackInfo> matches = null;
        Iterator<TrackInfo> pendingPhotos = this.pendingPhotos.iterator();
        while (pendingPhotos.hasNext()) {
            TrackInfo pendingPhoto = pendingPhotos.next();
            TrackMatcher matcher = TrackMatcher.INSTANCE;
            Preconditions.checkExpressionValueIsNotNull(pendingPhoto, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (matcher.matches(photo, pendingPhoto)) {
                if (matches == null) {
                    matches = new ArrayList<>();
                }
                matches.add(pendingPhoto);
            }
        }
        // Matches are collected first and removed after the loop, because removing from the list
        // while its iterator is live would throw ConcurrentModificationException.
        if (matches != null) {
            this.pendingPhotos.removeAll(matches);
        }
        return matches;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            // Up navigation only closes the activity; the superclass is still called with the same
            // item.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    public final class ThumbnailLoader extends BoundedTaskRunner {
        ThumbnailLoader() {
            super(10);
        }

        /**
         * Returns an empty list when the query yields no cursor; a row whose columns cannot be
         * read is logged and skipped.
         */
        @Override
        public List<TrackInfo> fetchItems() {
            PhotoManagerActivity activity = PhotoManagerActivity.this;
            Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaFolders.noPaths, null, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
            List<TrackInfo> photos = new ArrayList<>();
            if (cursor != null) {
                int index = 0;
                while (cursor.moveToNext()) {
                    int nextIndex = index;
                    try {
                        TrackInfo photo = new TrackInfo();
                        // The counter advances before the column reads, so a row that fails after
                        // this point still uses up its number and the stored type values can have
                        // gaps, e.g. 0, 1, 3.
                        nextIndex = index + 1;
                        photo.type = index;
                        // getColumnIndexOrThrow throws IllegalArgumentException for a missing
                        // column, which lands in the catch below instead of ending the loop.
                        photo.size = cursor.getLong(cursor.getColumnIndexOrThrow(MediaFolders.primaryMarker));
                        photo.duration = cursor.getLong(cursor.getColumnIndexOrThrow(MediaFolders.secondaryMarker));
                        String path = cursor.getString(cursor.getColumnIndexOrThrow(MediaFolders.extraMarker));
                        Preconditions.checkExpressionValueIsNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        Preconditions.checkParameterIsNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        photo.path = path;
                        photos.add(photo);
                    } catch (Throwable th) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), th);
                    }
                    index = nextIndex;
                }
                cursor.close();
            }
            return photos;
        }

        @Override
        public Object processItem(int index, Object item) {
            TrackInfo photo = (TrackInfo) item;
            Preconditions.checkParameterIsNotNull(photo, StringDecoder.decode(new byte[]{}, new byte[]{}));
            PhotoManagerActivity activity = PhotoManagerActivity.this;
            Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterIsNotNull(photo, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Bitmap bitmap = null;
            String path = photo.path;
            Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterIsNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Bitmap fallbackBitmap = null;
            try {
                RequestBuilder imageRequest = Glide.with(activity).load(path);
                // Glide's FutureTarget.get() blocks until the load finishes or fails, so this call
                // waits for the 256x256 result.
                FutureTarget futureTarget = imageRequest.submit(256, 256);
                Object result = futureTarget.get();
                Preconditions.checkExpressionValueIsNotNull(result, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Bitmap drawableToBitmap = DensityUtils.drawableToBitmap((Drawable) result, Bitmap.Config.ARGB_8888);
                try {
                    // Scaling without filtering to 64x64 gives the hash input; if it fails, bitmap
                    // stays null and no hashes are computed.
                    bitmap = Bitmap.createScaledBitmap(drawableToBitmap, 64, 64, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // Fall back to decoding the file directly
                int[] dims = new int[2];
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Reads only the image bounds, with no pixel allocation, to size the real decode
                // below.
                options.inJustDecodeBounds = true;
                options.inSampleSize = 1;
                BitmapFactory.decodeFile(path, options);
                dims[0] = options.outWidth;
                dims[1] = options.outHeight;
                int width = dims[0];
                int height = dims[1];
                BitmapFactory.Options scaledOptions = new BitmapFactory.Options();
                // For a 1024x768 image this is min(4, 3) = 3, which BitmapFactory rounds down to
                // the power of two 2; a side under 256, or bounds of -1 from a failed read, gives
                // 0, which is treated as 1.
                scaledOptions.inSampleSize = Math.min(width / 256, height / 256);
                Bitmap src = BitmapFactory.decodeFile(path, scaledOptions);
                try {
                    // decodeFile returns null for an unreadable file, and then the photo gets no
                    // hashes.
                    if (src != null) {
                        fallbackBitmap = Bitmap.createScaledBitmap(src, 64, 64, false);
                    }
                } catch (Exception scaleError) {
                    scaleError.printStackTrace();
                }
                bitmap = fallbackBitmap;
            }
            if (bitmap != null) {
                Bitmap image = bitmap;
                // The same 64x64 bitmap is hashed in modes 0, 1 and 2; the results go into
                // startOffset, endOffset and modifiedTime.
                photo.startOffset = PerceptualHash.INSTANCE.computeHash(image, 0);
                photo.endOffset = PerceptualHash.INSTANCE.computeHash(image, 1);
                photo.modifiedTime = PerceptualHash.INSTANCE.computeHash(image, 2);
                // Recycled right after hashing, since the bitmap is used for nothing else.
                image.recycle();
            }
            return photo;
        }

        @Override
        public void onResult(boolean flag, Object item) {
            TrackInfo photo = (TrackInfo) item;
            if (photo != null) {
                PhotoManagerActivity activity = PhotoManagerActivity.this;
                activity.handler.post(() -> addPhoto(activity, photo));
            }
        }

        public static final void addPhoto(PhotoManagerActivity activity, TrackInfo track) {
            Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            PhotoManagerActivity.groupPhoto(activity, track);
        }
    }

    /**
     * The first group holding any photo that matches the track gets it, along with every pending
     * photo that matches it. With no such group, the track opens a new group together with its
     * pending matches, or waits in pendingPhotos when it has none.
     */
    public static final void groupPhoto(PhotoManagerActivity activity, TrackInfo track) {
        Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), track.type);
        for (PhotoHeadAdapter group : activity.groups) {
            for (PhotoImageItemBinder binder : group.items) {
                if (!TrackMatcher.INSTANCE.matches(track, binder.imageInfo)) {
                    continue;
                }
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // Returning right after this group has been filled means a track joins at most one
                // group, even if later groups would also match.
                group.addItem(new PhotoImageItemBinder(activity, track));
                List<TrackInfo> matches = activity.removePendingMatches(track);
                if (matches != null) {
                    for (TrackInfo match : matches) {
                        group.addItem(new PhotoImageItemBinder(activity, match));
                        Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), match.type);
                    }
                }
                ItemAdapter itemAdapter = activity.adapter;
                if (itemAdapter == null) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                itemAdapter.updateDataSet(activity.groups, false);
                return;
            }
        }
        // Reached only when no group matched, so pending photos are the only other candidates.
        List<TrackInfo> matches = activity.removePendingMatches(track);
        if (matches == null) {
            Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), track.type);
            activity.pendingPhotos.add(track);
            return;
        }
        String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        int size = activity.groups.size();
        // The group id is built from the group count before the new header is added, so the first
        // group is made with count 0.
        String groupId = Preconditions.concatMessage(prefix, size);
        Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), activity.groups.size());
        PhotoHeadAdapter photoHeadAdapter = new PhotoHeadAdapter(activity, groupId);
        photoHeadAdapter.addItem(new PhotoImageItemBinder(activity, track));
        for (TrackInfo match : matches) {
            photoHeadAdapter.addItem(new PhotoImageItemBinder(activity, match));
            Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), match.type);
        }
        // Added after the header is filled, so the adapter refresh below sees the complete group.
        activity.groups.add(photoHeadAdapter);
        ItemAdapter itemAdapter = activity.adapter;
        if (itemAdapter != null) {
            itemAdapter.updateDataSet(activity.groups, false);
        } else {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }
}
