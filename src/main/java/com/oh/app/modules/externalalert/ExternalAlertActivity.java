/*
 * Shows a bottom alert view for the alert event held in AutoCleanManager.currentTask, read once
 * when the activity is created. ExternalAlertHelper binds the inflated layout to that event. The
 * close image and the jump button each do their own action and then finish the activity: closing
 * notifies a ScheduledAlert, and jumping hands the event to ExternalAlertHelper.openAlert. Showing
 * the view and both clicks each call EventLogger.logEvent. With no current task, no content is set
 * and the activity finishes.
 */
package com.oh.app.modules.externalalert;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.R;
import com.oh.app.view.CommonGreenButton;

import nc.renaelcrepus.appcache.AlertEvent;
import nc.renaelcrepus.appcache.AutoCleanManager;
import nc.renaelcrepus.appcache.EventLogger;
import nc.renaelcrepus.appcache.ExternalAlertHelper;
import nc.renaelcrepus.appcache.ScheduledAlert;
import nc.renaelcrepus.appcache.StringDecoder;

public final class ExternalAlertActivity extends Activity {

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Captured into a local so both click handlers act on this same event even if the shared
        // static field is changed later.
        AlertEvent currentTask = AutoCleanManager.currentTask;
        if (null != currentTask) {
            // Inflated with a null parent, so it is not attached to anything here; it becomes the
            // whole content view further down.
            final View inflate = LayoutInflater.from(this)
                    .inflate(R.layout.external_alert_bottom, null);
            ExternalAlertHelper.bindAlertView(inflate, currentTask);
            ((AppCompatImageView) inflate.findViewById(R.id.closeImageView)).setOnClickListener(v -> {
                // Only ScheduledAlert events get a close callback; any other alert type just
                // finishes.
                if (currentTask instanceof ScheduledAlert) {
                    ((ScheduledAlert) currentTask).onClosed();
                }
                finish();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                currentTask.getEventName();
                EventLogger.logEvent();
            });
            ((CommonGreenButton) inflate.findViewById(R.id.jumpButton)).setOnClickListener(v -> {
                ExternalAlertHelper.openAlert(this, currentTask);
                finish();
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                currentTask.getEventName();
                EventLogger.logEvent();
            });
            setContentView(inflate);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            currentTask.getEventName();
            EventLogger.logEvent();
        }
        // Reads the static field again rather than the local, so if it is null at this point the
        // activity finishes.
        if (null == AutoCleanManager.currentTask) {
            finish();
        }
    }
}
