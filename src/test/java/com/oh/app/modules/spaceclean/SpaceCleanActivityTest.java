package com.oh.app.modules.spaceclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.oh.app.R;
import com.oh.clean.StorageTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;

import nc.renaelcrepus.appcache.CleanDetailAdapter;
import nc.renaelcrepus.appcache.DetailFileItem;
import nc.renaelcrepus.appcache.FileTypeItem2;

/** Space clean: storage sized by type, then the documents listed by age and a selection of them deleted. */
@RunWith(RobolectricTestRunner.class)
public class SpaceCleanActivityTest {

    @Test
    public void sizesStorageByTypeAndDeletesTheSelectedDocuments() throws Exception {
        StorageTree.prepare();
        StorageTree.file("Movies/clip.mp4", 4000, 3);
        StorageTree.file("DCIM/photo.jpg", 3000, 3);
        StorageTree.file("Music/song.mp3", 2000, 3);
        File recent = StorageTree.file("Documents/report.pdf", 1500, 2);
        File old = StorageTree.file("Documents/old.pdf", 1200, 200);
        StorageTree.file("Download/setup.bin", 1000, 60);
        SpaceCleanActivity activity = Robolectric.buildActivity(SpaceCleanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpaceCleanActivity.class)).setup().get();
        StorageTree.waitUntil(() -> activity.pendingTasks == 0, Duration.ofSeconds(1), 200);

        assertEquals(4000L, activity.videoCategory.totalSize);
        assertEquals(3000L, activity.pictureCategory.totalSize);
        assertEquals(2700L, activity.documentCategory.totalSize);
        assertEquals(1, activity.infrequentUsedCategory.files.size());
        assertEquals(12700L, activity.totalSize);

        FileTypeItem2.openDetail(activity.documentCategory, null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        SpaceDetailActivity detail = Robolectric.buildActivity(SpaceDetailActivity.class, opened).setup().get();
        CleanDetailAdapter week = detail.groups.get(0);
        CleanDetailAdapter older = detail.groups.get(3);
        assertEquals(1500L, week.totalSize);
        assertEquals(1200L, older.totalSize);
        assertFalse(detail.deleteButton.isEnabled());

        ((DetailFileItem) older.items.get(0)).onCheckedChanged(true);
        detail.onContentUpdated();
        assertTrue(detail.deleteButton.isEnabled());
        detail.deleteButton.performClick();
        View dialog = detail.dialog.findViewById(R.id.okButton);
        ((Button) dialog).performClick();
        assertFalse(old.exists());
        assertTrue(recent.exists());
        assertTrue(older.items.isEmpty());
        assertEquals(1500L, week.totalSize);
    }
}
