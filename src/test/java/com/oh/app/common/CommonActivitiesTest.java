/*
 * Builds each activity with Robolectric's setup, which runs it to resumed. It checks where the
 * activity goes next by its finishing flag and by the intents its shadow records.
 */
package com.oh.app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.oh.app.R;
import com.oh.app.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The keyguard page goes away after its first frame; the permission page asks for a denied one. */
@RunWith(RobolectricTestRunner.class)
public class CommonActivitiesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void keyguardPageFinishesAfterItsFirstFrame() {
        KeyguardDismissActivity page = Robolectric.buildActivity(KeyguardDismissActivity.class,
                new Intent(app, KeyguardDismissActivity.class)).setup().get();
        // Running the main looper for 100 ms lets the first frame and any work it posts happen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(page.isFinishing());
    }

    @Test
    public void openAsksForTheFirstDeniedPermissionAndCloseGoesToTheMainScreen() {
        PermissionAcquireActivity page = Robolectric.buildActivity(PermissionAcquireActivity.class,
                new Intent(app, PermissionAcquireActivity.class)).setup().get();
        assertFalse(page.isFinishing());

        // drawing over apps is the first denied one: its settings page opens
        page.findViewById(R.id.open_button).performClick();
        // getNextStartedActivity removes the intent it returns, so the check after the close click
        // sees the next one.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(page).getNextStartedActivity().getAction());

        page.findViewById(R.id.close_view).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // Close both starts MainActivity and finishes the page.
        assertTrue(page.isFinishing());
    }
}
