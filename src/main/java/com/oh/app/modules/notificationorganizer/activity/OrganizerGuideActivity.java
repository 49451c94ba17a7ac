/*
 * Guides the user through granting notification access and getting the listener service running,
 * then hands off to OrganizerBlockedActivity. A click on the flash button picks one of three
 * paths. Without access, it requests the permission and starts the 100/101 polling pair. With
 * access but no running service, it starts the 102/103 pair. With both, it enables the
 * blocked-package store and opens the blocked screen. When a poll succeeds, GuideHandler
 * relaunches this activity, and onResume or onNewIntent finishes the hand-off; onDestroy clears
 * all four message kinds.
 */
package com.oh.app.modules.notificationorganizer.activity;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;
import com.oh.app.view.FlashButton;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;

import nc.renaelcrepus.appcache.BaseApplication;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.BlockedPackageStore;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.NotificationAccess;
import nc.renaelcrepus.appcache.PermissionRequester;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.ServiceMessages;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.TaskExecutor;

public final class OrganizerGuideActivity extends BaseDialogActivity {
    /**
     * Set only when the click path sends a message with serviceKey; onDestroy then sends the
     * matching error message once and clears the flag.
     */
    public boolean monitoringActive;
    /**
     * Set by handler case 100 once access is granted; the next onResume reads it to decide whether
     * the service still needs polling.
     */
    public boolean pendingRestart;
    public final String statusTag;
    public final String serviceKey;
    /**
     * One handler per activity instance, reaching the activity only through a weak reference, so
     * delayed messages do not hold a destroyed activity.
     */
    public final GuideHandler handler;

