/*
 * Tests the two guide pages of app lock. The first page lists launcher apps from a background
 * load. The package picked there is recorded in the static AppLockGuideState.history, and the
 * password page is started. The password page reads that history: once two matching PINs are
 * entered, it locks those apps, empties the history and opens the app lock home page. AppList and
 * the history are static, so each test resets them first.
 */
package com.oh.app.modules.applock.guide;

import static com.oh.app.modules.applock.AppLockTesting.installLaunchableApp;
import static com.oh.app.modules.applock.AppLockTesting.rowWithText;
import static com.oh.app.modules.applock.AppLockTesting.typePin;
import static com.oh.app.modules.applock.AppLockTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.applock.main.AppLockHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import nc.renaelcrepus.appcache.AppList;
import nc.renaelcrepus.appcache.AppLockGuideState;

@RunWith(RobolectricTestRunner.class)
public class GuideAppLockActivityTest {

    @Test
    public void listsTheInstalledAppsAndHandsTheChosenToThePasswordPage() {
        installLaunchableApp("com.example.chat", "Chat");
        installLaunchableApp("com.example.mail", "Mail");
        // The history is static and is filled by the row taps, so it is cleared before the page
        // opens.
        AppLockGuideState.history.clear();
        GuideAppLockActivity activity = Robolectric.buildActivity(GuideAppLockActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.guide_app_lock_recycler_view);
        // The list is filled from a background load, so the test waits until the row is on screen.
        waitFor(() -> rowWithText(list, "Chat") != null);

        rowWithText(list, "Chat").performClick();
        activity.findViewById(R.id.guide_app_lock_next_button).performClick();

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuidePasswordSetActivity.class.getName(), next.getComponent().getClassName());
        // The chosen package is kept in the static history. This is how the next page learns which
        // apps to lock.
        assertTrue(AppLockGuideState.history.contains("com.example.chat"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theSecondPinMustMatchTheFirstBeforeTheChosenAppsAreLocked() {
        AppList.setValue("");
        AppLockGuideState.history.clear();
        // The history is set up as the first page would leave it, with one chosen app.
        AppLockGuideState.history.add("com.example.chat");
        GuidePasswordSetActivity activity = Robolectric.buildActivity(GuidePasswordSetActivity.class).setup().get();
        // The option area switches the input to the PIN pad, as the visibility check shows.
        activity.findViewById(R.id.guide_password_set_option_area).performClick();
        assertEquals(View.VISIBLE, activity.pinKeyboardView.getVisibility());

        typePin(activity.pinKeyboardView, "1234");
        assertEquals(activity.getString(R.string.guide_password_set_title_pin_second), activity.titleText.getText().toString());
        // A second PIN that differs shows the "not confirmed" message.
        typePin(activity.pinKeyboardView, "5678");
        assertEquals(activity.getString(R.string.guide_password_set_msg_pin_not_confirmed), activity.subtitleText.getText().toString());
        // After a second of looper time, nothing has started and nothing is locked.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, AppList.count());

        // Typing the first PIN again after the mismatch now confirms it. So the first PIN was kept
        // after the failed try.
        typePin(activity.pinKeyboardView, "1234");
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(AppLockHomeActivity.class.getName(), home.getComponent().getClassName());
        // A count of 1 is the one app taken from the history, which is now empty.
        assertEquals(1, AppList.count());
        assertTrue(AppLockGuideState.history.isEmpty());
    }
}
