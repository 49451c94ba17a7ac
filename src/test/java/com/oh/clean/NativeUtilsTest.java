/*
 * Before each test, builds a small tree in a temporary folder: six files, 1120 bytes in all. The
 * tests check NativeUtils' scans and size queries against it. scan() creates a handle for one scan
 * kind, runs it with a callback that records each relative path and size, then cancels the handle.
 * The results are complete as soon as start returns. Cancelling from inside the callback stops the
 * walk after one item, and the cancelled handle cannot be reused.
 */
package com.oh.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oh.clean.module.common.INativeCallback;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

@RunWith(RobolectricTestRunner.class)
public class NativeUtilsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final NativeUtils scanner = NativeUtils.instance;
    private String root;

    @Before
    public void makeTree() throws IOException {
        root = folder.getRoot().getPath();
        write("Download/app.apk", 300);
        write("Download/movie.mp4", 500);
        write("DCIM/photo.jpg", 200);
        write("logs/run.log", 40);
        write("Android/data/com.x/cache/c1.bin", 70);
        write("Android/data/com.x/files/keep.tmp", 10);
    }

    private void write(String name, int size) throws IOException {
        File file = new File(root, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    /** Runs one scan kind over the tree and returns path (relative) -> size of each reported item. */
    private Map<String, Long> scan(int kind) {
        Map<String, Long> found = new TreeMap<>();
        // root.length() + 1 drops the root and its separator, so the keys read like
        // "Download/app.apk".
        INativeCallback callback = (path, type, size, t1, t2) -> found.put(path.substring(root.length() + 1), size);
        long handle = scanner.create(kind, root, 0);
        scanner.start(handle, kind, callback);
        scanner.cancel(handle);
        return found;
    }

    @Test
    public void eachScanReportsExactlyItsFilesWithSizes() {
        Map<String, Long> apks = scan(NativeUtils.SCAN_APK);
        assertEquals(Map.of("Download/app.apk", 300L), apks);

        Map<String, Long> junk = scan(NativeUtils.SCAN_JUNK_FILE);
        // Only the .log file and the .tmp file under Android/data count as junk; the apk, the
        // media files and the cache file are not reported.
        assertEquals(Map.of("logs/run.log", 40L, "Android/data/com.x/files/keep.tmp", 10L), junk);

        Map<String, Long> caches = scan(NativeUtils.SCAN_APP_CACHE);
        assertEquals(Map.of("Android/data/com.x/cache/c1.bin", 70L), caches);
        // started at a cache folder itself: the files right inside it are the app's cache too
        Map<String, Long> inside = new TreeMap<>();
        long handle = scanner.create(NativeUtils.SCAN_APP_CACHE, root + "/Android/data/com.x/cache", 0);
        // The keys here are bare file names, because every path lies under the cache folder.
        scanner.start(handle, NativeUtils.SCAN_APP_CACHE, (path, type, size, t1, t2) -> inside.put(new File(path).getName(), size));
        scanner.cancel(handle);
        assertEquals(Map.of("c1.bin", 70L), inside);

        Map<String, Long> space = scan(NativeUtils.SCAN_SPACE);
        // The space scan reports every file in the tree, six in all, each with its size.
        assertEquals(6, space.size());
        assertEquals(Long.valueOf(500), space.get("Download/movie.mp4"));
    }

    @Test
    public void cancelledScanStopsEarly() {
        int[] reported = {0};
        long handle = scanner.nativeCreateScanSpace(root, 0);
        // The callback cancels its own handle on the first item, so the count stays at 1 however
        // many files remain.
        scanner.nativeStartScanSpace(handle, (path, type, size, t1, t2) -> {
            reported[0]++;
            scanner.nativeCancelScanSpace(handle);
        });
        assertEquals(1, reported[0]);
        // a cancelled handle is forgotten: starting it again reports nothing
        scanner.nativeStartScanSpace(handle, (path, type, size, t1, t2) -> reported[0]++);
        assertEquals(1, reported[0]);
    }

    @Test
    public void sizesAgreeWithTheFiles() {
        // 1120 is the sum of all six sizes. A file path gives that file's own size, and a missing
        // path gives 0.
        assertEquals(1120L, scanner.nativeGetDirSize(root));
        assertEquals(300L, scanner.nativeGetDirSize(root + "/Download/app.apk"));
        assertEquals(500L, scanner.nativeGetFileSize(root + "/Download/movie.mp4"));
        assertEquals(0L, scanner.nativeGetDirSize(root + "/missing"));
        // Download holds app.apk (300 bytes) and movie.mp4 (500 bytes), 800 bytes in all.
        assertTrue(scanner.nativeGetDirSize(root + "/Download") == 800L);
    }
}
