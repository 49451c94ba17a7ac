/*
 * Keeps each scan as a Scan in a concurrent map under a handle from a rising counter, so create,
 * start and cancel may run on different threads. start checks the handle's kind, and walk then
 * recurses through sorted directory listings. walk hands each regular file to report, which types
 * it with extension and typeOf and filters it by scan kind before calling back. stat supplies the
 * file facts for walk and dirSize, using java.nio.file and falling back to Os.lstat.
 */
package com.oh.clean;

import android.system.Os;
import android.system.OsConstants;
import android.system.StructStat;

import com.oh.clean.module.common.INativeCallback;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.Arrays;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The clean service's file scanner. nativeCreateScan*(path, flags) makes a scan and hands back its handle;
 * nativeStartScan*(handle, callback) walks the path, reports each item it finds to the callback (on the calling
 * thread) and returns when the walk is done; nativeCancelScan*(handle), from any thread, stops a running walk early
 * and forgets the handle (callers also call it after a walk to free the handle).
 * flags is the deepest level walked: entries right under the path are level 1 (0 or less: no limit).
 * Symbolic links are neither followed nor reported. What each scan reports, with its two times:
 * space: every file, typed; creation, last modification. APK: every *.apk; creation, last modification.
 * junk file: every log or temporary file (*.log, *.tmp, *.temp); last modification, last access.
 * app cache: every file inside a folder named cache; last modification, last access.
 */
public final class NativeUtils {
    public static final NativeUtils instance = new NativeUtils();

    /**
     * Stored in Scan.kind; start ignores a handle of another kind, so a handle from
     * nativeCreateScanApk does nothing in nativeStartScanSpace.
     */
    public static final int SCAN_APK = 1;
    public static final int SCAN_APP_CACHE = 2;
    public static final int SCAN_JUNK_FILE = 3;
    public static final int SCAN_SPACE = 4;

    // A file of no other type untouched this long counts as seldom used (type 6).
    public static final long SELDOM_USED_AGE = 30L * 24 * 60 * 60 * 1000;

    public static final String[] VIDEO = {"mp4", "3gp", "3g2", "mkv", "avi", "mov", "wmv", "flv", "webm", "m4v",
            "mpg", "mpeg", "ts", "rm", "rmvb"};
    public static final String[] IMAGE = {"jpg", "jpeg", "png", "gif", "bmp", "webp", "heic", "heif"};
    public static final String[] AUDIO = {"mp3", "wav", "aac", "m4a", "amr", "flac", "ogg", "opus", "wma", "mid",
            "midi"};
    public static final String[] DOCUMENT = {"txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "rtf",
            "csv", "epub"};
    public static final String[] JUNK = {"log", "tmp", "temp"};

    /**
     * Concurrent because cancel may remove an entry from another thread while start reads it; an
     * entry stays until cancel is called for its handle.
     */
    public final Map<Long, Scan> scans = new ConcurrentHashMap<>();
    /**
     * incrementAndGet starts handles at 1 and counts up, keeping them apart from the -1 that
     * create returns for a null path.
     */
    public final AtomicLong lastHandle = new AtomicLong();

    public static final class Scan {
        public final int kind;
        public final File root;
        public final int maxLevel;
        public volatile boolean cancelled;

        public Scan(int kind, String path, int maxLevel) {
            this.kind = kind;
            this.root = new File(path);
            this.maxLevel = maxLevel;
        }
    }

    /** What lstat tells of a file: kind, size and times in milliseconds. */
    public static final class Stat {
        public boolean directory;
        public boolean regular;
        public long size;
        public long created;
        public long modified;
        public long accessed;
    }

    public final void nativeCancelScanApk(long handle) {
        cancel(handle);
    }

    public final void nativeCancelScanAppCache(long handle) {
        cancel(handle);
    }

    public final void nativeCancelScanJunkFile(long handle) {
        cancel(handle);
    }

    public final void nativeCancelScanSpace(long handle) {
        cancel(handle);
    }

    public final long nativeCreateScanApk(String path, int flags) {
        return create(SCAN_APK, path, flags);
    }

