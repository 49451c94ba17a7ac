/*
 * Handles call-state broadcasts whose action matches a stored string. It turns the telephony state
 * extra into a number: 0 for idle, 1 for ringing, 2 for off-hook. It then passes that number and a
 * second string extra to the shared CallStateMonitor.
 */
package com.oh.app.modules.callassistant;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import nc.renaelcrepus.appcache.CallStateMonitor;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class CallStateReceiver extends BroadcastReceiver {

    public static final String phoneStateAction = StringDecoder.decode(new byte[]{}, new byte[]{});

    @SuppressLint({"UnsafeProtectedBroadcastReceiver"})
    @Override
    public void onReceive(Context context, Intent intent) {
        Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), intent == null ? null : intent.getAction());
        // A null intent is ignored, so nothing is passed on.
        if (intent == null) {
            return;
        }

        // TextUtils.equals accepts a null action and simply returns false for it.
        if (TextUtils.equals(intent.getAction(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            String callState = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A missing or unknown state also becomes 0, the same as idle.
            int state = Preconditions.areEqual(callState, TelephonyManager.EXTRA_STATE_IDLE) ? 0 : Preconditions.areEqual(callState, TelephonyManager.EXTRA_STATE_RINGING) ? 1 : Preconditions.areEqual(callState, TelephonyManager.EXTRA_STATE_OFFHOOK) ? 2 : 0;

            String extra = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // An empty string replaces a missing extra, so the monitor never gets null.
            if (extra == null) {
                extra = "";
            }

            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            CallStateMonitor.INSTANCE.onStateChanged(state, extra);
        }
    }
}
