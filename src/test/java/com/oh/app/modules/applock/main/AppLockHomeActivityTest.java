/*
 * Tests the app lock home page and its settings page. The home page sorts installed apps into two
 * groups. A row's toggle listener moves an app between the groups and updates the locked count in
 * the header. The loader's post-execute step must also give its rows a listener. The settings
 * radio rows write the relock mode both to AppList's version and to AppLockManager.lockMode. The
 * curve test checks that BezierInterpolator gives the same value for the same input whatever it
 * was asked before.
 */
package com.oh.app.modules.applock.main;

import static com.oh.app.modules.applock.AppLockTesting.installLaunchableApp;
import static com.oh.app.modules.applock.AppLockTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;
import android.widget.TextView;

import com.oh.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

import nc.renaelcrepus.appcache.AppLabelProvider;
import nc.renaelcrepus.appcache.AppList;
import nc.renaelcrepus.appcache.BezierInterpolator;
import nc.renaelcrepus.appcache.AppLockManager;
import nc.renaelcrepus.appcache.LockHomeItem;

@RunWith(RobolectricTestRunner.class)
public class AppLockHomeActivityTest {

    @Test
    public void listsTheAppsAndMovesOneToggledToTheLockedGroup() {
        installLaunchableApp("com.example.chat", "Chat");
        installLaunchableApp("com.example.mail", "Mail");
        // The page reads labels from AppLabelProvider, so the test waits until it has loaded.
        waitFor(AppLabelProvider.instance::isLoaded);
        AppList.setValue("");
        // Not laid out: the rows' lock animations are named by lost strings, and Lottie throws on binding them
        AppLockHomeActivity activity = Robolectric.buildActivity(AppLockHomeActivity.class).create().start().resume().get();
        TextView count = activity.findViewById(R.id.app_lock_home_header_lock_count_text_view);
        // "0" is expected because the stored lock list was just reset.
        assertEquals("0", count.getText().toString());
        // lockedGroup holds the apps not locked yet, unlockedGroup the locked ones (the first commit's names)
        LockHomeItem chat = null;
        for (LockHomeItem item : activity.lockedGroup.items) {
            if (item.packageName.equals("com.example.chat")) {
                chat = item;
            }
        }
        assertNotNull(chat);
        assertEquals("Chat", chat.label);
        assertTrue(activity.unlockedGroup.items.isEmpty());

        // What a tapped row tells the page once its lock animation has played
        chat.listener.onToggle(chat, chat.packageName, false);
        // 400 ms of looper time lets the delayed move between the groups run.
        shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
        assertTrue(activity.unlockedGroup.items.contains(chat));
        assertFalse(activity.lockedGroup.items.contains(chat));
        // The header count is the number of locked apps: one after this toggle, and back to "0"
        // after the next.
        assertEquals("1", count.getText().toString());

        // With true, the toggle moves the app back to the group of unlocked apps.
        chat.listener.onToggle(chat, chat.packageName, true);
        shadowOf(Looper.getMainLooper()).idleFor(400, TimeUnit.MILLISECONDS);
        assertTrue(activity.lockedGroup.items.contains(chat));
        assertEquals("0", count.getText().toString());

        // the rows that the page's loader adds (labels still loading as it opened) answer taps too
        new AppLockHomeActivity.LockedAppsLoader(activity).onPostExecute(Boolean.TRUE);
        // Every row, old or newly added, must carry a listener. A row without one would ignore
        // taps.
        for (LockHomeItem item : activity.lockedGroup.items) {
            assertNotNull(item.listener);
        }
    }

    @Test
    public void theRowsSlideCurveStartsAgainFromItsBeginning() {
        // The same input, 0.2, is asked again after 0.7. Its value must match the first answer to
        // within 0.001, so an earlier call leaves nothing behind.
        BezierInterpolator curve = new BezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f);
        float early = curve.getInterpolation(0.2f);
        curve.getInterpolation(0.7f);
        assertEquals(early, curve.getInterpolation(0.2f), 0.001f);
    }

    @Test
    public void settingsSwitchTheRelockMode() {
        // Version 2 is the "after app close" mode, so that radio starts checked.
        AppList.setVersion(2);
        AppLockSettingActivity activity = Robolectric.buildActivity(AppLockSettingActivity.class).setup().get();
        RadioButton afterScreenOff = activity.findViewById(R.id.reLockAfterScreenOffRadio);
        RadioButton afterAppClose = activity.findViewById(R.id.reLockAfterAppCloseRadio);
        assertTrue(afterAppClose.isChecked());

        // A tap on the whole row checks its radio and unchecks the other. It also writes mode 1 to
        // both the store and the manager.
        activity.findViewById(R.id.reLockAfterScreenOffGroup).performClick();
        assertTrue(afterScreenOff.isChecked());
        assertFalse(afterAppClose.isChecked());
        assertEquals(1, AppList.getVersion());
        assertEquals(1, AppLockManager.lockMode);

        // Tapping the other row writes mode 2 the same way, so the two modes switch back and
        // forth.
        activity.findViewById(R.id.reLockAfterAppCloseGroup).performClick();
        assertTrue(afterAppClose.isChecked());
        assertEquals(2, AppList.getVersion());
        assertEquals(2, AppLockManager.lockMode);
    }
}
