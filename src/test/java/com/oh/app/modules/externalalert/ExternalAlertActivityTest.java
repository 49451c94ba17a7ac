/*
 * Tests the alert shown over other apps. One test starts a WifiAlert task directly and follows the
 * alert's button. The other sets a low battery and adds usage events, so that TopAppManager sees
 * the user move from another app to the home screen. Before each test a home screen app is
 * registered with the package manager, so bringing HOME to the front counts as reaching home.
 * AutoCleanManager's static currentTask and lastTopApp, and the last alert time in
 * ExternalAlertHelper.prefs, are the shared state the second test sets and reads.
 */
package com.oh.app.modules.externalalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.BatteryManager;
import android.os.Looper;

import com.oh.app.R;
import com.oh.app.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nc.renaelcrepus.appcache.AutoCleanManager;
import nc.renaelcrepus.appcache.ExternalAlertHelper;
import nc.renaelcrepus.appcache.LowLevelAlert;
import nc.renaelcrepus.appcache.TopAppManager;
import nc.renaelcrepus.appcache.WifiAlert;

/** The alerts over other apps: raised when the user comes back to the home screen, shown, and followed. */
@RunWith(RobolectricTestRunner.class)
public class ExternalAlertActivityTest {

    private static final String HOME = "com.example.launcher";
    /**
     * This is fetched again before each test, so each test uses its own Application.
     */
    private Application app;

    @Before
    public void homeScreenApp() {
        app = RuntimeEnvironment.getApplication();
        // the intent that finds the home screen app has a hidden action and category: it is asked as the stand-in
        // gives them
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = HOME;
        home.activityInfo.name = HOME + ".Home";
        // HOME becomes the package manager's answer for this intent.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent("").addCategory(""), home);
    }

    /**
     * Adds a MOVE_TO_FOREGROUND event dated ago milliseconds in the past, polls TopAppManager so
     * it reads the events, then idles the main looper so any work it posts runs.
     */
    private void moveToFront(String packageName, long ago) {
        UsageStatsManager usage = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usage).addEvent(packageName, System.currentTimeMillis() - ago, UsageEvents.Event.MOVE_TO_FOREGROUND);
        TopAppManager.instance.poll();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theAlertShowsAndItsButtonOpensTheMainWindow() {
        // The task starts the alert at once, with no move to the home screen needed.
        AutoCleanManager.INSTANCE.startTask(new WifiAlert());
        shadowOf(Looper.getMainLooper()).idle();
        // The alert is started from the application context, so it is read from the application's
        // shadow.
        Intent shown = shadowOf(app).getNextStartedActivity();
        assertEquals(ExternalAlertActivity.class.getName(), shown.getComponent().getClassName());

        ExternalAlertActivity alert = Robolectric.buildActivity(ExternalAlertActivity.class, shown).setup().get();
        assertFalse(alert.isFinishing());
        alert.findViewById(R.id.jumpButton).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(alert).getNextStartedActivity().getComponent().getClassName());
        // The button both opens the main window and closes the alert.
        assertTrue(alert.isFinishing());
    }

    @Test
    public void lowBatteryRaisesTheAlertWhenComingHomeButNotAgainWithinTheInterval() {
        // A sticky broadcast with level 15 of scale 100, that is 15 percent, is handed to any
        // receiver registered for ACTION_BATTERY_CHANGED.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, 15).putExtra(BatteryManager.EXTRA_SCALE, 100));
        // Static state left by other tests is cleared, so the check below sees only what this move
        // raises.
        AutoCleanManager.currentTask = null;
        AutoCleanManager.lastTopApp = "";
        // the last alert was two hours ago
        ExternalAlertHelper.prefs.putLong(ExternalAlertHelper.lastAlertTimeKey, System.currentTimeMillis() - 7200000L);
        // The browser comes to the front 4 s ago and home 3 s ago, a move from another app to the
        // home screen.
        moveToFront("com.example.browser", 4000);
        moveToFront(HOME, 3000);
        assertTrue(AutoCleanManager.currentTask instanceof LowLevelAlert);
        assertEquals(ExternalAlertActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // currentTask is reset so the null check below shows that no new task started, rather than
        // the old one.
        AutoCleanManager.currentTask = null;
        // The same move is made again, 2 s and 1 s ago, right after the first alert.
        moveToFront("com.example.browser", 2000);
        moveToFront(HOME, 1000);
        assertNull(AutoCleanManager.currentTask);
        // The first alert's start was already popped, so null means nothing new was started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
