/*
 * Drives the top-app content provider through ContentResolver.call, with Robolectric's usage-stats
 * shadow as the source of foreground events. It makes a one-off GET_TOP_APP query, then registers
 * a listener on TopAppManager's static list and calls START_MONITOR with a polling frequency and a
 * unique string, then STOP_MONITOR. Time passes only when the main looper is idled, so polls run
 * only inside those idle spans.
 */
package com.example.topappmonitor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import nc.renaelcrepus.appcache.TopAppManager;

@RunWith(RobolectricTestRunner.class)
public class TopAppProviderTest {

    private static final Uri URI = Uri.parse("content://com.oh.app.topappmonitor");

    /**
     * Adds a MOVE_TO_FOREGROUND event for the package and activity at the given time to the
     * shadow's event list; the latest event decides which app is in front.
     */
    private static void moveToFront(Context context, String packageName, String activity, long time) {
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(manager).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent()
                .setPackage(packageName).setClass(activity).setTimeStamp(time)
                .setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
    }

    @Test
    public void tellsTheAppInFrontAndItsChangesWhileMonitoring() {
        Context context = RuntimeEnvironment.getApplication();
        long now = System.currentTimeMillis();
        // Mail comes to the front 5 s ago and chat 1 s ago, so chat's event is the latest and
        // should decide the answer.
        moveToFront(context, "com.example.mail", "com.example.mail.Inbox", now - 5000);
        moveToFront(context, "com.example.chat", "com.example.chat.Main", now - 1000);

        Bundle top = context.getContentResolver().call(URI, "GET_TOP_APP", null, null);
        assertEquals("com.example.chat", top.getString("EXTRA_TOP_APP_PACKAGE_NAME"));

        ArrayList<String> seen = new ArrayList<>();
        TopAppManager.TopAppListener listener = (packageName, activity) -> seen.add(packageName + "/" + activity);
        // TopAppManager.listeners is static and outlives this test, hence the removal in finally.
        TopAppManager.listeners.add(listener);
        try {
            Bundle extras = new Bundle();
            // Polls every 100 ms; STOP_MONITOR later sends the same extras, with the same unique
            // string.
            extras.putLong("EXTRA_FREQUENCY", 100L);
            extras.putString("EXTRA_UNIQUE_STRING", "test");
            context.getContentResolver().call(URI, "START_MONITOR", null, extras);
            moveToFront(context, "com.example.mail", "com.example.mail.Inbox", System.currentTimeMillis());
            // 200 ms covers about two polls at 100 ms; the switch to mail must be reported once,
            // with package and activity joined by a slash.
            shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
            assertEquals(1, seen.size());
            assertEquals("com.example.mail/com.example.mail.Inbox", seen.get(0));

            // The same app staying in front is not news; once stopped, nothing more is read
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
            context.getContentResolver().call(URI, "STOP_MONITOR", null, extras);
            moveToFront(context, "com.example.chat", "com.example.chat.Main", System.currentTimeMillis());
            shadowOf(Looper.getMainLooper()).idleFor(500, TimeUnit.MILLISECONDS);
            // Still one: neither the extra 500 ms with mail unchanged nor chat's move after
            // stopping produced a call.
            assertEquals(1, seen.size());
        } finally {
            TopAppManager.listeners.remove(listener);
        }
    }
}
