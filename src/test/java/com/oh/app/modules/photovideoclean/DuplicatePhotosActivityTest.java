/*
 * Checks the similar-photos screen on the scanned usual photos. In the first group the larger of
 * the first two photos is kept and the other is picked when the screen opens, and the filter area
 * clears the pick and restores it. A confirmed delete removes the picked file from disk, from
 * MediaRows' photo table and from the group, puts it in the recycle bin and leaves nothing picked.
 */
package com.oh.app.modules.photovideoclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.oh.app.R;
import com.oh.clean.StorageTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import nc.renaelcrepus.appcache.DuplicateConstants;
import nc.renaelcrepus.appcache.MediaGroup;
import nc.renaelcrepus.appcache.MediaItem;
import nc.renaelcrepus.appcache.RecycleBinStore;

/**
 * The similar photos screen keeps the larger photo of the pair and picks the other; deleting it moves it into the
 * recycle bin and out of the media store and the group.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DuplicatePhotosActivityTest {

    @Test
    public void deletesThePickedPhotoIntoTheRecycleBin() throws Exception {
        PhotoVideoCleanHomeActivityTest.scan();
        DuplicatePhotosActivity activity = Robolectric.buildActivity(DuplicatePhotosActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DuplicatePhotosActivity.class)).setup().get();
        MediaGroup group = DuplicateConstants.groups.get(0);
        // The kept photo is the larger of the group's first two; when both have the same size, the
        // second one counts as kept.
        MediaItem kept = group.items.get(0).item.size > group.items.get(1).item.size
                ? group.items.get(0).item : group.items.get(1).item;
        // Exactly one photo is picked at open, and it must be strictly smaller than the kept one.
        assertEquals(1, DuplicateConstants.selectedItems.size());
        MediaItem picked = DuplicateConstants.selectedItems.get(0);
        assertTrue(picked != kept && picked.size < kept.size);

        // the filter clears the pick, and picks again
        activity.findViewById(R.id.bottomFilterStateArea).performClick();
        assertTrue(DuplicateConstants.selectedItems.isEmpty());
        // With nothing picked, the delete button stops taking clicks.
        assertFalse(activity.findViewById(R.id.flashButton).isClickable());
        activity.findViewById(R.id.bottomFilterStateArea).performClick();
        assertEquals(picked, DuplicateConstants.selectedItems.get(0));

        activity.findViewById(R.id.flashButton).performClick();
        // Confirming starts the delete in the background, so its results are waited for below.
        activity.dialog.findViewById(R.id.okButton).performClick();
        // Both must hold: the bin has an entry and the group is down to one item, since these
        // happen separately.
        StorageTree.waitUntil(() -> !RecycleBinStore.INSTANCE.getItems().isEmpty() && group.items.size() == 1,
                Duration.ofMillis(50), 200);
        assertFalse(new File(picked.path).exists());
        assertFalse(MediaRows.listed(picked.path));
        assertEquals(1, group.items.size());
        assertEquals(kept, group.items.get(0).item);
        assertTrue(DuplicateConstants.selectedItems.isEmpty());
    }
}
