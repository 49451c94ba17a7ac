package com.oh.app.modules.junkclean;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.oh.clean.StorageTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import nc.renaelcrepus.appcache.JunkCleanManager;

/** The one-tap clean: after a scan, the home page opens it and it cleans the junk found while it animates. */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanAutoCleanActivityTest {

    @Test
    public void cleansTheJunkTheScanFoundThenLeaves() throws Exception {
        StorageTree.prepare();
        File log = StorageTree.file("Android/crash.log", 4000, 2);
        File keep = StorageTree.file("Music/song.mp3", 900, 2);
        JunkCleanManager.INSTANCE.startScan();
        StorageTree.waitUntil(() -> !JunkCleanManager.INSTANCE.isScanning(), Duration.ofSeconds(1), 200);
        assertFalse(JunkCleanManager.INSTANCE.getCacheInfos().isEmpty());

        JunkCleanAutoCleanActivity activity = Robolectric.buildActivity(JunkCleanAutoCleanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JunkCleanAutoCleanActivity.class)).setup().get();
        StorageTree.waitUntil(() -> !log.exists(), Duration.ofMillis(100), 100);
        assertFalse(log.exists());
        assertTrue(keep.exists());
        StorageTree.waitUntil(activity::isFinishing, Duration.ofMillis(500), 40);
        assertTrue(activity.isFinishing());
    }
}
