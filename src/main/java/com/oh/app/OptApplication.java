package com.oh.app;

import android.text.TextUtils;

import nc.renaelcrepus.appcache.BaseApplication;

/**
 * The app's Application (named in the manifest).
 */
public class OptApplication extends BaseApplication {

    /**
     * Whether this process is one the app's start skips: a process that isn't the app's own (its name doesn't
     * begin with the package name).
     */
    public boolean isCurrentProcess() {
        String processName = getProcessName();
        return !TextUtils.isEmpty(processName) && !processName.startsWith(getPackageName());
    }
}
