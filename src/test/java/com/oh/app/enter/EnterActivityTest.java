/*
 * Exercises the launcher splash through Robolectric, starting it the way the system would by
 * resolving the manifest's launcher intent. The consent state lives in the ContentObservers store
 * under EnterActivity's key; each test clears it first, and one test sets it beforehand. Progress
 * past the splash is checked by the next intent recorded on its shadow. That check comes after
 * real sleeps for the wall-clock minimum and looper idling for the delayed work.
 */
package com.oh.app.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import nc.renaelcrepus.appcache.ContentObservers;

/** The launcher splash: the consent on first run, what agreeing does, and a later start without it. */
@RunWith(RobolectricTestRunner.class)
public class EnterActivityTest {

    @Before
    public void firstRun() {
        // the store outlives a test in this JVM: put it back to the state of a fresh install
        ContentObservers.factory.openSingleProcess(EnterActivity.PREF_NAME).remove(EnterActivity.PREF_KEY_GUIDE_ACCEPTED);
    }

    /**
     * Fails unless the manifest's launcher is EnterActivity itself, then runs it through setup and
     * returns the controller so tests can send later lifecycle events.
     */
    private static ActivityController<? extends Activity> startLauncher() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(application.getPackageName());
        ResolveInfo info = application.getPackageManager().resolveActivity(launch, 0);
        assertNotNull("the manifest names a launcher", info);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        assertEquals(EnterActivity.class, launcher);
        return Robolectric.buildActivity(launcher, launch).setup();
    }

    @Test
    public void firstRunShowsTheConsentWithItsLinks() throws Exception {
        startLauncher();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        TextView body = dialog.findViewById(R.id.body_label);
        String text = body.getText().toString();
        // The consent body must contain both link texts, matched literally as English strings.
        assertTrue(text.contains("Privacy Policy"));
        assertTrue(text.contains("Terms of Service"));
        assertNotNull(dialog.findViewById(R.id.agree_button));
    }

    @Test
    public void agreeingRemembersItAndOpensTheMainWindow() throws Exception {
        Activity splash = startLauncher().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_button).performClick();
        // Agreeing dismisses the dialog before any delay runs.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // the splash shows for at least 0.8 s of the wall clock (System.currentTimeMillis) before it goes on
        Thread.sleep(850);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // After agreeing, the flag reads false even with a default of true, so false is the stored
        // mark of consent; aLaterStartSkipsTheConsent seeds that same false.
        assertFalse(ContentObservers.factory.openSingleProcess(EnterActivity.PREF_NAME)
                .getBoolean(EnterActivity.PREF_KEY_GUIDE_ACCEPTED, true));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aLaterStartSkipsTheConsent() throws Exception {
        ContentObservers.factory.openSingleProcess(EnterActivity.PREF_NAME)
                .putBoolean(EnterActivity.PREF_KEY_GUIDE_ACCEPTED, false);
        ActivityController<? extends Activity> controller = startLauncher();
        // With the flag already false, no consent dialog is created at all.
        assertNull(ShadowDialog.getLatestDialog());
        // it goes on once its window has the focus
        controller.windowFocusChanged(true);
        Thread.sleep(850);
        // One second of looper time suffices here, against two after agreeing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }
}
