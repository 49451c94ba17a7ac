/*
 * Android service that answers a bind request by passing the intent through Preconditions and
 * returning the shared ScanManager.INSTANCE as the binder that clients talk to. Binding is the
 * only lifecycle method it overrides.
 */
package com.oh.clean;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.ScanManager;
import nc.renaelcrepus.appcache.StringDecoder;

public final class CleanService extends Service {
    @Override // android.app.Service
    public IBinder onBind(Intent intent) {
        Preconditions.requireNotNullParameter(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ScanManager scanManager = ScanManager.INSTANCE;
        if (scanManager != null) {
            return scanManager;
        }
        throw null;
    }
}
