package com.oh.app.modules.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.oh.clean.StorageTree;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

import nc.renaelcrepus.appcache.ApkManagerFragment;
import nc.renaelcrepus.appcache.AppItem;
import nc.renaelcrepus.appcache.AppLabelProvider;
import nc.renaelcrepus.appcache.AppManagerFragment;
import nc.renaelcrepus.appcache.AppManagerItem;

/** App manager: installed apps listed and the selected one uninstalled; APK files found, a selection deleted. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerActivityTest {

    @Test
    public void listsAppsAndApksThenUninstallsAndDeletesTheSelection() throws Exception {
        StorageTree.prepare();
        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.game";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.nonLocalizedLabel = "Game";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        File keep = StorageTree.file("Download/game.apk", 5000, 10);
        File delete = StorageTree.file("Download/tool.apk", 3000, 10);
        // labels loaded: the game has no launcher page, so it was left out of them
        StorageTree.waitUntil(AppLabelProvider.instance::isLoaded, Duration.ofMillis(50), 200);
        ActivityController<AppManagerActivity> controller = Robolectric.buildActivity(AppManagerActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AppManagerActivity.class)).setup();
        AppManagerActivity activity = controller.get();

        // apps: nothing selected, nothing to uninstall; the selected app's page is opened, and once it is gone
        // (uninstalled there) it leaves the list
        AppManagerFragment apps = (AppManagerFragment) activity.fragments.get(0);
        // the page's view made again (as a pager or the back stack does) lists each app once
        int listed = apps.items.size();
        activity.getSupportFragmentManager().beginTransaction().detach(apps).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(apps).commitNow();
        assertEquals(listed, apps.items.size());
        AppItem gameItem = null;
        for (AppItem item : apps.items) {
            if (item.key.equals("com.example.game")) {
                gameItem = item;
            }
        }
        assertEquals("Game", gameItem.title);
        assertFalse(apps.bottomButtonLayout.positive);
        gameItem.checked = true;
        apps.onValueChanged();
        assertTrue(apps.bottomButtonLayout.positive);
        apps.bottomButtonLayout.getFlashButton().performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.example.game", opened.getData().getSchemeSpecificPart());
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage(game.packageName);
        controller.pause().resume();
        assertFalse(apps.adapter.getCurrentItems().contains(gameItem));

        // APKs: both found with their sizes; the one selected is deleted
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
        assertEquals(5000L, apks.notInstalledGroup.totalLength);

        // the only archive of the second group shown, deleted from its dialog: that group leaves the list
        File old = StorageTree.file("Download/old.apk", 1000, 10);
        AppManagerItem oldItem = new AppManagerItem(activity, old.getPath(), old.length(), old.lastModified());
        apks.installedGroup.addItem(oldItem);
        apks.updateGroupMembership();
        assertEquals(apks.installedGroup, apks.visibleGroups.get(1));
        ApkManagerFragment.onCleanLabelClick(apks, oldItem, null);
        assertFalse(old.exists());
        assertEquals(1, apks.visibleGroups.size());

        // without storage access a clean waits for the answer, and a refusal deletes nothing
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions("");
        apks.notInstalledGroup.items.get(0).checked = true;
        apks.onValueChanged();
        // the request names no permission (its name is a hidden string) and Android 15 refuses it: answer here
        assertThrows(IllegalArgumentException.class, apks.cleanButton::performClick);
        apks.onRequestPermissionsResult(0, new String[]{""}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(keep.exists());
        apks.onRequestPermissionsResult(0, new String[]{""}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertFalse(keep.exists());
    }
}
