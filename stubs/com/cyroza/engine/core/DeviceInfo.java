package com.cyroza.engine.core;

import android.content.Context;
import android.provider.Settings;

import com.cyroza.engine.AVLEngine;

/**
 * Stand-in for the antivirus engine SDK's device info (see com.cyroza.engine.AVLEngine): the device id a report
 * carries is the device's Android id, empty before the engine is initialised.
 */
public final class DeviceInfo {
    public static String getDeviceId() {
        Context context = AVLEngine.context;
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id != null ? id : "";
    }
}
