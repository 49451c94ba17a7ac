/*
 * Drives the settings' ignore-list pages through Robolectric and checks both what the pages show
 * and what is saved. The boost test clears and saves the static ignored set, installs a test
 * package, ticks it on the add page and checks the in-memory set and the saved string. It then
 * cycles the list page back to the foreground and removes the entry from its row. The virus test
 * saves an empty item list, opens the virus list from the settings button and checks its empty
 * state.
 */
package com.oh.app.modules.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import java.util.ArrayList;

import nc.renaelcrepus.appcache.AppLabelProvider;
import nc.renaelcrepus.appcache.CleanPrefs;
import nc.renaelcrepus.appcache.ContentObservers;
import nc.renaelcrepus.appcache.IgnoreListAdapter;
import nc.renaelcrepus.appcache.IgnoreListManager;
import nc.renaelcrepus.appcache.VirusIgnoreItem;

/**
 * The ignore lists of the settings: the phone boost list takes an app from the installed apps, keeps it and removes
 * it again from its row; the virus list opens from the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class IgnoreListsTest {

    private static final String GAME = "com.example.game";

    /**
     * Measures and lays out the page's RecyclerView at a fixed 1080×1920 so it creates and binds
     * its rows; without a layout pass findViewHolderForAdapterPosition returns null.
     */
    private static RecyclerView laidOut(View page) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * Registers the package in two places: the shadow package manager and
     * AppLabelProvider.installedApps, the cache the add page lists from.
     */
    private static void installGame() {
        PackageInfo game = new PackageInfo();
        game.packageName = GAME;
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = GAME;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        // the cache of installed apps hears of new ones by a broadcast whose action is a hidden string
        AppLabelProvider.installedApps.put(GAME, game.applicationInfo);
    }

    /**
     * Returns the raw saved string of ignored packages, or "" when nothing is saved under the key.
     */
    private static String stored() {
        return ContentObservers.factory.openSingleProcess(IgnoreListManager.STORE_NAME)
                .getString(IgnoreListManager.KEY_PACKAGES, "");
    }

    @Test
    public void addsAnAppToThePhoneBoostIgnoreListAndRemovesIt() {
        // Clearing and saving first makes both the static set and the store start empty, which the
        // empty-hint check below relies on.
        IgnoreListManager.ignoredPackages.clear();
        IgnoreListManager.INSTANCE.saveIgnoredPackages(IgnoreListManager.ignoredPackages);
        installGame();
        ActivityController<BoostIgnoreListActivity> list = Robolectric.buildActivity(BoostIgnoreListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BoostIgnoreListActivity.class)).setup();
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.ignoreEmptyDescTextView).getVisibility());

        list.get().findViewById(R.id.addButton).performClick();
        Intent addPage = shadowOf(list.get()).getNextStartedActivity();
        BoostAddToIgnoreListActivity add = Robolectric.buildActivity(BoostAddToIgnoreListActivity.class, addPage)
                .setup().get();
        // Keeps the index of the last row whose key is GAME; it stays -1 if no row matches, which
        // the next assertion rejects.
        int row = -1;
        for (int i = 0; i < add.items.size(); i++) {
            row = add.items.get(i).key.equals(GAME) ? i : row;
        }
        assertTrue(row >= 0);
        IgnoreListAdapter.VH holder = (IgnoreListAdapter.VH) laidOut(add.getWindow().getDecorView())
                .findViewHolderForAdapterPosition(row);
        // Ticking the row then pressing add must close the page and leave exactly the one package,
        // saved as the bare name.
        holder.checkBox.performClick();
        add.findViewById(R.id.addButton).performClick();
        assertTrue(add.isFinishing());
        assertTrue(IgnoreListManager.ignoredPackages.contains(GAME));
        assertEquals(GAME, stored());

        // Takes the list page through pause, stop, restart and resume so it shows the set as
        // changed by the add page; the hidden empty hint proves the entry came back.
        list.pause().stop().restart().resume();
        assertEquals(View.GONE, list.get().findViewById(R.id.ignoreEmptyDescTextView).getVisibility());
        VirusIgnoreItem.ViewHolder entry = (VirusIgnoreItem.ViewHolder) laidOut(list.get().getWindow().getDecorView())
                .findViewHolderForAdapterPosition(0);
        entry.removeButton.performClick();
        // Runs the main looper for 300 ms so work the remove click posts with a delay has finished
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(IgnoreListManager.ignoredPackages.contains(GAME));
        assertEquals("", stored());
        assertEquals(View.VISIBLE, list.get().findViewById(R.id.ignoreEmptyDescTextView).getVisibility());
    }

    @Test
    public void theVirusIgnoreListOpensFromTheSettingsAndSaysWhenNoAppIsIgnored() {
        // (a list with entries is not shown here: its row separator parses a lost colour string)
        CleanPrefs.saveItems(new ArrayList<>());
        // The settings page is built fresh, so the list it opens reads the empty items saved just
        // above.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
        settings.findViewById(R.id.virusIgnoreListButton).performClick();
        Intent open = shadowOf(settings).getNextStartedActivity();
        assertEquals(VirusIgnoreListActivity.class.getName(), open.getComponent().getClassName());
        VirusIgnoreListActivity list = Robolectric.buildActivity(VirusIgnoreListActivity.class, open).setup().get();
        assertEquals(View.VISIBLE, list.findViewById(R.id.emptyText).getVisibility());
        assertTrue(list.items.isEmpty());
    }
}
