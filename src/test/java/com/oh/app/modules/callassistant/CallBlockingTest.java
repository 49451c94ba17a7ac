/*
 * Drives CallStateMonitor through ringing and idle states and checks when the call report page
 * opens, and that a listed number's ring leaves the blocked history empty. A second test records
 * blocked calls and checks that they update a notification and show on the history page, where one
 * can be removed. setUp resets the store and enables the call report and notification flags. It
 * also marks the permissions as requested, grants CallAssistantTest's permissions and lists
 * 5550101 as Spam, so each test starts with one listed number.
 */
package com.oh.app.modules.callassistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.callassistant.blocked.BlockHistoryActivity;
import com.oh.app.modules.callassistant.data.BlackListData;
import com.oh.app.modules.callassistant.data.BlockedData;
import com.oh.app.modules.callassistant.report.CallReportActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import nc.renaelcrepus.appcache.BlackListStore;
import nc.renaelcrepus.appcache.CallReportNotifier;
import nc.renaelcrepus.appcache.CallStateMonitor;
import nc.renaelcrepus.appcache.ContentObservers;
import nc.renaelcrepus.appcache.DensityUtils;

/** Ringing calls against the black list, the blocked calls' history and notification, and the call report. */
@RunWith(RobolectricTestRunner.class)
public class CallBlockingTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ContentObservers store = BlackListStore.INSTANCE.prefs();
        store.putParcelable(BlackListStore.BLACK_LIST_KEY, new BlackListData());
        store.putParcelable(BlackListStore.blockedKey, new BlockedData());
        store.putBoolean(BlackListStore.KEY_CALL_REPORT_ENABLED, true);
        store.putBoolean(BlackListStore.NOTIFY_KEY, true);
        BlackListStore.INSTANCE.setPermissionRequested(true);
        shadowOf(app).grantPermissions(CallAssistantTest.PERMISSIONS);
        BlackListStore.INSTANCE.save(DensityUtils.toList(new BlackListData.Item[]{new BlackListData.Item("5550101", "Spam")}));
    }

    /**
     * Polls up to 100 times, idling the main looper and then taking the next activity started from
     * the application, with 20 ms between tries; returns null after about two seconds without one.
     */
    private Intent waitForStartedActivity() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(app).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
        }
        return null;
    }

    @Test
    public void aCallThatRangIsReportedAfterwardsAndABlacklistedOneIsNotEndedUnderTheStandIn() throws Exception {
        // the receiver reads the state and the number from extras whose names are lost (both ""), so the
        // broadcast carries one value; an idle state with a number reaches the monitor
        new CallStateReceiver().onReceive(app, new Intent("").putExtra("", "5550199"));
        // Ringing followed by idle with the same number counts as a finished call, and the report
        // page is started.
        CallStateMonitor.INSTANCE.onStateChanged(TelephonyManager.CALL_STATE_RINGING, "5550199");
        CallStateMonitor.INSTANCE.onStateChanged(TelephonyManager.CALL_STATE_IDLE, "5550199");
        Intent report = waitForStartedActivity();
        assertNotNull(report);
        assertEquals(CallReportActivity.class.getName(), report.getComponent().getClassName());
        // a call ends as the system tells it: idle, with no number
        CallStateMonitor.INSTANCE.onStateChanged(TelephonyManager.CALL_STATE_RINGING, "5550177");
        // Idle with an empty number after ringing also opens the report, so the number is not
        // needed at the idle step.
        CallStateMonitor.INSTANCE.onStateChanged(TelephonyManager.CALL_STATE_IDLE, "");
        assertNotNull(waitForStartedActivity());

        // a blacklisted number rings: the assistant tries to end the call through the telecom service, whose name
        // and method are lost strings, so the call goes on and nothing is recorded
        CallStateMonitor.INSTANCE.onStateChanged(TelephonyManager.CALL_STATE_RINGING, "5550101");
        // endCall2 returns false here, and the blocked list stays empty, so no blocked call is
        // recorded for this ring.
        assertFalse(CallReportNotifier.INSTANCE.endCall2("5550101"));
        assertTrue(BlackListStore.INSTANCE.getBlockedItems().isEmpty());
    }

    @Test
    public void blockedCallsAreCountedInTheNotificationAndListedInTheHistory() {
        CallReportNotifier.recordBlockedCall("5550101");
        CallReportNotifier.recordBlockedCall("5550102");
        // Idling lets the recorded calls reach the store and the notification before they are
        // read; the newest call comes first.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("5550102", BlackListStore.INSTANCE.getBlockedItems().get(0).number);
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by the id it is posted under; its custom content view is
        // then inflated into a frame so the title text can be read.
        Notification notification = shadowOf(manager).getNotification(860101);
        assertNotNull(notification);
        View content = notification.contentView.apply(app, new FrameLayout(app));
        assertEquals("2 calls blocked today", ((TextView) content.findViewById(R.id.block_notification_title)).getText().toString());

        BlockHistoryActivity history = Robolectric.buildActivity(BlockHistoryActivity.class).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler_view);
        assertEquals(3, list.getAdapter().getItemCount()); // the day's header and its two calls
        View remove = history.findViewById(R.id.remove_button);
        assertFalse(remove.isEnabled());
        // Manual measure and layout so the rows are bound before a view holder is asked for.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // Position 1 is the first call under the day's header, the newer 5550102; selecting it
        // enables remove, and removing it leaves only 5550101.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(remove.isEnabled());
        remove.performClick();
        assertEquals(1, BlackListStore.INSTANCE.getBlockedItems().size());
        assertEquals("5550101", BlackListStore.INSTANCE.getBlockedItems().get(0).number);
    }
}
