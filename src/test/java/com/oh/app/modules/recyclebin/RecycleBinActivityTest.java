package com.oh.app.modules.recyclebin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.oh.app.R;
import com.oh.clean.StorageTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import nc.renaelcrepus.appcache.PreviewHeaderAdapter;
import nc.renaelcrepus.appcache.RecycleBinItem;
import nc.renaelcrepus.appcache.RecycleBinStore;

/** The recycle bin keeps deleted photos: one is restored to where it was, the other removed for good. */
@RunWith(RobolectricTestRunner.class)
public class RecycleBinActivityTest {

    @Test
    public void restoresOnePhotoAndRemovesTheOther() throws Exception {
        StorageTree.prepare();
        File first = StorageTree.file("DCIM/Camera/first.jpg", 3000, 1);
        File second = StorageTree.file("DCIM/Camera/second.jpg", 2000, 1);
        // what the space clean and the photo clean do with the photos they delete
        RecycleBinStore.INSTANCE.moveToRecycleBin(Arrays.asList(first.getPath(), second.getPath()));
        assertFalse(first.exists());
        assertEquals(2, RecycleBinStore.INSTANCE.getItems().size());
        File secondInBin = new File(RecycleBinStore.INSTANCE.getItems().get(1).recyclePath);
        assertTrue(secondInBin.exists());

        RecycleBinActivity activity = Robolectric.buildActivity(RecycleBinActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecycleBinActivity.class)).setup().get();
        PreviewHeaderAdapter<RecycleBinItem> day = activity.groups.get(0);
        assertEquals(2, day.items.size());
        assertEquals(5000L, day.totalSize);

        RecycleBinItem firstItem = day.items.get(0).entry.item.originalPath.equals(first.getPath())
                ? day.items.get(0) : day.items.get(1);
        firstItem.selected = true;
        activity.findViewById(R.id.recoverButton).performClick();
        assertTrue(first.exists());
        assertEquals(1, RecycleBinStore.INSTANCE.getItems().size());
        assertEquals(2000L, day.totalSize);

        day.items.get(0).selected = true;
        activity.findViewById(R.id.deleteButton).performClick();
        assertFalse(secondInBin.exists());
        assertFalse(second.exists());
        assertTrue(RecycleBinStore.INSTANCE.getItems().isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyTextView).getVisibility());
    }
}
