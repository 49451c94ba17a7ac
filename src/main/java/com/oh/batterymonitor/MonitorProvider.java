/*
 * Content provider that hands out a battery-state binder through call and keeps its data
 * operations inert: delete and update report 0 rows, and getType, insert and query return null,
 * each after checking the uri. onCreate publishes the provider's context through
 * TimestampPrefs.appContext. A client calls with the method name equal to callKey to receive
 * BatteryStateManager.instance in a Bundle under binderKey.
 */
package com.oh.batterymonitor;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import nc.renaelcrepus.appcache.BatteryStateManager;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.ShapeConstants;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.TimestampPrefs;

public final class MonitorProvider extends ContentProvider {
    /**
     * Method name that call compares against; set once in the static initializer.
     */
    public static final String callKey;
    /**
     * Bundle key under which call stores the binder.
     */
    public static final String binderKey;
    public static final Placeholder placeholder;

    @Override
    public int delete(Uri uri, String str, String[] strArr) {
        Preconditions.requireNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        Preconditions.requireNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        Preconditions.requireNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        Preconditions.requireNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        Preconditions.requireNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 0;
    }

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        callKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        binderKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        // The Placeholder constructor ignores its argument, so null has no effect.
        placeholder = new Placeholder((ShapeConstants) null);
    }

    public static final class Placeholder {
        public Placeholder(ShapeConstants marker) {
        }
    }

    @Override
    public boolean onCreate() {
        TimestampPrefs timestampPrefs = TimestampPrefs.INSTANCE;
        Context context = getContext();
        Preconditions.requireNotNullObject(context);
        if (timestampPrefs == null) {
            throw null;
        }
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Publishes the context through the static TimestampPrefs.appContext field.
        TimestampPrefs.appContext = context;
        return true;
    }

    @Override
    public Bundle call(String str, String str2, Bundle bundle) {
        Preconditions.requireNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Bundle bundle2 = new Bundle();
        // The second argument and the extras Bundle are ignored; any non-matching method name
        // yields an empty Bundle, never null.
        if (Preconditions.areEqual(callKey, str)) {
            BatteryStateManager instance = BatteryStateManager.instance;
            if (instance == null) {
                // throw null raises NullPointerException when the manager instance has not been
                // set.
                throw null;
            }
            // putBinder takes an IBinder, so BatteryStateManager.instance is one; the client
            // receives it through the returned Bundle.
            bundle2.putBinder(binderKey, instance);
        }
        return bundle2;
    }
}
