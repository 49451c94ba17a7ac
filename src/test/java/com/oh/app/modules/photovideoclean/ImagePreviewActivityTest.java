/*
 * Checks the large-files screen opened from the home screen after a scan. It holds one file, a
 * video, under header 0, while header 3 is empty. Picking that tile and confirming the delete
 * removes the file and empties the header, the too-large list and the video list; it also sets the
 * too-large size to zero and empties images. A second test checks that a CheckBoxLargeView with no
 * listener toggles when clicked.
 */
package com.oh.app.modules.photovideoclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.oh.app.R;
import com.oh.app.view.CheckBoxLargeView;
import com.oh.app.view.BottomButtonLayout;
import com.oh.clean.StorageTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

import nc.renaelcrepus.appcache.MediaConstants;
import nc.renaelcrepus.appcache.MediaItem;
import nc.renaelcrepus.appcache.RecycleBinStore;

/** The large files, grouped by age: the picked one is deleted into the recycle bin and leaves the lists. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePreviewActivityTest {

    @Test
    public void deletesAPickedLargeFileIntoTheRecycleBin() throws Exception {
        PhotoVideoCleanHomeActivity home = PhotoVideoCleanHomeActivityTest.scan();
        // The too-large area starts the preview screen, and the activity is built from the intent
        // it started.
        home.findViewById(R.id.tooLargePhotoArea).performClick();
        ImagePreviewActivity activity = Robolectric.buildActivity(ImagePreviewActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        MediaItem movie = activity.images.get(0);
        assertEquals(1, activity.images.size());
        assertEquals(1, activity.photoAdapter.headers.get(0).items.size());
        assertTrue(activity.photoAdapter.headers.get(3).items.isEmpty());

        // the tile under the "within a week" header
        activity.photoAdapter.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checkbox).performClick();
        // The selected size equals this one file's size, so exactly this tile is picked.
        assertEquals(movie.size, activity.photoAdapter.getSelectedSize());
        ((BottomButtonLayout) activity.findViewById(R.id.bottomButtonLayout)).getFlashButton().performClick();
        activity.dialog.findViewById(R.id.okButton).performClick();
        // The delete finishes off the main thread; this waits until the bin has the file and the
        // video list is empty.
        StorageTree.waitUntil(() -> !RecycleBinStore.INSTANCE.getItems().isEmpty() && MediaConstants.videos.isEmpty(),
                Duration.ofMillis(50), 200);
        assertFalse(new File(movie.path).exists());
        assertTrue(activity.photoAdapter.headers.get(0).items.isEmpty());
        assertTrue(MediaConstants.tooLargePhotos.isEmpty());
        // The total too-large size drops to zero once its only file is gone.
        assertEquals(0L, MediaConstants.tooLargeSize);
        assertTrue(MediaConstants.videos.isEmpty());
        // what a tap on a tile hands to the full preview no longer holds it
        assertTrue(activity.images.isEmpty());
    }

    @Test
    public void aTileCheckBoxWithoutAListenerTogglesOnATap() {
        CheckBoxLargeView box = new CheckBoxLargeView(RuntimeEnvironment.getApplication(), null);
        // measure(0, 0) passes unspecified specs for both sides, so the view has a size before it
        // is clicked.
        box.measure(0, 0);
        // No listener is set, so checked can only flip through the view's own click handling.
        box.performClick();
        assertTrue(box.checked);
    }
}
