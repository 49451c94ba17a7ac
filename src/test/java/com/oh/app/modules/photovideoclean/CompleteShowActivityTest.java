package com.oh.app.modules.photovideoclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.oh.app.R;
import com.oh.clean.StorageTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import nc.renaelcrepus.appcache.CompleteShowHolder;
import nc.renaelcrepus.appcache.RecycleBinStore;

/** A similar photo tapped shows full size among its group; deleting the last one left closes the screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CompleteShowActivityTest {

    @Test
    public void showsThePhotosAndDeletesThemOneByOne() throws Exception {
        PhotoVideoCleanHomeActivityTest.scan();
        DuplicatePhotosActivity duplicates = Robolectric.buildActivity(DuplicatePhotosActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DuplicatePhotosActivity.class)).setup().get();
        RecyclerView grid = duplicates.findViewById(R.id.recyclerView);
        grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.image_view).performClick();
        CompleteShowActivity activity = Robolectric.buildActivity(CompleteShowActivity.class,
                shadowOf(duplicates).getNextStartedActivity()).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());

        activity.findViewById(R.id.bottomButton).performClick();
        activity.dialog.findViewById(R.id.okButton).performClick();
        StorageTree.waitUntil(() -> RecycleBinStore.INSTANCE.getItems().size() == 1 && pager.getAdapter().getCount() == 1,
                Duration.ofMillis(50), 200);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("1/1", toolbar.getTitle().toString());

        activity.findViewById(R.id.bottomButton).performClick();
        activity.dialog.findViewById(R.id.okButton).performClick();
        StorageTree.waitUntil(() -> RecycleBinStore.INSTANCE.getItems().size() == 2 && activity.isFinishing(),
                Duration.ofMillis(50), 200);
        assertEquals(0, CompleteShowHolder.getItemCount());
        assertTrue(activity.isFinishing());
    }
}
