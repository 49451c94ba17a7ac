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

/**
 * The download cleaner. The folders it looks in and the file kinds it knows are hidden strings, lost here: with the
 * stand-in's empty names it skips every folder, so it lists nothing and its delete button stays off.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadCleanerActivityTest {

    @Test
    public void withTheFolderNamesLostItListsNothingAndDeletesNothing() throws Exception {
        StorageTree.prepare();
        File download = StorageTree.file("Download/movie.mp4", 5000, 1);
        DownloadCleanerActivity activity = Robolectric.buildActivity(DownloadCleanerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DownloadCleanerActivity.class)).setup().get();
        StorageTree.waitUntil(() -> !activity.tabViews.isEmpty(), Duration.ofMillis(100), 50);

        assertTrue(activity.cleanItems.isEmpty());
        assertEquals(5, activity.tabViews.size());
        assertEquals(5, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
        DownloadCleanerActivity.updateCleanButton(activity);
        BottomButtonLayout button = activity.findViewById(R.id.deleteButtonLayout);
        assertFalse(button.positive);
        assertFalse(button.getFlashButton().isClickable());
        assertTrue(download.exists());
    }
}
