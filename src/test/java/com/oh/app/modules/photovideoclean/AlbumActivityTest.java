/*
 * Lists the albums that the home screen's scan of the usual photos produces: all four photos, the
 * screenshots, the Camera folder with three, and a last album with one. A click on the Camera row
 * starts ImagePreviewActivity, which must show exactly that folder's three photos.
 */
package com.oh.app.modules.photovideoclean;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import nc.renaelcrepus.appcache.AlbumItem;
import nc.renaelcrepus.appcache.ItemAdapter;

/** The albums: all photos, the screenshots, then one a folder; a folder's album opens on its photos. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlbumActivityTest {

    @Test
    public void listsTheAlbumsAndOpensAFolder() throws Exception {
        // The album screen lists what the scan found, so the scan runs before the screen is built.
        PhotoVideoCleanHomeActivityTest.scan();
        AlbumActivity activity = Robolectric.buildActivity(AlbumActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AlbumActivity.class)).setup().get();
        RecyclerView list = activity.findViewById(R.id.albumRecyclerView);
        ItemAdapter<?> adapter = (ItemAdapter<?>) list.getAdapter();
        // There are four rows: all photos, screenshots, and two folder albums.
        assertEquals(4, adapter.getItemCount());
        AlbumItem all = (AlbumItem) adapter.getItem(0);
        assertEquals(activity.getString(R.string.album_item_all_photo), all.title);
        assertEquals(4, all.items.size());
        assertEquals(activity.getString(R.string.album_item_screenshot), ((AlbumItem) adapter.getItem(1)).title);
        AlbumItem camera = (AlbumItem) adapter.getItem(2);
        assertEquals("Camera", camera.title);
        assertEquals(3, camera.items.size());
        assertEquals(1, ((AlbumItem) adapter.getItem(3)).items.size());

        // Row 2 is the Camera album; its click starts the next activity, which is built from that
        // same intent.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, opened).setup().get();
        assertEquals(PhotoVideoCleanHomeActivityTest.names("first.png", "second.png", "other.png"),
                PhotoVideoCleanHomeActivityTest.names(preview.images));
    }
}