    public OrganizerGuideActivity() {
        new LinkedHashMap();
        statusTag = StringDecoder.decode(new byte[]{}, new byte[]{});
        serviceKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        handler = new GuideHandler(this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The extra is set to true only by handler case 102, after the service is seen running, so
        // a relaunch from that case goes straight to the blocked screen.
        if (intent == null) return;
        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
            openBlockedActivity();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        PermissionRequester.INSTANCE.refresh();
        // Clearing pendingRestart before scheduling means later resumes do not start a second
        // polling chain.
        if (pendingRestart && !NotificationAccess.isServiceRunning(this)) {
            pendingRestart = false;
            scheduleBlockedCheck();
        }
        // Reached after the user returns from the settings screen; all three conditions must hold,
        // otherwise the guide stays open.
        if (NotificationAccess.isGranted(this) && NotificationAccess.isServiceRunning(this)
            && BlockedPackageStore.isEnabled()) {
            openBlockedActivity();
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (monitoringActive) {
            monitoringActive = false;
            ServiceMessages.sendErrorMessage(serviceKey);
        }
        // Removing every code stops the one-second polling from relaunching this activity after it
        // is gone.
        handler.removeMessages(100);
        handler.removeMessages(101);
        handler.removeMessages(102);
        handler.removeMessages(103);
    }

    public final void openBlockedActivity() {
        startActivity(new Intent(this, OrganizerBlockedActivity.class));
        // Finishing here removes the guide from the back stack once the blocked screen starts.
        finish();
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void scheduleBlockedCheck() {
        PermissionRequester.INSTANCE.request(this, PermissionRequester.Holder.ACCESS_NOTIFICATIONS, null);
        // Removing pending messages first keeps a single chain alive when this is called
        // repeatedly.
        handler.removeMessages(102);
        handler.removeMessages(103);
        handler.sendEmptyMessageDelayed(102, 1000L);
        // Example: a call at time t posts 102 at t+1s, which re-posts itself every second until
        // the service runs; 103 at t+120s removes any pending 102, capping polling at about two
        // minutes.
        handler.sendEmptyMessageDelayed(103, 120000L);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organizer_guide);
        
        ViewGroup rootView = findViewById(com.oh.app.R.id.y3);
        StatusBarTint statusBarTint = StatusBarTint.FACTORY.create(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.applyDimmedTint();
        // The top padding equals the status bar height, so content clears the transparent status
        // bar.
        rootView.setPadding(0,
            StatusBarTint.statusBarHeight, 0, 0);
        
        Toolbar toolbar = findViewById(com.oh.app.R.id.a3p);
        setSupportActionBar(toolbar);
        
        FlashButton flashBtn = findViewById(R.id.flash_button);
        flashBtn.startAnimation();
        flashBtn.setOnClickListener(v -> onFlashButtonClick(this, v));
        
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Runs the provider delete and insert off the main thread; the thread is not joined, so it
        // may finish after the activity closes.
        Thread recordThread = new Thread(() -> insertBlockedRecord(this));
        recordThread.start();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        TaskExecutor.prepare();
    }

    public static final void onFlashButtonClick(OrganizerGuideActivity activity, View v) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Access is checked first, so the service check and store enabling happen only once
        // permission exists.
        if (!NotificationAccess.isGranted(activity)) {
            ServiceMessages.sendMessage(activity.serviceKey);
            activity.monitoringActive = true;
            PermissionRequester.INSTANCE.request(activity, PermissionRequester.Holder.ACCESS_NOTIFICATIONS, null);
            activity.handler.removeMessages(100);
            activity.handler.removeMessages(101);
            activity.handler.sendEmptyMessageDelayed(100, 1000L);
            // Example: a click at t posts 100 at t+1s, repeated each second while access is
            // missing; 101 at t+120s removes whichever 100 is pending, ending the checks.
            activity.handler.sendEmptyMessageDelayed(101, 120000L);
        } else {
            if (!NotificationAccess.isServiceRunning(activity)) {
                activity.scheduleBlockedCheck();
            } else {
                // Enabling the store before opening the blocked screen matches the condition
                // onResume checks.
                BlockedPackageStore.setEnabled(true);
                activity.openBlockedActivity();
            }
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        TaskExecutor.prepare();
    }

    /**
     * Deletes every row at the provider's insert URI, since the selection is null, then inserts
     * one row of three string values and the current time in milliseconds. Only the insert step
     * sits in the try block. An exception there is passed with a tag to
     * Preconditions.concatMessage instead of propagating, so inserted stays null. A returned URI
     * is parsed with ContentUris.parseId.
     */
    public static final void insertBlockedRecord(OrganizerGuideActivity activity) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ContentResolver resolver = BaseApplication.appContext.getContentResolver();
        Uri uri = BlockedNotificationProvider.uris.getInsertedUri(activity);
        Uri inserted = null;
        resolver.delete(uri, null, null);
    
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        try {
            ContentResolver insertResolver = BaseApplication.appContext.getContentResolver();
            BlockedNotificationProvider.BlockedNotificationUris burls = BlockedNotificationProvider.uris;
            Context ctx = BaseApplication.appContext;
            Preconditions.requireNotNullMessage(ctx, StringDecoder.decode(new byte[]{}, new byte[]{}));
            inserted = insertResolver.insert(burls.getInsertedUri(ctx), values);
            String sTag = StringDecoder.decode(new byte[]{}, new byte[]{});
            Object obj = inserted;
            Preconditions.concatMessage(sTag, obj);
        } catch (Exception e) {
            String errorTag = StringDecoder.decode(new byte[]{}, new byte[]{});
            Object error = e;
            Preconditions.concatMessage(errorTag, error);
        }
        if (inserted != null) {
            ContentUris.parseId(inserted);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item);
        // The up arrow finishes the guide; every item, including home, still reaches the
        // superclass.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    // 100/102 poll every second for granted access / a running service; 101/103 stop the polling after two minutes.
    public static final class GuideHandler extends Handler {
        public final String label;
        /**
         * handleMessage drops any message whose activity has already been collected.
         */
        public final WeakReference<OrganizerGuideActivity> activityRef;

        public GuideHandler(OrganizerGuideActivity activity) {
            super();
            label = StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            OrganizerGuideActivity activity = activityRef.get();
            if (activity == null) return;
            if (msg == null) return;
            switch (msg.what) {
                // On success no 100 is re-posted, so polling ends. Setting pendingRestart lets
                // onResume start service polling if the service is not yet running. If the service
                // is already running, the store is enabled, and onResume's three-part check opens
                // the blocked screen.
                case 100:
                    if (NotificationAccess.isGranted(activity)) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        Intent intent = new Intent(activity, OrganizerGuideActivity.class);
                        intent.addFlags(0x34000000);
                        activity.startActivity(intent);
                        activity.pendingRestart = true;
                        if (!NotificationAccess.isServiceRunning(activity)) return;
                        BlockedPackageStore.setEnabled(true);
                    } else {
                        // Access still missing: re-check in one second until a 101 message removes
                        // this chain.
                        sendEmptyMessageDelayed(100, 1000L);
                    }
                    return;
                case 101:
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // Ends the access polling two minutes after the click without touching any
                    // service-polling messages.
                    removeMessages(100);
                    return;
                case 102:
                    if (NotificationAccess.isServiceRunning(activity)) {
                        Intent intent = new Intent(activity, OrganizerGuideActivity.class);
                        intent.addFlags(0x34000000);
                        // The boolean extra makes onNewIntent open the blocked screen on this
                        // relaunch.
                        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
                        activity.startActivity(intent);
                        BlockedPackageStore.setEnabled(true);
                    } else {
                        sendEmptyMessageDelayed(102, 1000L);
                    }
                    return;
                case 103:
                    // Ends the service polling; a 102 already being handled may still re-post
                    // once.
                    removeMessages(102);
                    break;
                default:
                    break;
            }
        }
    }
}
