package com.cyroza.engine;

/**
 * Stand-in for the antivirus engine SDK's result for one app (see AVLEngine): the app, and the signature its APK
 * matched (danger level 0 and no virus name when none did).
 */
public final class AVLAppInfo {
    public final String appName;
    public final String packageName;
    public final String path;
    public final int dangerLevel;
    public final String virusName;
    public final String virusDescription;

    public AVLAppInfo(String appName, String packageName, String path, int dangerLevel, String virusName,
                      String virusDescription) {
        this.appName = appName;
        this.packageName = packageName;
        this.path = path;
        this.dangerLevel = dangerLevel;
        this.virusName = virusName;
        this.virusDescription = virusDescription;
    }

    public String getAppName() {
        return appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getPath() {
        return path;
    }

    public int getDangerLevel() {
        return dangerLevel;
    }

    public String getVirusName() {
        return virusName;
    }

    public String getVirusDescription() {
        return virusDescription;
    }
}
