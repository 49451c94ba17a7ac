/*
 * Runs the photo manager over MediaRows' usual four photos and checks the grouping. The three
 * copies of the first picture, including the screenshot in another folder, form one group. The
 * different picture is held as the only pending photo.
 */
package com.oh.app.modules.photomanager;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.oh.app.modules.photovideoclean.MediaRows;
import com.oh.clean.StorageTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import nc.renaelcrepus.appcache.PhotoImageItemBinder;

/** The photo manager groups the photos that look alike, wherever they are; a photo like no other waits alone. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoManagerActivityTest {

    @Test
    public void groupsThePhotosThatLookAlike() throws Exception {
        // Resets the media rows, the recycle bin and the storage permission before the photos are
        // added.
        MediaRows.prepare();
        MediaRows.usualPhotos();
        PhotoManagerActivity activity = Robolectric.buildActivity(PhotoManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhotoManagerActivity.class)).setup().get();
        // Thumbnails load in the background, so the groups are read only after the loader's
        // running state has dropped to zero.
        StorageTree.waitUntil(() -> activity.thumbnailLoader.runningState.get() == 0, Duration.ofMillis(50), 400);

        assertEquals(1, activity.groups.size());
        Set<String> grouped = new HashSet<>();
        for (PhotoImageItemBinder binder : activity.groups.get(0).items) {
            grouped.add(new File(binder.imageInfo.path).getName());
        }
        // Compared by file name as a set, so the order of the group's items does not matter.
        assertEquals(new HashSet<>(java.util.Arrays.asList("first.png", "second.png", "shot.png")), grouped);
        assertEquals(1, activity.pendingPhotos.size());
        assertEquals("other.png", new File(activity.pendingPhotos.get(0).path).getName());
        assertEquals(4, activity.adapter.getItemCount());
    }
}
