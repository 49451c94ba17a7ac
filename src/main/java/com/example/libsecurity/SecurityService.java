/*
 * Runs as a bound Android service whose ISecurityScan binder forwards scan and stop requests to
 * AVLEngine with the application context. onCreate enables networking, initialises the engine and
 * sets its language before clients can reach the binder. onStartCommand returns 1,
 * Service.START_STICKY, which asks the system to recreate the service if it is killed.
 */
package com.example.libsecurity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.cyroza.engine.AVLEngine;

import nc.renaelcrepus.appcache.BaseApplication;
import nc.renaelcrepus.appcache.IScanListener;
import nc.renaelcrepus.appcache.ISecurityScan;
import nc.renaelcrepus.appcache.ScanManager;
import nc.renaelcrepus.appcache.VirusScanListener;

public final class SecurityService extends Service {
    public final ScanManager scanner;
    public final ISecurityScan.Stub binder = new ISecurityScan.Stub() {
        @Override
        public void stopScan() {
            AVLEngine.stopScan(BaseApplication.appContext);
        }

        @Override
        public void scanAll(IScanListener scanCallback) {
            // The client's callback is wrapped in VirusScanListener before being handed to the
            // engine, and the trailing 1 is passed through unchanged.
            AVLEngine.scanAll(BaseApplication.appContext, new VirusScanListener(scanCallback), 1);
        }
    };

    public SecurityService() {
        ScanManager scanner = new ScanManager();
        this.scanner = scanner;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AVLEngine.setNetworkEnabled(true);
        AVLEngine.getNetworkEnabled();
        AVLEngine.init(BaseApplication.appContext);
        AVLEngine.setLanguage(BaseApplication.appContext, "zh");
    }

    @Override
    public int onStartCommand(Intent intent, int i, int i2) {
        return 1;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
