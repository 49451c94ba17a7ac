package com.oh.clean;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.attribute.BasicFileAttributeView;
import java.nio.file.attribute.FileTime;
import java.time.Duration;
import java.util.concurrent.Callable;

import nc.renaelcrepus.appcache.CacheAction;
import nc.renaelcrepus.appcache.ContentObservers;
import nc.renaelcrepus.appcache.FeatureFlags;

/**
 * What the storage tests share: a file tree on the external storage, the clean service bound as Android binds it,
 * the storage permissions granted (their names are hidden strings, so the stand-in's empty name is granted too) and
 * a wait that lets the scan threads and the main looper run.
 */
public final class StorageTree {

    private StorageTree() {
    }

    public static void prepare() {
        Application app = RuntimeEnvironment.getApplication();
        CacheAction.listener = null;
        // The keys of the app's stores are hidden strings, all empty here: the launch counter and the version of the
        // last junk scan share one key, which makes the stored scan always look current. No scan is stored yet.
        ContentObservers.factory.openSingleProcess(FeatureFlags.PREFS_NAME).remove(FeatureFlags.KEY_CLEAN_VERSION);
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CleanService.class),
                new CleanService().onBind(new Intent(app, CleanService.class)));
        shadowOf(app).grantPermissions("", "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.MANAGE_EXTERNAL_STORAGE");
    }

    /** A file of the given size under the external storage, last changed and read the given number of days ago. */
    public static File file(String path, int size, int daysOld) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        FileTime time = FileTime.fromMillis(System.currentTimeMillis() - daysOld * 24L * 60 * 60 * 1000);
        Files.getFileAttributeView(file.toPath(), BasicFileAttributeView.class).setTimes(time, time, null);
        return file;
    }

    /** Runs the main looper (its clock moving by step) until the condition holds, at most the given time. */
    public static void waitUntil(Callable<Boolean> condition, Duration step, int rounds) throws Exception {
        for (int i = 0; i < rounds && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(step);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
