package com.oh.app.modules.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.oh.clean.StorageTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.PackageInfoBuilder;

import java.io.File;
import java.time.Duration;

import nc.renaelcrepus.appcache.ApkManagerFragment;
import nc.renaelcrepus.appcache.AppItem;
import nc.renaelcrepus.appcache.AppManagerFragment;
import nc.renaelcrepus.appcache.AppManagerItem;

/** App manager: the installed apps are listed; the APK files the scan finds are listed and a selection deleted. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {

    @Test
    public void listsAppsAndApksAndDeletesTheSelectedApk() throws Exception {
        StorageTree.prepare();
        PackageInfo game = PackageInfoBuilder.newBuilder().setPackageName("com.example.game").build();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        File keep = StorageTree.file("Download/game.apk", 5000, 10);
        File delete = StorageTree.file("Download/tool.apk", 3000, 10);
        AppManagerActivity activity = Robolectric.buildActivity(AppManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppManagerActivity.class)).setup().get();

        AppManagerFragment apps = (AppManagerFragment) activity.fragments.get(0);
        boolean listed = false;
        for (AppItem item : apps.items) {
            listed |= item.key.equals("com.example.game");
        }
        assertTrue(listed);

        ApkManagerFragment apks = (ApkManagerFragment) activity.fragments.get(1);
        StorageTree.waitUntil(() -> apks.notInstalledGroup.items.size() == 2, Duration.ofMillis(200), 200);
        assertEquals(8000L, apks.notInstalledGroup.totalLength);
        assertFalse(apks.cleanButton.isClickable());

        for (AppManagerItem item : apks.notInstalledGroup.items) {
            item.checked = item.path.equals(delete.getPath());
        }
        apks.onValueChanged();
        assertTrue(apks.cleanButton.isClickable());
        apks.cleanButton.performClick();
        assertFalse(delete.exists());
        assertTrue(keep.exists());
        assertEquals(1, apks.notInstalledGroup.items.size());
    }
}
