/*
 * Ignores the intent's content and calls DonePageUtils.INSTANCE.warmUp only when the current
 * process name equals the package name, which is the app's main process.
 */
package com.oh.app.modules.donepage;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import nc.renaelcrepus.appcache.BaseApplication;
import nc.renaelcrepus.appcache.Preconditions;

public final class SessionReceiver extends BroadcastReceiver {
    
    @Override
    public void onReceive(final Context context, final Intent intent) {
        // only reacts in the main process
        if (Preconditions.areEqual(BaseApplication.getProcessName(), BaseApplication.appContext.getPackageName())) {
            DonePageUtils.INSTANCE.warmUp();
        }
    }
}
