package com.oh.app.modules.photovideoclean;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;

import com.oh.app.modules.recyclebin.data.RecycleBinInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

import nc.renaelcrepus.appcache.RecycleBinStore;

/**
 * What the photo tests share: the media store as a provider with one table of photos and one of videos (size, date
 * in seconds, path), files on the external storage, and the storage permission granted (its name is a hidden
 * string, so the stand-in's empty name is granted). The code names the columns by hidden strings too (empty under
 * the stand-in), so each row answers the reads in the order the code makes them: size, date, path.
 */
public final class MediaRows extends ContentProvider {
    public static final List<Object[]> photos = new ArrayList<>();
    public static final List<Object[]> videos = new ArrayList<>();
    /** While set, the media store's queries wait until it opens: a scan stays running. */
    public static volatile CountDownLatch held;

    /** Registers the media store afresh, with no rows, empties the recycle bin and grants the storage permission. */
    public static void prepare() {
        // native graphics finds its JNI classes on first use; from a worker thread (Glide's) that lookup fails and
        // aborts the JVM, so a buffer copy makes it happen here first, on the test's thread
        android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888)
                .copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        photos.clear();
        videos.clear();
        held = null;
        RecycleBinStore.store.putParcelable(RecycleBinStore.RECYCLE_BIN_KEY, new RecycleBinInfo(new ArrayList<>()));
        Robolectric.buildContentProvider(MediaRows.class).create("media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * A PNG photo under the external storage, drawn as colour gradients with a disc (another picture: the gradients
     * and the disc the other way round); noise changes a few pixels slightly. In the media store as taken secondsAgo
     * ago.
     */
    public static File photo(String path, boolean other, int noise, long secondsAgo) throws IOException {
        BufferedImage image = new BufferedImage(128, 128, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 128; x++) {
            for (int y = 0; y < 128; y++) {
                int u = other ? 127 - y : x, v = other ? x : y;
                int dx = u - 40, dy = v - 40;
                boolean disc = dx * dx + dy * dy < 30 * 30;
                int r = disc ? 230 : u * 2;
                int g = disc ? 40 : v * 2;
                int b = disc ? 60 : (u + v) % 256;
                if ((x * 7 + y * 13) % 97 < noise) {
                    r = Math.min(255, r + 3);
                }
                image.setRGB(x, y, (r << 16) | (g << 8) | b);
            }
        }
        File file = file(path);
        ImageIO.write(image, "png", file);
        photos.add(new Object[]{file.length(), System.currentTimeMillis() / 1000 - secondsAgo, file.getPath()});
        return file;
    }

    /** Two near-identical photos, another picture, and the first picture again as a screenshot. */
    public static void usualPhotos() throws IOException {
        photo("DCIM/Camera/first.png", false, 0, 100);
        photo("DCIM/Camera/second.png", false, 4, 100);
        photo("DCIM/Camera/other.png", true, 0, 100);
        photo("Pictures/Screenshots/shot.png", false, 0, 100);
    }

    /** A video file of the given size under the external storage, in the media store. */
    public static File video(String path, int size) throws IOException {
        File file = file(path);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        videos.add(new Object[]{file.length(), System.currentTimeMillis() / 1000, file.getPath()});
        return file;
    }

    private static File file(String path) {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        return file;
    }

    /** Whether the media store lists the path as a photo. */
    public static boolean listed(String path) {
        for (Object[] row : photos) {
            if (row[2].equals(path)) {
                return true;
            }
        }
        return false;
    }

    private static List<Object[]> table(Uri uri) {
        return uri.getPath().contains("video") ? videos : photos;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        try {
            if (held != null) {
                held.await();
            }
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{"size", "date", "path"}) {
            int reads;

            @Override
            public int getColumnIndex(String name) {
                return reads++ % 3;
            }
        };
        for (Object[] row : new ArrayList<>(table(uri))) {
            cursor.addRow(row);
        }
        return cursor;
    }

    /** Takes out the rows of the paths given as arguments. */
    @Override
    public int delete(Uri uri, String selection, String[] args) {
        List<Object[]> table = table(uri);
        int before = table.size();
        table.removeIf(row -> args != null && Arrays.asList(args).contains(row[2]));
        return before - table.size();
    }

    /** A restored photo: every value the code puts has the empty name, so the one kept is the last, the path. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        File file = new File(values.getAsString(""));
        table(uri).add(new Object[]{file.length(), System.currentTimeMillis() / 1000, file.getPath()});
        return uri;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }
}
