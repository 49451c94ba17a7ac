/*
 * Checks the full-size photo screen opened from the similar-photos grid. Five near-identical
 * camera photos form one group; a tap on the first opens it at item 0 of 5, and five confirmed
 * deletes send each photo to the recycle bin until the screen finishes. A second test calls
 * ListCleaner directly on CompleteShowHolder's static list to check where the selection lands when
 * the selected photo is removed.
 */
package com.oh.app.modules.photovideoclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.oh.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import nc.renaelcrepus.appcache.CompleteShowHolder;
import nc.renaelcrepus.appcache.ExecutorHolder;
import nc.renaelcrepus.appcache.ListCleaner;
import nc.renaelcrepus.appcache.MediaItem;
import nc.renaelcrepus.appcache.RecycleBinStore;

/** A similar photo tapped shows full size among its group, as the current item; deleting the last one left closes the screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompleteShowActivityTest {

    @Test
    public void showsThePhotosAndDeletesThemOneByOne() throws Exception {
        MediaRows.prepare();
        for (int i = 0; i < 5; i++) {
            // The same picture five times, differing only by noise 0 to 4, so all five fall into
            // one group.
            MediaRows.photo("DCIM/Camera/photo" + i + ".png", false, i, 100);
        }
        PhotoVideoCleanHomeActivityTest.open();
        DuplicatePhotosActivity duplicates = Robolectric.buildActivity(DuplicatePhotosActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DuplicatePhotosActivity.class)).setup().get();
        RecyclerView grid = duplicates.findViewById(R.id.recyclerView);
        // the first photo of the group (the group's header comes before it)
        grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.image_view).performClick();
        CompleteShowActivity activity = Robolectric.buildActivity(CompleteShowActivity.class,
                shadowOf(duplicates).getNextStartedActivity()).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals("1/5", toolbar.getTitle().toString());

        // left is the number of photos still shown after this pass's delete: 4, 3, 2, 1, then 0.
        for (int left = 4; left >= 0; left--) {
            activity.findViewById(R.id.bottomButton).performClick();
            activity.dialog.findViewById(R.id.okButton).performClick();
            // the delete runs off the main thread and then posts the page's refresh: the page lays out after it
            for (int i = 0; i < 200 && (CompleteShowHolder.getItemCount() != left
                    || ExecutorHolder.executor.getActiveCount() > 0); i++) {
                // At most 200 sleeps of 20 ms, about 4 seconds, until the holder has shrunk and
                // the executor has no active task.
                Thread.sleep(20);
            }
            // Runs the refresh the worker posted to the main thread, so the pager and the title
            // are current.
            shadowOf(Looper.getMainLooper()).idle();
            // Each delete adds one entry to the bin: 1 after the first pass, 5 after the last.
            assertEquals(5 - left, RecycleBinStore.INSTANCE.getItems().size());
            // After the last delete nothing is left to page through, so only the finish is checked
            // below.
            if (left > 0) {
                assertEquals(left, pager.getAdapter().getCount());
                // The current page stays the first one, so the title reads 1/4, then 1/3, 1/2 and
                // 1/1.
                assertEquals("1/" + left, toolbar.getTitle().toString());
            }
        }
        assertEquals(0, CompleteShowHolder.getItemCount());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void deletingTheLastPhotosTogetherKeepsTheCurrentOneInTheList() throws Exception {
        MediaRows.prepare();
        ArrayList<MediaItem> photos = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            MediaItem photo = new MediaItem();
            photo.setPath(MediaRows.photo("DCIM/Camera/photo" + i + ".png", false, i, 100).getPath());
            photos.add(photo);
        }
        // Fills the static holder directly and makes the fourth photo, index 3, the current one.
        CompleteShowHolder.items.clear();
        CompleteShowHolder.items.addAll(photos);
        CompleteShowHolder.selectedIndex = 3;
        // Removes photos 2 and 3 together; the selection must fall back to photo 1, the last one
        // still in the list.
        ListCleaner.removeItems(new ArrayList<>(photos.subList(2, 4)), null);
        assertEquals(photos.get(1), CompleteShowHolder.getSelectedItem());
    }
}