    public final long nativeCreateScanAppCache(String path, int flags) {
        return create(SCAN_APP_CACHE, path, flags);
    }

    public final long nativeCreateScanJunkFile(String path, int flags) {
        return create(SCAN_JUNK_FILE, path, flags);
    }

    public final long nativeCreateScanSpace(String path, int flags) {
        return create(SCAN_SPACE, path, flags);
    }

    /**
     * A missing, unreadable or symbolic-link path gives 0, a directory gives the dirSize sum (no
     * depth limit, no cancel check), and any other entry gives its own size.
     */
    public final long nativeGetDirSize(String path) {
        Stat stat = stat(new File(path));
        if (stat == null) {
            return 0L;
        }
        return stat.directory ? dirSize(new File(path)) : stat.size;
    }

    public final long nativeGetFileSize(String path) {
        return new File(path).length();
    }

    public final void nativeStartScanApk(long handle, INativeCallback callback) {
        start(handle, SCAN_APK, callback);
    }

    public final void nativeStartScanAppCache(long handle, INativeCallback callback) {
        start(handle, SCAN_APP_CACHE, callback);
    }

    public final void nativeStartScanJunkFile(long handle, INativeCallback callback) {
        start(handle, SCAN_JUNK_FILE, callback);
    }

    public final void nativeStartScanSpace(long handle, INativeCallback callback) {
        start(handle, SCAN_SPACE, callback);
    }

    /**
     * A null path gives -1 and stores nothing; any other path is taken unchecked, and one that
     * cannot be listed just yields an empty walk. flags becomes maxLevel unchanged.
     */
    public final long create(int kind, String path, int flags) {
        if (path == null) {
            return -1L;
        }
        long handle = lastHandle.incrementAndGet();
        scans.put(handle, new Scan(kind, path, flags));
        return handle;
    }

    /**
     * Returns silently on an unknown or cancelled handle, a kind mismatch or a null callback. The
     * root's own name seeds inCache, so an app-cache scan of a folder named cache reports
     * everything under it.
     */
    public final void start(long handle, int kind, INativeCallback callback) {
        Scan scan = scans.get(handle);
        if (scan == null || scan.kind != kind || callback == null) {
            return;
        }
        walk(scan, scan.root, 1, scan.root.getName().equalsIgnoreCase("cache"), callback);
    }

    /**
     * Removing the entry turns later start calls into no-ops, and the flag stops a running walk at
     * its next entry. An unknown handle is ignored.
     */
    public final void cancel(long handle) {
        Scan scan = scans.remove(handle);
        if (scan != null) {
            scan.cancelled = true;
        }
    }

    /**
     * level is the depth of dir's entries, 1 for the root's children. With maxLevel 2, a folder at
     * level 1 is entered at level 2, but a folder found there is not, since 2 < 2 fails. A null
     * listing ends the branch, and names are sorted so reports come in a repeatable order.
     */
    public final void walk(Scan scan, File dir, int level, boolean inCache, INativeCallback callback) {
        String[] names = dir.list();
        if (names == null) {
            return;
        }
        Arrays.sort(names);
        for (String name : names) {
            if (scan.cancelled) {
                return;
            }
            File file = new File(dir, name);
            Stat stat = stat(file);
            if (stat == null) {
                continue;
            }
            if (stat.directory) {
                if (scan.maxLevel <= 0 || level < scan.maxLevel) {
                    // The flag only carries downward: a/Cache/b/x.dat counts as cache, since
                    // "Cache" matches case-insensitively and b inherits it.
                    walk(scan, file, level + 1, inCache || name.equalsIgnoreCase("cache"), callback);
                }
            } else if (stat.regular) {
                report(scan, file.getPath(), name, inCache, stat, callback);
            }
        }
    }

