package com.cyroza.engine;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the antivirus engine SDK (com.cyroza.engine), which can't be had here. It scans for real, with a
 * signature list in place of the engine's virus database: each installed app's APK is digested (MD5, lower-case
 * hex) and looked up in the list, which init() reads from files/avl/signatures.txt in the app's data folder (the
 * list is empty when that file isn't there). A line of the file is "md5;dangerLevel;virusName;description"; lines
 * starting with "#" are skipped. Every app's result goes to the listener; there is no network lookup.
 */
public final class AVLEngine {
    public static final String SIGNATURE_FILE = "avl/signatures.txt";

    public static Context context;
    /** The signature list: APK digest to { dangerLevel, virusName, description }. */
    public static final Map<String, String[]> signatures = new HashMap<>();
    public static volatile boolean networkEnabled;
    public static String language;
    public static volatile boolean stopRequested;

    public static synchronized void init(Context context) {
        AVLEngine.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        signatures.clear();
        File file = new File(context.getFilesDir(), SIGNATURE_FILE);
        if (!file.isFile()) {
            return;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] parts = line.split(";", 4);
                if (parts.length >= 3) {
                    signatures.put(parts[0].trim().toLowerCase(), new String[]{parts[1].trim(), parts[2].trim(),
                            parts.length > 3 ? parts[3].trim() : ""});
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void setNetworkEnabled(boolean enabled) {
        networkEnabled = enabled;
    }

    public static boolean getNetworkEnabled() {
        return networkEnabled;
    }

    public static void setLanguage(Context context, String language) {
        AVLEngine.language = language;
    }

    /** Scans the installed apps on a worker thread, telling the listener of each; scanType is the caller's kind. */
    public static void scanAll(final Context context, final AVLScanListener listener, int scanType) {
        if (AVLEngine.context == null) {
            init(context);
        }
        stopRequested = false;
        new Thread(() -> scanInstalledApps(context, listener), "AVLEngine-scan").start();
    }

    public static void stopScan(Context context) {
        stopRequested = true;
    }

    public static void scanInstalledApps(Context context, AVLScanListener listener) {
        try {
            listener.scanStart();
            PackageManager packageManager = context.getPackageManager();
            List<PackageInfo> packages = packageManager.getInstalledPackages(0);
            listener.scanCount(packages.size());
            for (PackageInfo packageInfo : packages) {
                if (stopRequested) {
                    listener.scanStop();
                    return;
                }
                ApplicationInfo app = packageInfo.applicationInfo;
                String path = app != null && app.sourceDir != null ? app.sourceDir : "";
                CharSequence label = app != null ? packageManager.getApplicationLabel(app) : null;
                String appName = label != null ? label.toString() : packageInfo.packageName;
                listener.scanSingleIng(appName, packageInfo.packageName, path);
                listener.scanSingleEnd(scan(appName, packageInfo.packageName, path));
            }
            listener.scanFinished();
        } catch (RuntimeException e) {
            e.printStackTrace();
            listener.onCrash();
        }
    }

    /** One app's result: the signature its APK's digest matches, or level 0 when none does. */
    public static AVLAppInfo scan(String appName, String packageName, String path) {
        String digest = md5(new File(path));
        String[] signature = digest != null ? signatures.get(digest) : null;
        if (signature == null) {
            return new AVLAppInfo(appName, packageName, path, 0, null, null);
        }
        int dangerLevel;
        try {
            dangerLevel = Integer.parseInt(signature[0]);
        } catch (NumberFormatException e) {
            dangerLevel = 1;
        }
        return new AVLAppInfo(appName, packageName, path, dangerLevel, signature[1], signature[2]);
    }

    /** The file's MD5 as lower-case hex, or null when it can't be read. */
    public static String md5(File file) {
        if (!file.isFile()) {
            return null;
        }
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) > 0) {
                digest.update(buffer, 0, count);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : digest.digest()) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
