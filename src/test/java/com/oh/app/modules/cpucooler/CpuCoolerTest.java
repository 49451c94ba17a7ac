/*
 * Drives the CPU cooler flow end to end under Robolectric. It installs three packages through
 * SpeedApps and opens the cooler entry from a plain host activity. The scan page records what it
 * found in BlockedRegistry and hands off to the detail page, where one row is deselected and the
 * rest are cooled. The activity manager and the blocked setting are then checked. A second call to
 * the same entry right after cooling must not open the scan again, so the test depends on the
 * state that BlockedSettings and BlockedRegistry keep between the two calls.
 */
package com.oh.app.modules.cpucooler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.SpeedApps;
import com.oh.app.view.BottomButtonLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;

import nc.renaelcrepus.appcache.BlockedRecord;
import nc.renaelcrepus.appcache.BlockedRegistry;
import nc.renaelcrepus.appcache.BlockedSettings;
import nc.renaelcrepus.appcache.ResultPageNavigator;

/** CPU cooler: the scan finds the running apps, the list cools the chosen ones, and a cooled CPU stays cooled. */
@RunWith(RobolectricTestRunner.class)
public class CpuCoolerTest {

    @Test
    public void scanListsTheRunningAppsAndCoolingStopsTheChosenOnes() throws Exception {
        ActivityManager am = SpeedApps.activityManager();
        SpeedApps.install("com.test.hot1");
        SpeedApps.install("com.test.hot2");
        SpeedApps.install("com.test.hot3");
        // Both are static and outlive earlier tests: the flag is set to false so the entry treats
        // the CPU as not yet cooled and opens the scan, and the records are emptied so the count
        // below sees only this scan's finds.
        BlockedSettings.setBlocked(false);
        BlockedRegistry.records.clear();

        // the home page's CPU cooler entry: nothing scanned yet, so the scan opens
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ResultPageNavigator.INSTANCE.openCpuCoolerPage(home);
        // getNextStartedActivity pops the intent, so a later pop on home returns only starts made
        // after this one.
        Intent scanIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(CpuScanActivity.class.getName(), scanIntent.getComponent().getClassName());
        CpuScanActivity scan = Robolectric.buildActivity(CpuScanActivity.class, scanIntent).setup().get();
        // The scan page finishes once it has started the detail page, so its next started activity
        // is read only after it is finishing.
        SpeedApps.waitUntil(scan::isFinishing, Duration.ofMillis(500), 40);
        Intent detailIntent = shadowOf(scan).getNextStartedActivity();
        assertEquals(CpuDetailActivity.class.getName(), detailIntent.getComponent().getClassName());
        ArrayList<String> found = new ArrayList<>();
        // The order of found matters below: found.get(2) is the app left out and found.get(1) the
        // last one cooled.
        for (BlockedRecord record : BlockedRegistry.records) {
            found.add(record.key);
        }
        // Three records, one per installed package, since the records were emptied before the
        // scan.
        assertEquals(3, found.size());
        assertTrue(found.contains("com.test.hot1") && found.contains("com.test.hot2") && found.contains("com.test.hot3"));

        CpuDetailActivity detail = Robolectric.buildActivity(CpuDetailActivity.class, detailIntent).setup().get();
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        // The adapter holds four items for three apps, and the check after the tap treats position
        // 3 as the row of found.get(2).
        assertEquals(4, list.getAdapter().getItemCount());
        // A holder at position 3 exists only once the list has laid it out, so the test waits for
        // it before tapping.
        SpeedApps.waitUntil(() -> list.findViewHolderForAdapterPosition(3) != null, Duration.ofMillis(50), 20);
        // leave the last app out (a tap on its row), then cool
        list.findViewHolderForAdapterPosition(3).itemView.performClick();
        // The tap takes that package out of blockedNumbers, the set that cooling acts on.
        assertFalse(BlockedRegistry.blockedNumbers.contains(found.get(2)));
        ((BottomButtonLayout) detail.findViewById(R.id.bottomButtonLayout)).getFlashButton().performClick();
        SpeedApps.waitUntil(detail::isFinishing, Duration.ofMillis(200), 40);
        // The shadow ActivityManager reports the last package passed to killBackgroundProcesses;
        // with found.get(2) left out, the last one stopped is found.get(1).
        assertEquals(found.get(1), shadowOf(am).getBackgroundPackage());
        // Cooling sets the flag that the second entry call reads.
        assertTrue(BlockedSettings.isBlocked());

        // cooled a moment ago: the entry opens the result instead of another scan
        ResultPageNavigator.INSTANCE.openCpuCoolerPage(home);
        // The first start from home was popped earlier, so this is the start made by the second
        // call.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertTrue(next != null && !CpuScanActivity.class.getName().equals(next.getComponent().getClassName()));
    }
}
