package com.oh.permission.acquire;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.appcache.PermissionCheckCallback;
import nc.renaelcrepus.appcache.RemoteInterface;
import nc.renaelcrepus.appcache.ScanService;

/**
 * The bound service behind the permission acquiring: it works through a list of permissions while the app's
 * accessibility service is on (which does the clicking on the settings pages), one step a permission, and tells
 * the caller of each step (ScanService): cancel(i) when step i starts, showNotification(i, granted, permission)
 * with whether the app now holds it, then updateRange(granted, total) at the end, or setProgress(step, total) when
 * reset() stopped it first. With the accessibility service off nothing can be acquired: the session ends at once
 * with updateRange(0, total).
 */
public class PermissionService extends Service {

    /** Whether the service may act: the app's accessibility service is enabled. */
    public interface PermissionCheck {
        boolean check();
    }

    public final PermissionCheck accessibilityCheck = new PermissionCheckCallback(this);
    /** The outcome of each step of the last session, in order. */
    public final List<Boolean> results = new ArrayList<>();
    public volatile boolean stopRequested;
    public HandlerThread workerThread;
    public Handler worker;

    public final RemoteInterface.Stub binder = new RemoteInterface.Stub() {
        /** The permissions of the list that are not granted yet. */
        @Override
        public List<String> fetchItems(List<String> types) {
            List<String> missing = new ArrayList<>();
            if (types != null) {
                for (String type : types) {
                    if (!isGranted(type)) {
                        missing.add(type);
                    }
                }
            }
            return missing;
        }

        /** Whether step id of the last session came out granted. */
        @Override
        public boolean hasFeature(int id) {
            synchronized (results) {
                return id >= 0 && id < results.size() && results.get(id);
            }
        }

        @Override
        public void registerCallback(final List<String> types, final ScanService callback) {
            stopRequested = false;
            worker.post(() -> acquire(types != null ? types : new ArrayList<>(), callback));
        }

        @Override
        public void reset() {
            stopRequested = true;
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        workerThread = new HandlerThread("PermissionService");
        workerThread.start();
        worker = new Handler(workerThread.getLooper());
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        stopRequested = true;
        workerThread.quitSafely();
        super.onDestroy();
    }

    public final void acquire(List<String> types, ScanService callback) {
        int total = types.size();
        synchronized (results) {
            results.clear();
        }
        try {
            if (!accessibilityCheck.check()) {
                callback.updateRange(0, total);
                return;
            }
            int granted = 0;
            for (int i = 0; i < total; i++) {
                if (stopRequested) {
                    callback.setProgress(i, total);
                    return;
                }
                callback.cancel(i);
                String type = types.get(i);
                boolean isGranted = isGranted(type);
                synchronized (results) {
                    results.add(isGranted);
                }
                if (isGranted) {
                    granted++;
                }
                callback.showNotification(i, isGranted, type);
            }
            callback.updateRange(granted, total);
        } catch (RemoteException e) {
            // the caller has gone
            e.printStackTrace();
        }
    }

    /** Whether the app holds the permission. */
    public final boolean isGranted(String permission) {
        return permission != null && !permission.isEmpty()
                && checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
