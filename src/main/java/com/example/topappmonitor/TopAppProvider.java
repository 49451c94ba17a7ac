/*
 * Uses a ContentProvider only as a cross-process entry point through call(). The method name picks
 * an action on TopAppManager: start or stop monitoring under a caller-supplied unique string,
 * register or unregister a TopAppListener binder, or read the current top package. Each path
 * returns a Bundle, which is empty except for GET_TOP_APP. Row access is unsupported: query
 * returns null, getType returns "", and insert, delete and update throw.
 */
package com.example.topappmonitor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import nc.renaelcrepus.appcache.TopAppListener;
import nc.renaelcrepus.appcache.TopAppManager;

public final class TopAppProvider extends ContentProvider {
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String str, Bundle bundle) {
        Bundle bundle2 = new Bundle();
        String uniqueString = "";
        // Switching on hashCode picks a case quickly, and each case still checks equals because
        // different strings can share a hash. An unknown method name returns an empty bundle.
        switch (method.hashCode()) {
            case -1881318851:
                // A null bundle does nothing here. A missing frequency reads as 0 from getLong,
                // and a missing unique string becomes "".
                if (method.equals("START_MONITOR") && bundle != null) {
                    TopAppManager topAppManager = TopAppManager.instance;
                    long j = bundle.getLong("EXTRA_FREQUENCY");
                    String string2 = bundle.getString("EXTRA_UNIQUE_STRING");
                    if (string2 != null) {
                        uniqueString = string2;
                    }
                    topAppManager.startMonitor(j, uniqueString);
                }
                break;
            case -1224044848:
                if (method.equals("REGISTER_LISTENER")) {
                    if (bundle != null) {
                        // The binder from the extras is wrapped as a listener, and a null wrapper
                        // is skipped, so absent or unusable binders are ignored silently.
                        TopAppListener iTopAppListener = TopAppListener.Stub.asInterface(bundle.getBinder("EXTRA_KEY_BINDER"));
                        if (iTopAppListener != null) {
                            TopAppManager.callbacks.register(iTopAppListener);
                        }
                    } else {
                        // This early return hands back the same empty bundle that the break path
                        // would.
                        return bundle2;
                    }
                }
                break;
            case -451942057:
                if (method.equals("UNREGISTER_LISTENER")) {
                    if (bundle != null) {
                        TopAppListener iTopAppListener2 = TopAppListener.Stub.asInterface(bundle.getBinder("EXTRA_KEY_BINDER"));
                        if (iTopAppListener2 != null) {
                            TopAppManager.callbacks.unregister(iTopAppListener2);
                        }
                    } else {
                        return bundle2;
                    }
                }
                break;
            case 314297853:
                if (method.equals("STOP_MONITOR")) {
                    if (bundle != null) {
                        TopAppManager topAppManager4 = TopAppManager.instance;
                        // A missing unique string becomes "", the same key that a START_MONITOR
                        // call without the string passes.
                        String string = bundle.getString("EXTRA_UNIQUE_STRING");
                        if (string != null) {
                            uniqueString = string;
                        }
                        topAppManager4.stopMonitor(uniqueString);
                    } else {
                        return bundle2;
                    }
                }
                break;
            case 1026225134:
                if (method.equals("GET_TOP_APP")) {
                    TopAppManager topAppManager5 = TopAppManager.instance;
                    // This is the only action that puts a result in the bundle, and callers read
                    // it under EXTRA_TOP_APP_PACKAGE_NAME.
                    bundle2.putString("EXTRA_TOP_APP_PACKAGE_NAME", topAppManager5.getTopPackage());
                    break;
                }
                break;
            default:
                break;
        }
        return bundle2;
    }

    @Override
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        // Returning null means any cursor query against this provider yields no cursor rather than
        // an empty one.
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return "";
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int delete(Uri uri, String str, String[] strArr) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
