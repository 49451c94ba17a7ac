package com.oh.app.modules.photovideoclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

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
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

import nc.renaelcrepus.appcache.DuplicateConstants;
import nc.renaelcrepus.appcache.MediaConstants;
import nc.renaelcrepus.appcache.MediaItem;

/**
 * The photo and video clean's scan of the media store: photos, videos, the large files, and the similar photos
 * grouped by their perceptual hashes (two near-identical photos together, another picture and the same picture in
 * another folder left out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoVideoCleanHomeActivityTest {

    /** Starts the home screen over the usual photos and waits for its scan. */
    static PhotoVideoCleanHomeActivity scan() throws Exception {
        MediaRows.prepare();
        MediaRows.usualPhotos();
        MediaRows.video("Movies/movie.mp4", 11 * 1024 * 1024);
        return open();
    }

    /** Starts the home screen over the media store's rows and waits for its scan. */
    static PhotoVideoCleanHomeActivity open() throws Exception {
        PhotoVideoCleanHomeActivity activity = Robolectric.buildActivity(PhotoVideoCleanHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoVideoCleanHomeActivity.class)).setup().get();
        StorageTree.waitUntil(() -> activity.loaded, Duration.ofMillis(50), 600);
        return activity;
    }

    static Set<String> names(Collection<MediaItem> items) {
        Set<String> names = new HashSet<>();
        for (MediaItem item : items) {
            names.add(new File(item.path).getName());
        }
        return names;
    }

    static Set<String> names(String... names) {
        return new HashSet<>(java.util.Arrays.asList(names));
    }

    @Test
    public void groupsTheMediaAndPairsTheSimilarPhotos() throws Exception {
        PhotoVideoCleanHomeActivity activity = scan();

        assertEquals(names("first.png", "second.png", "other.png", "shot.png"), names(MediaConstants.images));
        assertEquals(names("movie.mp4"), names(MediaConstants.videos));
        assertEquals(names("movie.mp4"), names(MediaConstants.tooLargePhotos));
        assertEquals(11 * 1024 * 1024L, MediaConstants.tooLargeSize);
        // the screenshot keyword is a hidden string: under the stand-in every file counts as a screenshot
        assertTrue(names(MediaConstants.screenshots).contains("shot.png"));
        assertEquals(1, DuplicateConstants.groups.size());
        assertEquals(names("first.png", "second.png"), names(DuplicateConstants.groupedItems));
        assertEquals(names("other.png", "shot.png"), names(DuplicateConstants.ungroupedItems));

        assertEquals("4", ((TextView) activity.findViewById(R.id.photoAmountTextView)).getText().toString());
        assertEquals("1", ((TextView) activity.findViewById(R.id.videoAmountTextView)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.duplicatePreviewArea).getVisibility());
        activity.findViewById(R.id.duplicatePhotoArea).performClick();
        assertEquals(DuplicatePhotosActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theSimilarPhotosPreviewShowsOnlyTheCurrentOnes() throws Exception {
        PhotoVideoCleanHomeActivity activity = scan();
        MediaItem first = DuplicateConstants.groupedItems.get(0);
        for (int i = 0; i < 4; i++) {
            DuplicateConstants.groupedItems.add(first);
        }
        activity.updatePreviewArea();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.duplicatePreviewMoreTextView).getVisibility());
        assertEquals("3", ((TextView) activity.findViewById(R.id.duplicatePreviewMoreTextView)).getText().toString());
        // back to two (the others deleted elsewhere): the count, its shade and the last two previews go
        DuplicateConstants.groupedItems.subList(2, 6).clear();
        activity.updatePreviewArea();
        assertEquals(View.GONE, activity.findViewById(R.id.duplicatePreviewMoreTextView).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.duplicatePreviewMoreForeground).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.duplicatePreviewImage2).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.duplicatePreviewImage3).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.duplicatePreviewImage4).getVisibility());
    }

    @Test
    public void aScreenMadeAgainWhileTheScanRunsHearsItsEnd() throws Exception {
        MediaRows.prepare();
        MediaRows.usualPhotos();
        MediaRows.held = new CountDownLatch(1);
        // turned while its scan runs: the screen is made again, and the scan goes on
        PhotoVideoCleanHomeActivity again = Robolectric.buildActivity(PhotoVideoCleanHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoVideoCleanHomeActivity.class))
                .setup().recreate().get();
        MediaRows.held.countDown();
        StorageTree.waitUntil(() -> again.loaded, Duration.ofMillis(50), 600);
        assertEquals(View.GONE, again.findViewById(R.id.progressBar).getVisibility());
        assertEquals("4", ((TextView) again.findViewById(R.id.photoAmountTextView)).getText().toString());
        again.findViewById(R.id.duplicatePhotoArea).performClick();
        assertEquals(DuplicatePhotosActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }
}
