/*
 * Exercises the notification organizer under Robolectric, with a fake chat app that has a launcher
 * activity installed before each test. The first test checks that the listener service hands
 * active notifications to the static filter list when it connects. The second walks the guide
 * through the system listener settings to the blocked list and then its settings screen. The last
 * two check that SlideItemAnimator leaves nothing running and does not queue one row's move twice.
 */
package com.oh.app.modules.notificationorganizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.notificationorganizer.activity.OrganizerBlockedActivity;
import com.oh.app.modules.notificationorganizer.activity.OrganizerGuideActivity;
import com.oh.app.modules.notificationorganizer.activity.OrganizerSettingActivity;
import com.oh.app.modules.notificationorganizer.activity.SlideItemAnimator;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.appcache.BlockedPackageStore;
import nc.renaelcrepus.appcache.NotificationAccess;

/** The organizer's listener service, its store of kept notifications, and its guide, list and settings screens. */
@RunWith(RobolectricTestRunner.class)
public class NotificationOrganizerTest {
    /**
     * Package of the fake app installed in setUp; unlike com.example.nolauncher it resolves a
     * launcher activity, and that is what separates them in the first test.
     */
    private static final String CHAT = "com.example.chat";
    private Application app;
    /**
     * Records each filter call as "<filter> <package>" in call order; JUnit builds a new test
     * object for each method, so every test starts with it empty.
     */
    private final List<String> offered = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The chat package gets a non-localized label so the package manager can name it, and the
        // settings screen can list it.
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = CHAT;
        info.name = "Chat";
        info.nonLocalizedLabel = "Chat";
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = CHAT;
        pkg.applicationInfo = info;
        shadowOf(app.getPackageManager()).installPackage(pkg);
        // The launcher entry only resolves for an ACTION_MAIN intent with CATEGORY_LAUNCHER that
        // is limited to the chat package; no other package gets one.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = CHAT;
        launcher.activityInfo.name = CHAT + ".Main";
        launcher.activityInfo.applicationInfo = info;
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(CHAT), launcher);
    }

    @After
    public void tearDown() {
        // The filter list is static, so filters added by one test would otherwise still be handed
        // notifications in the next.
        NotificationOrganizerService.filters.clear();
    }

    @Test
    public void theServiceOffersClearableNotificationsOfLaunchableAppsToTheFiltersInTurn() {
        NotificationOrganizerService.filters.add(sbn -> offered.add("first " + sbn.getPackageName()));
        NotificationOrganizerService.filters.add(sbn -> offered.add("second " + sbn.getPackageName()));
        NotificationOrganizerService service = Robolectric.buildService(NotificationOrganizerService.class).create().get();
        Notification message = new Notification.Builder(app, "c").setContentTitle("Hi").build();
        Notification ongoing = new Notification.Builder(app, "c").setOngoing(true).build();
        // These are three active notifications: a clearable message from the launchable app, an
        // ongoing one from the same app, and the same message from a package with no launcher;
        // only the first should reach a filter.
        shadowOf(service).addActiveNotification(CHAT, 1, message);
        shadowOf(service).addActiveNotification(CHAT, 2, ongoing);
        shadowOf(service).addActiveNotification("com.example.nolauncher", 3, message);
        // The filters are handed the active notifications when the listener connects, as the
        // assertions right after this call show.
        service.onListenerConnected();
        assertTrue(NotificationAccess.isServiceRunning(service));
        // the first filter takes the chat message; the ongoing one and the app without a launcher are left alone
        List<String> expected = new ArrayList<>();
        expected.add("first " + CHAT);
        // Each filter's lambda returns the result of List.add, and the expected list holds only
        // the first filter's entry, so the second filter is not handed a message the first one
        // took.
        assertEquals(expected, offered);
    }

    @Test
    public void theGuideTurnsTheOrganizerOnOnceAccessIsGrantedThenTheListOpensItsSettings() {
        ActivityController<OrganizerGuideActivity> controller = Robolectric.buildActivity(OrganizerGuideActivity.class).setup();
        OrganizerGuideActivity guide = controller.get();
        // The guide's button sends the user to the system notification listener settings, where
        // access is granted.
        guide.findViewById(R.id.flash_button).performClick();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // Grants access the way the system records it: the service's flattened component name in
        // the secure setting enabled_notification_listeners.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationOrganizerService.class).flattenToString());
        // A fresh service connecting, followed by a second of main-looper time, lets the guide see
        // the grant; it then starts itself again, and the organizer counts as enabled.
        Robolectric.buildService(NotificationOrganizerService.class).create().get().onListenerConnected();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(OrganizerGuideActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(BlockedPackageStore.isEnabled());

        // Once access is granted and the organizer is on, pausing and resuming the guide makes it
        // open the blocked-notification list.
        controller.pause().resume();
        Intent list = shadowOf(app).getNextStartedActivity();
        assertEquals(OrganizerBlockedActivity.class.getName(), list.getComponent().getClassName());
        OrganizerBlockedActivity blocked = Robolectric.buildActivity(OrganizerBlockedActivity.class, list).setup().get();
        // Pending main-thread work must run before the list's adapter is read; nothing has been
        // blocked yet, so it holds zero items.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ((RecyclerView) blocked.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // The settings menu item opens OrganizerSettingActivity with the intent built next.
        blocked.onOptionsItemSelected(new RoboMenuItem(R.id.notification_setting));
        Intent settings = shadowOf(app).getNextStartedActivity();
        assertEquals(OrganizerSettingActivity.class.getName(), settings.getComponent().getClassName());

        OrganizerSettingActivity setting = Robolectric.buildActivity(OrganizerSettingActivity.class, settings).setup().get();
        RecyclerView apps = setting.findViewById(R.id.notification_setting_recyclerview);
        assertTrue(apps.getAdapter().getItemCount() >= 2); // the header and the chat app
    }

    @Test
    public void theListsAnimationsEndedWhileAChangeWaitsBehindARemovalLeaveNothingRunning() {
        SlideItemAnimator animator = new SlideItemAnimator();
        animator.animateRemove(new RecyclerView.ViewHolder(new View(app)) {});
        animator.animateChange(new RecyclerView.ViewHolder(new View(app)) {},
                new RecyclerView.ViewHolder(new View(app)) {}, 0, 0, 0, 10);
        // Starts the queued removal and the change (a move from y 0 to y 10) together.
        animator.runPendingAnimations();
        // the removal ends; the change batch waits for it on the row, which no list shows here
        shadowOf(Looper.getMainLooper()).idle();
        // endAnimations must also end the change batch that is still waiting on the row; otherwise
        // isRunning would stay true.
        animator.endAnimations();
        assertFalse(animator.isRunning());
    }

    @Test
    public void aRowMovedAgainBeforeItsMoveRunsIsQueuedOnce() {
        SlideItemAnimator animator = new SlideItemAnimator();
        RecyclerView.ViewHolder row = new RecyclerView.ViewHolder(new View(app)) {};
        animator.animateMove(row, 0, 0, 0, 10);
        // The same holder is moved again, from 10 to 20, before runPendingAnimations; its queued
        // move must be replaced, not added, so pendingMoves holds one entry.
        animator.animateMove(row, 0, 10, 0, 20);
        assertEquals(1, animator.pendingMoves.size());
    }
}
