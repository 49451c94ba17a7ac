package com.oh.app.modules.specialclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.airbnb.lottie.LottieCompositionFactory;
import com.oh.app.R;
import com.oh.app.modules.specialclean.content.WXCleanContentActivity;
import com.oh.app.modules.specialclean.filedetail.FileDetailActivity;
import com.oh.app.modules.specialclean.home.SpecialCleanActivity;
import com.oh.app.modules.specialclean.imagedetail.ImageDetailActivity;
import com.oh.clean.StorageTree;
import com.oh.clean.data.AppJunkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

import nc.renaelcrepus.appcache.ContentObservers;
import nc.renaelcrepus.appcache.FileSizeFormatter;
import nc.renaelcrepus.appcache.JunkFileAdapter;
import nc.renaelcrepus.appcache.JunkGroupItem;
import nc.renaelcrepus.appcache.JunkSection;
import nc.renaelcrepus.appcache.SpecialCleanDetailFragment;
import nc.renaelcrepus.appcache.SpecialCleanLauncher;

/**
 * Special clean of a chat app's folder. The rule files that name the app's folders are hidden strings, lost here:
 * the scan asks for an empty rule name, finds nothing and ends on its timeout. The received files a scan reports
 * open in the file list, where a selection of them is deleted. The prompt shows the stored junk size and opens the
 * special clean.
 */
@RunWith(RobolectricTestRunner.class)
public class SpecialCleanActivityTest {

    private static AppJunkInfo junk(File file) {
        AppJunkInfo info = new AppJunkInfo();
        info.setFilePath(file.getPath());
        info.setFileSize(file.length());
        info.setAccessTime(file.lastModified());
        return info;
    }

    @Test
    public void scanEndsEmptyAndTheFileListDeletesTheSelection() throws Exception {
        StorageTree.prepare();
        File keep = StorageTree.file("tencent/MicroMsg/Download/plan.doc", 1500, 3);
        File delete = StorageTree.file("tencent/MicroMsg/Download/old.zip", 2500, 300);
        SpecialCleanActivity activity = Robolectric.buildActivity(SpecialCleanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SpecialCleanActivity.class)).setup().get();
        assertTrue(activity.isScanning);
        StorageTree.waitUntil(() -> !activity.isScanning, Duration.ofSeconds(5), 30);
        assertEquals(0L, activity.totalSize);
        assertFalse(activity.bottomButtonLayout.positive);
        // the answer to its storage request (a hidden name) refuses it: no scan starts again
        activity.onRequestPermissionsResult(0, new String[]{""}, new int[]{PackageManager.PERMISSION_DENIED});
        assertFalse(activity.isScanning);

        JunkGroupItem files = activity.saveFileItem;
        files.addJunkInfo(junk(keep));
        files.addJunkInfo(junk(delete));
        JunkGroupItem.startDetailActivity(files, null);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(FileDetailActivity.class.getName(), opened.getComponent().getClassName());
        // the title, path and mode extras share one lost (empty) key: put the mode back last
        opened.putExtra(FileDetailActivity.EXTRA_MODE, 4);
        FileDetailActivity detail = Robolectric.buildActivity(FileDetailActivity.class, opened).setup().get();
        assertEquals(2, detail.sections.size());
        assertFalse(detail.bottomButtonLayout.positive);

        JunkSection older = detail.sections.get(1);
        JunkFileAdapter old = older.items.get(0);
        old.checkState = 0;
        detail.onDataChanged();
        assertTrue(detail.bottomButtonLayout.positive);
        detail.bottomButtonLayout.getFlashButton().performClick();
        StorageTree.waitUntil(() -> !delete.exists(), Duration.ofMillis(100), 50);
        assertFalse(delete.exists());
        assertTrue(keep.exists());
        assertTrue(older.items.isEmpty());
    }

    @Test
    public void theImageListDeletesTheSelectionOnlyWithAccess() throws Exception {
        StorageTree.prepare();
        File photo = StorageTree.file("tencent/MicroMsg/image/a.jpg", 2000, 3);
        // the mode extra's key is a hidden (here empty) string
        ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ImageDetailActivity.class)
                        .putExtra(ImageDetailActivity.POSITION_EXTRA, 1)).setup().get();
        // the tabs sort the files by hidden names: the first page is handed the photo, and its view made again
        SpecialCleanDetailFragment photos = detail.fragments.get(0);
        photos.addJunkInfos(1, Collections.singletonList(junk(photo)));
        detail.getSupportFragmentManager().beginTransaction().detach(photos).commitNow();
        detail.getSupportFragmentManager().beginTransaction().attach(photos).commitNow();
        assertEquals(4, photos.groups.size());
        photos.weekGroup.items.get(0).checkState = 0;
        detail.onDataChanged();
        assertTrue(detail.bottomButtonLayout.positive);

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("");
        detail.bottomButtonLayout.getFlashButton().performClick();
        // the request names no permission (a hidden string) and Android 15 refuses it: the answers are given here
        assertThrows(IllegalArgumentException.class,
                ShadowDialog.getLatestDialog().findViewById(R.id.okButton)::performClick);
        photos.onRequestPermissionsResult(0, new String[]{""}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(1, photos.weekGroup.items.size());
        assertTrue(photo.exists());
        photos.onRequestPermissionsResult(0, new String[]{""}, new int[]{PackageManager.PERMISSION_GRANTED});
        StorageTree.waitUntil(() -> !photo.exists(), Duration.ofMillis(100), 50);
        assertFalse(photo.exists());
        assertFalse(detail.bottomButtonLayout.positive);
    }

    @Test
    public void thePromptShowsTheStoredJunkSizeAndOpensTheSpecialClean() {
        // the prompt's animation asset name is a hidden (here empty) string: Lottie finds the animation under it
        LottieCompositionFactory.fromJsonStringSync(
                "{\"v\":\"5.5.7\",\"fr\":60,\"ip\":0,\"op\":30,\"w\":100,\"h\":100,\"layers\":[]}", "asset_");
        long size = 3L * 1024 * 1024;
        ContentObservers.factory.openSingleProcess(SpecialCleanLauncher.STORE_NAME)
                .putLong(SpecialCleanLauncher.KEY_WX_JUNK_SIZE, size);
        WXCleanContentActivity prompt = Robolectric.buildActivity(WXCleanContentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXCleanContentActivity.class)).setup().get();
        assertEquals(prompt.getString(R.string.wx_cleaner_activity_content_title,
                        FileSizeFormatter.INSTANCE.format(size, false)),
                ((TextView) prompt.findViewById(R.id.a3c)).getText().toString());
        assertTrue(((TextView) prompt.findViewById(R.id.a3c)).getText().toString().startsWith("3"));

        prompt.findViewById(R.id.uf).performClick();
        assertTrue(prompt.isFinishing());
        assertEquals(SpecialCleanActivity.class.getName(),
                shadowOf(prompt).getNextStartedActivity().getComponent().getClassName());
    }
}
