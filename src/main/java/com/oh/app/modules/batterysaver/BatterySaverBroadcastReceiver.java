/*
 * Reacts to two broadcast actions by writing battery saver flags to a preferences store. One
 * action stamps the current time and clears the reset flag. The other sets the enabled flag to
 * true only if it arrives within two minutes of that stamp, and to false otherwise, so the order
 * and timing of the two broadcasts decide the result.
 */
package com.oh.app.modules.batterysaver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import nc.renaelcrepus.appcache.BatterySaverState;
import nc.renaelcrepus.appcache.ContentObservers;
import nc.renaelcrepus.appcache.StringDecoder;

public final class BatterySaverBroadcastReceiver extends BroadcastReceiver {

    /**
     * @param context the Context in which the receiver is running.
     * @param intent  the Intent being received.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent, or one without an action, is ignored.
        String action = intent == null ? null : intent.getAction();
        if (action == null) {
            return;
        }
        if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // The window is 2 * 60 * 1000 = 120000 ms; a stamp older than that writes false
            // instead of true.
            if (System.currentTimeMillis() -
                    BatterySaverState.getLastTimestamp() < 2 * 60 * 1000L) {
                ContentObservers
                        .factory
                        .openSingleProcess(BatterySaverState.prefsName)
                        .putBoolean(BatterySaverState.enabledKey, true);
            } else {
                ContentObservers
                        .factory
                        .openSingleProcess(BatterySaverState.prefsName)
                        .putBoolean(BatterySaverState.enabledKey, false);
            }
        } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // This stamp is the reference time that the other action compares against.
            BatterySaverState.setLastTimestamp(System.currentTimeMillis());
            ContentObservers
                    .factory
                    .openSingleProcess(BatterySaverState.prefsName)
                    .putBoolean(BatterySaverState.resetKey, false);
        }
    }

}
