/*
 * Receives broadcasts and updates the blocked state in BlockedSettings. For one action, blocked is
 * set to true if it arrives within two minutes of BlockedSettings.getLastTime(), and false
 * otherwise. For the other action, and only while blocked, the current time is stored under
 * KEY_LAST_TIME and the blocked flag is cleared in the single-process store.
 */
package com.oh.app.modules.cpucooler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.format.DateUtils;

import nc.renaelcrepus.appcache.BlockedSettings;
import nc.renaelcrepus.appcache.ContentObservers;
import nc.renaelcrepus.appcache.StringDecoder;

public final class CpuBroadcastReceiver extends BroadcastReceiver {

  @Override
  public void onReceive(Context context, Intent intent) {
    String action = intent == null ? null : intent.getAction();
    // A null intent or an intent with no action is ignored.
    if (action == null) return;
    // Matches the action by its hash first, then confirms with equals.
    int hashCode = action.hashCode();
    // Two different strings can share a hash, so each branch also checks equals before acting.
    if (hashCode != 1226022761) {
      if (hashCode == 1399943024 && action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
        // Example: last time 90 s ago gives 90000 < 120000, so blocked; 150 s ago gives 150000, so
        // unblocked.
        if (System.currentTimeMillis() - BlockedSettings.getLastTime() < DateUtils.MINUTE_IN_MILLIS * 2) {
          BlockedSettings.setBlocked(true);
        } else {
          BlockedSettings.setBlocked(false);
        }
      }
    } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) && BlockedSettings.isBlocked()) {
      long currentTimeMillis = System.currentTimeMillis();
      // The time is written before the flag is cleared; each write opens the store again through
      // the factory.
      ContentObservers.factory.openSingleProcess(BlockedSettings.STORE_NAME).putLong(BlockedSettings.KEY_LAST_TIME, currentTimeMillis);
      ContentObservers.factory.openSingleProcess(BlockedSettings.STORE_NAME).putBoolean(BlockedSettings.KEY_BLOCKED, false);
    }
  }
}