    /**
     * Each file is typed before the kind filter. APK scans keep type 5, which only extension "apk"
     * gets; junk scans keep JUNK extensions; app-cache scans keep files under a cache folder; an
     * unknown kind reports nothing.
     */
    public final void report(Scan scan, String path, String name, boolean inCache, Stat stat,
                             INativeCallback callback) {
        String extension = extension(name);
        int type = typeOf(extension, stat);
        switch (scan.kind) {
            case SCAN_SPACE:
                callback.onProgress(path, type, stat.size, stat.created, stat.modified);
                break;
            case SCAN_APK:
                if (type == 5) {
                    callback.onProgress(path, type, stat.size, stat.created, stat.modified);
                }
                break;
            case SCAN_JUNK_FILE:
                if (Arrays.asList(JUNK).contains(extension)) {
                    callback.onProgress(path, type, stat.size, stat.modified, stat.accessed);
                }
                break;
            case SCAN_APP_CACHE:
                if (inCache) {
                    callback.onProgress(path, type, stat.size, stat.modified, stat.accessed);
                }
                break;
        }
    }

    /**
     * Lower-cased with Locale.US so the device locale cannot change the result: "Notes.Final.PDF"
     * gives "pdf", ".nomedia" gives "nomedia", and "README" and "file." give "".
     */
    public static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    /**
     * Codes are 1 video, 2 image, 3 audio, 4 document, 5 apk, 6 seldom used and 0 other, and the
     * lists are tried in that order. Age uses the later of modification and access: a file
     * modified 40 days ago but read 10 days ago is 10 days old, not over 30, so it gets 0.
     */
    public static int typeOf(String extension, Stat stat) {
        if (Arrays.asList(VIDEO).contains(extension)) {
            return 1;
        }
        if (Arrays.asList(IMAGE).contains(extension)) {
            return 2;
        }
        if (Arrays.asList(AUDIO).contains(extension)) {
            return 3;
        }
        if (Arrays.asList(DOCUMENT).contains(extension)) {
            return 4;
        }
        if (extension.equals("apk")) {
            return 5;
        }
        long lastUse = Math.max(stat.modified, stat.accessed);
        return System.currentTimeMillis() - lastUse > SELDOM_USED_AGE ? 6 : 0;
    }

    public final long dirSize(File dir) {
        long total = 0L;
        String[] names = dir.list();
        if (names == null) {
            return 0L;
        }
        for (String name : names) {
            File file = new File(dir, name);
            Stat stat = stat(file);
            if (stat == null) {
                continue;
            }
            if (stat.directory) {
                total += dirSize(file);
            } else if (stat.regular) {
                total += stat.size;
            }
        }
        return total;
    }

    // null for a symbolic link or a file that can't be read.
    public static Stat stat(File file) {
        // NOFOLLOW_LINKS reads a link's own attributes, which is how links are found and skipped;
        // an IOException, such as a missing file or denied access, means no result.
        Stat stat = new Stat();
        try {
            BasicFileAttributes attrs = Files.readAttributes(file.toPath(), BasicFileAttributes.class,
                    LinkOption.NOFOLLOW_LINKS);
            if (attrs.isSymbolicLink()) {
                return null;
            }
            stat.directory = attrs.isDirectory();
            stat.regular = attrs.isRegularFile();
            stat.size = attrs.size();
            stat.created = attrs.creationTime().toMillis();
            stat.modified = attrs.lastModifiedTime().toMillis();
            stat.accessed = attrs.lastAccessTime().toMillis();
            return stat;
        } catch (IOException e) {
            return null;
        } catch (Throwable noNioBeforeAndroid8) {
            try {
                StructStat st = Os.lstat(file.getPath());
                if (OsConstants.S_ISLNK(st.st_mode)) {
                    return null;
                }
                stat.directory = OsConstants.S_ISDIR(st.st_mode);
                stat.regular = OsConstants.S_ISREG(st.st_mode);
                stat.size = st.st_size;
                // lstat gives whole seconds, and st_ctime is the last status change rather than
                // creation, so created holds that time on this path.
                stat.created = st.st_ctime * 1000L;
                stat.modified = st.st_mtime * 1000L;
                stat.accessed = st.st_atime * 1000L;
                return stat;
            } catch (Throwable e) {
                return null;
            }
        }
    }
}
