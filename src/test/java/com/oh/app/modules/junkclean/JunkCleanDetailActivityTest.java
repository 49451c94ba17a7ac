package com.oh.app.modules.junkclean;

import static org.junit.Assert.assertEquals;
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
import nc.renaelcrepus.appcache.JunkGroup;

/** The junk list: what the scan finds is listed with its size, and cleaning removes just the selected junk. */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanDetailActivityTest {

    @Test
    public void listsTheJunkTheScanFoundAndCleansTheSelection() throws Exception {
        StorageTree.prepare();
        File log = StorageTree.file("Download/app.log", 3000, 1);
        File tmp = StorageTree.file("Pictures/.thumb/cache.tmp", 2000, 1);
        File keep = StorageTree.file("Documents/notes.txt", 700, 1);
        // the home page starts the scan, then opens the list while it runs
        JunkCleanManager.INSTANCE.startScan();
        JunkCleanDetailActivity activity = Robolectric.buildActivity(JunkCleanDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JunkCleanDetailActivity.class)).setup().get();
        assertTrue(activity.scanning);
        StorageTree.waitUntil(() -> activity.scanPoleView.getVisibility() != 0, Duration.ofSeconds(1), 200);

        JunkGroup leftovers = activity.uninstallLeftGroup;
        assertEquals(5000L, leftovers.getSize());
        assertEquals(1, leftovers.children.size());
        assertEquals(2, leftovers.children.get(0).children.get(0).children.size());
        assertTrue(activity.totalSize >= 5000L);

        // nothing selected: the button is off and cleaning does nothing
        for (Object item : activity.items) {
            JunkGroup group = (JunkGroup) item;
            if (group.computeState() != 1) {
                JunkGroup.onCheckClick(group);
            }
            if (group.computeState() != 1) {
                JunkGroup.onCheckClick(group);
            }
        }
        assertFalse(activity.bottomButtonLayout.positive);
        activity.startCleaning();
        assertTrue(log.exists() && tmp.exists());

        // the leftovers alone selected are cleaned; other files stay
        JunkGroup.onCheckClick(leftovers);
        assertTrue(activity.bottomButtonLayout.positive);
        activity.bottomButtonLayout.getFlashButton().performClick();
        StorageTree.waitUntil(() -> !log.exists() && !tmp.exists(), Duration.ofMillis(100), 100);
        assertFalse(log.exists());
        assertFalse(tmp.exists());
        assertTrue(keep.exists());
    }
}
