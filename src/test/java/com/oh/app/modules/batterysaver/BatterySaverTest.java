package com.oh.app.modules.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.provider.Settings;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.SpeedApps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

import nc.renaelcrepus.appcache.AdviceAppItem;
import nc.renaelcrepus.appcache.ResultPageNavigator;

/** Battery saver: the scan lists the apps that drain the battery, and the optimize page stops the ticked ones. */
@RunWith(RobolectricTestRunner.class)
public class BatterySaverTest {

    @Test
    public void listsTheDrainingAppsAndStopsTheTickedOnes() throws Exception {
        ActivityManager am = SpeedApps.activityManager();
        SpeedApps.install("com.test.drain1");
        SpeedApps.install("com.test.drain2");
        SpeedApps.install("com.test.drain3");

        // the home page's battery saver entry: not optimized lately, so the scan opens, then the list
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ResultPageNavigator.INSTANCE.openBatterySaverPage(home);
        Intent scanIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(BatterySaverScanActivity.class.getName(), scanIntent.getComponent().getClassName());
        BatterySaverScanActivity scan = Robolectric.buildActivity(BatterySaverScanActivity.class, scanIntent).setup().get();
        SpeedApps.waitUntil(scan::isFinishing, Duration.ofMillis(500), 20);
        Intent detailIntent = shadowOf(scan).getNextStartedActivity();
        assertEquals(BatterySaverDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        BatterySaverDetailActivity detail = Robolectric.buildActivity(BatterySaverDetailActivity.class, detailIntent)
                .setup().get();
        ArrayList<String> listed = new ArrayList<>();
        for (AdviceAppItem item : detail.restrictedSection.getItems()) {
            listed.add(item.packageName);
        }
        assertEquals(3, listed.size());
        assertTrue(listed.contains("com.test.drain1") && listed.contains("com.test.drain2")
                && listed.contains("com.test.drain3"));

        // untick the last app (a tap on its row), then save: the permissions it needs are asked for first
        RecyclerView list = detail.findViewById(R.id.recycler_view);
        SpeedApps.waitUntil(() -> list.findViewHolderForAdapterPosition(3) != null, Duration.ofMillis(50), 20);
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        ArrayList<String> ticked = detail.restrictedSection.getSelectedItems();
        assertEquals(listed.subList(0, 2), ticked);
        detail.findViewById(R.id.save_battery_button).performClick();
        assertTrue(detail.dialog != null && detail.dialog.isShowing());
        // the service is off: the dialog's OK opens the accessibility settings
        detail.dialog.findViewById(R.id.ok_button).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(detail).getNextStartedActivity().getAction());

        // the optimize page, opened with the ticked apps as the list opens it once the permissions are there
        Intent optimizeIntent = new Intent(detail, BatterySaverOptimizeActivity.class)
                .putExtra(BatterySaverOptimizeActivity.EXTRA_PACKAGE_NAMES, ticked);
        BatterySaverOptimizeActivity optimize = Robolectric.buildActivity(BatterySaverOptimizeActivity.class,
                optimizeIntent).setup().get();
        assertEquals(ticked.get(1), shadowOf(am).getBackgroundPackage());
        SpeedApps.waitUntil(optimize::isFinishing, Duration.ofMillis(500), 40);
        assertTrue(optimize.isFinishing());

        // optimized a moment ago: the entry opens the result instead of another scan
        ResultPageNavigator.INSTANCE.openBatterySaverPage(home);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertFalse(next == null || BatterySaverScanActivity.class.getName().equals(next.getComponent().getClassName()));
    }
}
