/*
 * Scans the device's image and video collections through MediaStore and adds up their sizes. It
 * also sorts items into large-file and screenshot lists, computes perceptual hashes for images,
 * and groups similar images. The class is a BoundedTaskRunner built with 10, and the overrides
 * fetchItems, processItem and onResult each handle one stage: listing, hashing and grouping. All
 * results go into static collections and counters on MediaConstants and DuplicateConstants, which
 * this code only adds to.
 */
package nc.renaelcrepus.appcache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.FutureTarget;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MediaLoader extends BoundedTaskRunner {
    /**
     * Volatile, so a value written on one thread is seen by another. Each use copies it into a
     * local first, so the null check and the call see the same object.
     */
    public volatile MediaConstants.MediaCallback callback;

    public MediaLoader(MediaConstants.MediaCallback callback) {
        super(10);
        this.callback = callback;
    }

    @Override
    public List<MediaItem> fetchItems() {
        // Rows are gathered in a local list and appended in one addAll, so the copy-on-write list
        // is copied once instead of once per row.
        CopyOnWriteArrayList<MediaItem> images = MediaConstants.images;
        MediaFolders comparators = MediaFolders.INSTANCE;
        Context context = BaseApplication.appContext;
        Preconditions.requireNotNullMessage(context,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // ContentResolver.query can return null, and in that case no images are added.
        Cursor cursor = context.getContentResolver()
                .query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, MediaFolders.noPaths, null, null,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList<MediaItem> imageList = new ArrayList<>();
        if (cursor != null) {
            // index is advanced before the columns are read, so a row that fails later still uses
            // up a number. If the third row fails, the stored items are numbered 0, 1 and 3.
            int index = 0;
            while (cursor.moveToNext()) {
                // A failure reading one row, such as a missing column or a failed path check, is
                // caught, so that row is skipped and the scan goes on.
                try {
                    MediaItem item = new MediaItem();
                    item.index = index++;
                    item.size = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    item.timestamp = cursor.getLong(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    String path = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    Preconditions.requireNotNullMessage(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    item.setPath(path);
                    imageList.add(item);
                } catch (Throwable e) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                }
            }
            cursor.close();
        }
        images.addAll(imageList);

        CopyOnWriteArrayList<MediaItem> videos = MediaConstants.videos;
        Context videoContext = BaseApplication.appContext;
        Preconditions.requireNotNullMessage(videoContext,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(videoContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Cursor videoCursor = videoContext.getContentResolver()
                .query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaFolders.noPaths, null, null,
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList<MediaItem> videoList = new ArrayList<>();
        if (videoCursor != null) {
            int index = 0;
            while (videoCursor.moveToNext()) {
                try {
                    MediaItem item = new MediaItem();
                    item.index = index++;
                    item.size = videoCursor.getLong(videoCursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    item.timestamp = videoCursor.getLong(videoCursor.getColumnIndexOrThrow(StringDecoder.decode(
                            new byte[]{77, 116, 93, 112, 118, 120, 70, 113, 64, 115, 64, 112, 77}, new byte[]{})));
                    String path = videoCursor.getString(videoCursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    Preconditions.requireNotNullMessage(path, StringDecoder.decode(new byte[]{
                            -123, 74, -108, 76, -119, 77, -56, 88, -125, 75, -75, 75, -108, 86, -120, 88,
                            -50, 92, -109, 77, -107, 80, -108, 17, 4, -65, 64, 94, -75, 75, -119, 77,
                            -125, 17, -80, 86, -126, 90, -119, 17, -85, 90, -126, 86, -121, 17, -94, 126,
                            -78, 126, -49, 22}, new byte[]{}));
                    item.setPath(path);
                    // isVideo makes processItem and onResult pass these items by without hashing
                    // or grouping.
                    item.isVideo = true;
                    videoList.add(item);
                } catch (Throwable e) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                }
            }
            videoCursor.close();
        }
        videos.addAll(videoList);

        // The totals are built from the full shared lists, so they also cover any items those
        // lists already held before this run.
        ArrayList<MediaItem> b = new ArrayList<>();
        b.addAll(MediaConstants.images);
        b.addAll(MediaConstants.videos);
        for (MediaItem item : b) {
            long j = MediaConstants.totalSize;
            long size = item.size;
            MediaConstants.totalSize = j + size;
            // 10485760 bytes is 10 × 1024 × 1024, or 10 MiB. Items at or above it go into
            // tooLargePhotos, videos included.
            if (size >= 10485760L) {
                MediaConstants.tooLargePhotos.add(item);
                MediaConstants.tooLargeSize += item.size;
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), item.path);
            // Screenshot detection looks for a keyword in the lowercased path, so a match doesn't
            // depend on letter case.
            String lowerCase = item.path.toLowerCase();
            Preconditions.requireNotNullMessage(lowerCase, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (StringUtils.containsKeyword(lowerCase, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                MediaConstants.screenshots.add(item);
                MediaConstants.screenshotSize += item.size;
            }
        }
        MediaConstants.MediaCallback mediaCallback = this.callback;
        if (mediaCallback != null) {
            mediaCallback.onUpdated();
        }
        // The returned list holds only images, which become the work items; videos are counted
        // above but not returned.
        return MediaConstants.images;
    }

    @Override
    public void onResult(boolean z, Object mediaItem) {
        MediaItem item = (MediaItem) mediaItem;
        if (z) {
            MediaConstants.scanning.set(false);
            MediaConstants.MediaCallback mediaCallback = this.callback;
            if (mediaCallback != null) {
                mediaCallback.onFinished();
            }
        }
        // Only non-null images are grouped. The first group whose member is similar to the item
        // takes the item and whatever findSimilar returns, and the return stops the search, so the
        // item joins at most one group.
        if (item != null && !item.isVideo) {
            Preconditions.requireNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (MediaGroup group : DuplicateConstants.groups) {
                for (SimilarSubitemItem similarSubitemItem : group.items) {
                    if (!ImageSimilarity.INSTANCE.isSimilar(item, similarSubitemItem.item)) {
                        continue;
                    }
                    Context context = BaseApplication.appContext;
                    Preconditions.requireNotNullMessage(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    group.addItem(new SimilarSubitemItem(context, item));
                    DuplicateConstants.groupedSize += item.size;
                    DuplicateConstants.groupedItems.add(item);
                    List<MediaItem> findSimilar = DuplicateConstants.findSimilar(item);
                    if (findSimilar != null) {
                        for (MediaItem similarItem : findSimilar) {
                            Context itemContext = BaseApplication.appContext;
                            Preconditions.requireNotNullMessage(itemContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            group.addItem(new SimilarSubitemItem(itemContext, similarItem));
                            DuplicateConstants.groupedSize += similarItem.size;
                            DuplicateConstants.groupedItems.add(similarItem);
                        }
                    }
                    return;
                }
            }
            // When no existing group matches, an item with no similar matches goes to
            // ungroupedItems. Otherwise a new group starts with the item and its matches. A 2 MB
            // image with two 3 MB matches adds 8 MB to groupedSize.
            List<MediaItem> findSimilar = DuplicateConstants.findSimilar(item);
            if (findSimilar == null) {
                DuplicateConstants.ungroupedItems.add(item);
                return;
            }
            Context groupContext = BaseApplication.appContext;
            Preconditions.requireNotNullMessage(groupContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
            MediaGroup mediaGroup = new MediaGroup(groupContext, "");
            Context itemContext = BaseApplication.appContext;
            Preconditions.requireNotNullMessage(itemContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
            mediaGroup.addItem(new SimilarSubitemItem(itemContext, item));
            DuplicateConstants.groupedSize += item.size;
            DuplicateConstants.groupedItems.add(item);
            for (MediaItem similarItem : findSimilar) {
                Context similarContext = BaseApplication.appContext;
                Preconditions.requireNotNullMessage(similarContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                mediaGroup.addItem(new SimilarSubitemItem(similarContext, similarItem));
                DuplicateConstants.groupedSize += similarItem.size;
                DuplicateConstants.groupedItems.add(similarItem);
            }
            DuplicateConstants.groups.add(mediaGroup);
        }
    }

    @Override
    public Object processItem(int i, Object obj) {
        MediaItem mediaItem = (MediaItem) obj;
        Preconditions.requireNotNullParameter(mediaItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!mediaItem.isVideo) {
            Context context = BaseApplication.appContext;
            Preconditions.requireNotNullMessage(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(mediaItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
            MediaFolders comparators = MediaFolders.INSTANCE;
            String str = mediaItem.path;
            Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Bitmap bitmap = null;
            try {
                // Glide loads the path at 256×256, and future.get blocks the calling thread until
                // the image is ready or loading fails.
                RequestBuilder request = Glide.with(context).load(str);
                if (request == null) {
                    throw new NullPointerException();
                }
                FutureTarget future = request.submit(256, 256);
                Object obj2 = future.get();
                Preconditions.requireNotNullMessage(obj2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The loaded drawable is drawn into an ARGB_8888 bitmap and scaled to 64×64
                // without filtering; if scaling fails, bitmap stays null.
                Bitmap fullBitmap = DensityUtils.drawableToBitmap((Drawable) obj2, Bitmap.Config.ARGB_8888);
                try {
                    bitmap = Bitmap.createScaledBitmap(fullBitmap, 64, 64, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e2) {
                // If the Glide path fails, BitmapFactory takes over: a bounds-only decode reads
                // the size, and inSampleSize is the smaller of width/256 and height/256. For
                // 4000×3000 that gives min(15, 11) = 11, which BitmapFactory rounds down to 8.
                // Images under 256 pixels give 0, which counts as 1.
                int[] iArr = new int[2];
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                options.inSampleSize = 1;
                BitmapFactory.decodeFile(str, options);
                iArr[0] = options.outWidth;
                iArr[1] = options.outHeight;
                int i2 = iArr[0];
                int i3 = iArr[1];
                BitmapFactory.Options options2 = new BitmapFactory.Options();
                options2.inSampleSize = Math.min(i2 / 256, i3 / 256);
                Bitmap decodeFile = BitmapFactory.decodeFile(str, options2);
                if (decodeFile != null) {
                    try {
                        bitmap = Bitmap.createScaledBitmap(decodeFile, 64, 64, false);
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }
                }
            }
            // The three hashes come from one 64×64 bitmap, with 0, 1 and 2 as the second argument,
            // and the bitmap is then recycled. If both loading paths failed, the hashes stay unset
            // and the item is still returned.
            if (bitmap != null) {
                mediaItem.hash0 = PerceptualHash.INSTANCE.computeHash(bitmap, 0);
                mediaItem.hash1 = PerceptualHash.INSTANCE.computeHash(bitmap, 1);
                mediaItem.hash2 = PerceptualHash.INSTANCE.computeHash(bitmap, 2);
                bitmap.recycle();
            }
        }
        return mediaItem;
    }
}
