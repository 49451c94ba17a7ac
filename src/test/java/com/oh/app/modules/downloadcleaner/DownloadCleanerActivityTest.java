/*
 * Checks the download cleaner page on a prepared storage tree. After setup its scan lists nothing,
 * the ViewPager still has five pages, and the delete button is not positive. The test then fills
 * cleanItems by hand with DownloadFileItems for two real files, rebuilds the tabs, selects one
 * item and deletes it through the button and the confirm dialog. Each item's change callback calls
 * updateCleanButton, and that callback is what ties the selection to the button state.
 */
package com.oh.app.modules.downloadcleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.oh.app.R;
import com.oh.app.view.BottomButtonLayout;
import com.oh.clean.StorageTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.appcache.DownloadFileItem;
import nc.renaelcrepus.appcache.MediaFile;
import nc.renaelcrepus.appcache.Unit;

/**
 * The download cleaner. The folders it looks in and the file kinds it knows are hidden strings, lost here: with the
 * stand-in's empty names it skips every folder, so it lists nothing and its delete button stays off. Given the list
 * its scan would make, it deletes just the files picked.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadCleanerActivityTest {

    @Test
    public void listsNothingWithTheFolderNamesLostAndDeletesJustThePickedFiles() throws Exception {
        StorageTree.prepare();
        File movie = StorageTree.file("Download/movie.mp4", 5000, 1);
        File song = StorageTree.file("Download/song.mp3", 2000, 1);
        DownloadCleanerActivity activity = Robolectric.buildActivity(DownloadCleanerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadCleanerActivity.class)).setup().get();
        // tabViews fills once the page has set up its tabs, so the test waits for that before
        // reading cleanItems.
        StorageTree.waitUntil(() -> !activity.tabViews.isEmpty(), Duration.ofMillis(100), 50);
        assertTrue(activity.cleanItems.isEmpty());
        // There are five pages even with nothing listed.
        assertEquals(5, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
        BottomButtonLayout button = activity.findViewById(R.id.deleteButtonLayout);
        assertFalse(button.positive);

        List<DownloadFileItem> items = new ArrayList<>();
        for (File file : new File[]{movie, song}) {
            // The MediaFile takes the real file's path, name, time and length, so deleting acts on
            // the file StorageTree made.
            MediaFile media = new MediaFile(5, file.getPath(), file.getName(), file.lastModified(), file.length());
            items.add(new DownloadFileItem(media, item -> {
                DownloadCleanerActivity.updateCleanButton(activity);
                return Unit.INSTANCE;
            }));
        }
        activity.cleanItems = items;
        // The old tab views are cleared so setupTabs builds a fresh set instead of adding to them.
        activity.tabViews.clear();
        DownloadCleanerActivity.setupTabs(activity);
        DownloadCleanerActivity.updateCleanButton(activity);
        // Nothing is selected yet, so the button stays off.
        assertFalse(button.positive);
        items.get(0).selected = true;
        // Setting selected alone does not refresh the button; invoking onChanged runs the callback
        // given above, which calls updateCleanButton.
        items.get(0).onChanged.transform(items.get(0));
        assertTrue(button.positive);
        button.getFlashButton().performClick();
        // The delete button only opens the dialog; its OK button does the deleting.
        activity.dialog.findViewById(R.id.okButton).performClick();
        assertFalse(movie.exists());
        // The song was not selected, so it stays.
        assertTrue(song.exists());
    }
}
