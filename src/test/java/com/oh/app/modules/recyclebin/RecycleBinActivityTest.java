package com.oh.app.modules.recyclebin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.oh.app.R;
import com.oh.app.modules.photovideoclean.MediaRows;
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

/**
 * The recycle bin keeps deleted photos by day and removes the selected ones for good. (Restoring can't be shown:
 * its mode and the delete mode are lost strings, equal under the stand-in, so the page takes a restore for a delete.)
 */
@RunWith(RobolectricTestRunner.class)
public class RecycleBinActivityTest {

    @Test
    public void keepsDeletedPhotosAndRemovesTheSelectedForGood() throws Exception {
        StorageTree.prepare();
        MediaRows.prepare();
        File first = MediaRows.photo("DCIM/Camera/first.png", false, 0, 60);
        File second = MediaRows.photo("DCIM/Camera/second.png", true, 0, 60);
        long firstSize = first.length();
        long secondSize = second.length();
        // what the space clean and the photo clean do with the photos they delete
        RecycleBinStore.INSTANCE.moveToRecycleBin(Arrays.asList(first.getPath(), second.getPath()));
        assertFalse(first.exists());
        assertEquals(2, RecycleBinStore.INSTANCE.getItems().size());
        File secondInBin = new File(RecycleBinStore.INSTANCE.getItems().get(1).recyclePath);
        assertTrue(secondInBin.exists());

        // (the bin's store key is a lost string shared by every key of that store: once the page has started, another
        // value has taken it, so what is left in the bin is read from the page)
        RecycleBinActivity activity = Robolectric.buildActivity(RecycleBinActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecycleBinActivity.class)).setup().get();
        PreviewHeaderAdapter<RecycleBinItem> day = activity.groups.get(0);
        assertEquals(2, day.items.size());
        assertEquals(firstSize + secondSize, day.totalSize);

        RecycleBinItem firstItem = day.items.get(0).entry.item.originalPath.equals(first.getPath())
                ? day.items.get(0) : day.items.get(1);
        File firstInBin = new File(firstItem.entry.item.recyclePath);
        // nothing selected: nothing goes
        activity.findViewById(R.id.deleteButton).performClick();
        assertEquals(2, day.items.size());
        firstItem.selected = true;
        activity.findViewById(R.id.deleteButton).performClick();
        assertFalse(firstInBin.exists());
        assertTrue(secondInBin.exists());
        assertEquals(1, day.items.size());
        assertEquals(secondSize, day.totalSize);

        day.items.get(0).selected = true;
        activity.findViewById(R.id.deleteButton).performClick();
        assertFalse(secondInBin.exists());
        assertFalse(second.exists());
        assertTrue(day.items.isEmpty());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyTextView).getVisibility());
    }
}
