package com.oh.app.modules.junkclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.oh.app.modules.photovideoclean.MediaRows;
import com.oh.app.view.FlashButton;
import com.oh.clean.StorageTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.time.Duration;

import nc.renaelcrepus.appcache.ExecutorHolder;
import nc.renaelcrepus.appcache.JunkCleanManager;
import nc.renaelcrepus.appcache.JunkGroup;
import nc.renaelcrepus.appcache.JunkRequest;
import nc.renaelcrepus.appcache.Navigator;

/** The junk list: what the scan finds is listed with its size, and cleaning removes just the selected junk. */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanDetailActivityTest {

    @Test
    public void listsTheJunkTheScanFoundAndCleansTheSelection() throws Exception {
        StorageTree.prepare();
        // the media store (its column names are hidden strings: the test's provider answers the scan's query)
        MediaRows.prepare();
        File log = StorageTree.file("Download/app.log", 3000, 1);
        File tmp = StorageTree.file("Pictures/.thumb/cache.tmp", 2000, 1);
        File keep = StorageTree.file("Documents/notes.txt", 700, 1);
        // the home page starts the scan, then opens the list while it runs
        JunkCleanManager.INSTANCE.startScan();
        JunkCleanDetailActivity activity = Robolectric.buildActivity(JunkCleanDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JunkCleanDetailActivity.class)).setup().get();
        assertTrue(activity.scanning);
        // the junk file scan runs behind the other scans on the service's thread: its 30 s limit must not pass first
        StorageTree.waitUntil(() -> JunkCleanManager.junkDone, Duration.ofMillis(20), 1000);
        StorageTree.waitUntil(() -> !activity.scanning, Duration.ofSeconds(1), 200);
        // the pole's animator repeats for ever on a device; Robolectric stops it after one repeat, so it is started
        // again until the last particles have died down as they would (once they have, it cancels itself)
        StorageTree.waitUntil(() -> {
            if (!activity.scanPoleView.animator.isStarted()
                    && activity.scanPoleView.particles.stream().anyMatch(particle -> particle.alive)) {
                activity.scanPoleView.animator.start();
            }
            return activity.scanPoleView.getVisibility() != 0;
        }, Duration.ofMillis(100), 100);

        // the junk file scan's finds are listed with the system cache, not as leftovers of uninstalled apps
        JunkGroup junk = activity.systemCacheGroup;
        assertEquals(5000L, junk.getSize());
        assertEquals(2, junk.children.get(0).junkInfos.size());
        assertEquals(0L, activity.uninstallLeftGroup.getSize());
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

        // the junk group alone selected is cleaned; other files stay
        JunkGroup.onCheckClick(junk);
        assertTrue(activity.bottomButtonLayout.positive);
        activity.bottomButtonLayout.getFlashButton().performClick();
        StorageTree.waitUntil(() -> !log.exists() && !tmp.exists(), Duration.ofMillis(100), 100);
        assertFalse(log.exists());
        assertFalse(tmp.exists());
        assertTrue(keep.exists());
        // the result page is told the size cleaned
        StorageTree.waitUntil(activity::isFinishing, Duration.ofMillis(200), 50);
        assertTrue(activity.isFinishing());
        assertEquals(5000L, ((JunkRequest) Navigator.current).size);
    }

    @Test
    public void closingTheListStopsItsEndlessAnimations() {
        // frames wait for the test: else the looper plays the animations to the end that Robolectric gives them
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), JunkCleanDetailActivity.class);
        // opened while a scan runs: the pole turns
        JunkCleanManager.pendingTasks.set(4);
        ActivityController<JunkCleanDetailActivity> scanning = Robolectric.buildActivity(JunkCleanDetailActivity.class,
                intent).setup();
        JunkCleanManager.pendingTasks.set(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        ValueAnimator pole = scanning.get().scanPoleView.animator;
        assertTrue(pole.isRunning());
        scanning.pause().stop().destroy();
        assertFalse(pole.isRunning());

        // opened after the scan: the clean button shines
        ActivityController<JunkCleanDetailActivity> scanned = Robolectric.buildActivity(JunkCleanDetailActivity.class,
                intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        FlashButton button = scanned.get().bottomButtonLayout.getFlashButton();
        assertTrue(button.shineAnimator.isRunning());
        scanned.pause().stop().destroy();
        assertFalse(button.shineAnimator.isRunning());
    }

    @Test
    public void aRefusedStorageRequestStartsNoAutomaticClean() throws Exception {
        // opened with storage access: it cleans at once
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("");
        JunkCleanAutoCleanActivity activity = Robolectric.buildActivity(JunkCleanAutoCleanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JunkCleanAutoCleanActivity.class)).setup().get();
        StorageTree.waitUntil(() -> ExecutorHolder.executor.getActiveCount() == 0, Duration.ofMillis(50), 100);
        long cleans = ExecutorHolder.executor.getTaskCount();
        // the answer to its storage request (a hidden name) refuses it: nothing more is cleaned
        activity.onRequestPermissionsResult(0, new String[]{""}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(cleans, ExecutorHolder.executor.getTaskCount());
    }
}
