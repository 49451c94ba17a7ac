/*
 * Reports the state of several app permissions and special settings as small integer codes. It
 * uses AppOpsManager directly and by reflection, content-provider queries,
 * Settings.canDrawOverlays and NotificationManagerCompat. checkPermissionState is the dispatcher:
 * it matches a key against the static key strings and picks a strategy per ROM family from
 * RomDetector, falling back on checkOpMode, queryProviderState or queryProviderPermission. Most
 * checks read BaseApplication.appContext, which must be set before they run. The helpers at the
 * end turn results into booleans or open a settings screen.
 */
package nc.renaelcrepus.appcache;

import androidx.core.app.NotificationManagerCompat;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class UsageAccessChecker {
    /**
     * Keys accepted by checkPermissionState, each decoded once when the class loads. They are
     * compared with equals, so callers must pass these same values.
     */
    public static final String keyRoot;
    public static final String keyOverlay;
    public static final String keyProvider;
    public static final String keyAutoStart;
    public static final String keyPopup;
    public static final String keyBackground;
    public static final String keyAppSettings;

    static {
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        keyRoot = StringDecoder.decode(new byte[]{},
                new byte[]{});
        keyOverlay = StringDecoder.decode(new byte[]{},
                new byte[]{});
        keyProvider = StringDecoder.decode(new byte[]{},
                new byte[]{});
        keyAutoStart = StringDecoder.decode(new byte[]{}, new byte[]{});
        keyPopup = StringDecoder.decode(new byte[]{}, new byte[]{});
        keyBackground = StringDecoder.decode(new byte[]{},
                new byte[]{});
        keyAppSettings = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * On API 21, when no activity resolves the decoded intent action, this returns true without
     * asking AppOpsManager. Otherwise the op mode for this package's uid must be MODE_ALLOWED. Any
     * exception, including a missing package or a null service, gives false.
     */
    public static boolean checkAutoStartPermission() {
        if (Build.VERSION.SDK_INT == 21 && !(BaseApplication.appContext.getPackageManager()
                .queryIntentActivities(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{})), PackageManager.MATCH_DEFAULT_ONLY
        ).size() > 0)) {
            return true;
        }

        try {
            ApplicationInfo applicationInfo = BaseApplication.appContext
                    .getPackageManager()
                    .getApplicationInfo(BaseApplication.appContext.getPackageName(), 0);

            AppOpsManager appOpsManager = (AppOpsManager) BaseApplication.appContext
                    .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));

            // checkOpNoThrow reports a denied op as a mode rather than throwing, so only lookup
            // failures reach the catch.
            int mode = appOpsManager.checkOpNoThrow(
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}), applicationInfo.uid, applicationInfo.packageName);

            return (mode == AppOpsManager.MODE_ALLOWED);

        } catch (Exception e) {
            return false;
        }
    }

    // Returns 0 when the op is allowed, 1 otherwise, 2 without an AppOpsManager and 3 when the reflective lookup fails.
    public static int checkOpMode(String permissionName) {
        Context ctx = BaseApplication.appContext;
        AppOpsManager opsMgr = (AppOpsManager) ctx.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (opsMgr == null) {
            return 2;
        }

        // Throwable is caught, so an error raised inside the invoked method also ends as 3, not
        // only a missing field or method.
        Class<? extends AppOpsManager> opsClass = opsMgr.getClass();

        try {
            // The op number comes from a static int field whose name is a decoded prefix followed
            // by permissionName, so callers pass one of the key strings. Because the field is
            // static, the argument given to get is ignored.
            Field opField = opsClass.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}) + permissionName);
            int opValue = (int) opField.get(Integer.class);

            Method checkMethod = opsClass.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), int.class, int.class, String.class);
            int permMode = (int) checkMethod.invoke(opsMgr, opValue, Process.myUid(), ctx.getPackageName());
            return permMode == 0 ? 0 : 1;

        } catch (Throwable t) {
            return 3;
        }
    }

    /**
     * Returns 0 when the provider gives at least one row for this package, 1 for an empty cursor,
     * and 2 when the query returns null or throws. The cursor is closed on each path.
     */
    public static int queryProviderPermission() {
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String selection = StringDecoder.decode(new byte[]{}, new byte[]{});
        String[] selectionArgs = new String[]{BaseApplication.appContext.getPackageName()};
        Cursor cursor = null;
        try {
            cursor = BaseApplication.appContext.getContentResolver().query(uri, null, selection, selectionArgs, null);
            if (cursor == null) {
                return 2;
            } else if (cursor.moveToNext()) {
                cursor.close();
                return 0;
            } else {
                cursor.close();
                return 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (cursor != null) {
                cursor.close();
            }
            return 2;
        }
    }

    /**
     * Codes 0 and 1 come from the underlying checks. Codes 2 and 3 are fixed answers for some keys
     * and ROMs, and also errors passed up from the helpers. An empty or unrecognised key gives 3.
     */
    public static int checkPermissionState(String permissionKey) {
        if (TextUtils.isEmpty(permissionKey)) {
            return 3;
        } else if (keyRoot.equals(permissionKey)) {
            Context ctx = BaseApplication.appContext;
            NotificationManagerCompat checker = NotificationManagerCompat.from(ctx);
            return checker.areNotificationsEnabled() ? 0 : 1;
        } else {
            Uri uri;
            String selection;
            String[] selectionArgs;
            Cursor cursor;
            int result;
            // Each case constant must equal hashCode() of a decoded key, and equals then rules out
            // collisions. If a key's decoded value changes, its constant must change too, or the
            // key falls through to the final 3.
            switch (permissionKey.hashCode()) {
                case -1897206711:
                    if (permissionKey.equals(keyBackground)) {
                        if (RomDetector.INSTANCE.isMiui() || RomDetector.INSTANCE.isFlyme()) {
                            return 2;
                        }

                        return 3;
                    }
                    break;
                case -1640599498:
                    if (permissionKey.equals(keyAppSettings)) {
                        return 2;
                    }
                    break;
                case -1475975069:
                    if (permissionKey.equals(keyOverlay)) {
                        // On Flyme with API 23+, the first row's column gives 1 when non-zero and
                        // 0 when zero. No row, a null cursor or an exception falls back to
                        // queryProviderState, and finally closes the cursor either way.
                        if (RomDetector.INSTANCE.isFlyme() && Build.VERSION.SDK_INT >= 23) {
                            uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            selection = StringDecoder.decode(new byte[]{}, new byte[]{});
                            selectionArgs = new String[]{BaseApplication.appContext.getPackageName()};
                            cursor = null;

                            try {
                                cursor = BaseApplication.appContext.getContentResolver().query(uri, null, selection, selectionArgs, null);
                                if (cursor != null && cursor.moveToFirst()) {
                                    int value = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                                    if (value != 0) {
                                        result = 1;
                                    } else {
                                        result = 0;
                                    }
                                } else {
                                    result = queryProviderState();
                                }
                            } catch (Exception ex) {
                                result = queryProviderState();
                            } finally {
                                if (cursor != null) {
                                    cursor.close();
                                }
                            }
                        } else if (Build.VERSION.SDK_INT >= 23) {
                            // Other ROMs on API 23+ use the platform overlay check.
                            result = Settings.canDrawOverlays(BaseApplication.appContext) ? 0 : 1;
                        } else {
                            if (!Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                                Build.BRAND.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                            // Below API 23 the answer comes from the reflective op lookup, so it
                            // can be 2 or 3 as well as 0 or 1.
                            result = checkOpMode(keyOverlay);
                        }

                        return result;
                    }
                    break;
                case -335404872:
                    if (permissionKey.equals(keyProvider)) {
                        return checkOpMode(keyProvider);
                    }
                    break;
                case 1156111773:
                    if (permissionKey.equals(keyPopup)) {
                        // Harmony skips all ROM-specific handling and uses the plain op check.
                        if (!RomDetector.INSTANCE.isHarmony()) {
                            if (RomDetector.INSTANCE.isFlyme()) {
                                // On Flyme, a row's column value gives 1 when non-zero and 0 when
                                // zero. A cursor without rows, or an exception, gives 2.
                                uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                selection = StringDecoder.decode(new byte[]{}, new byte[]{});
                                selectionArgs = new String[]{BaseApplication.appContext.getPackageName()};
                                cursor = null;

                                try {
                                    cursor = BaseApplication.appContext.getContentResolver().query(uri, null, selection, selectionArgs, null);
                                    if (cursor != null && cursor.moveToFirst()) {
                                        int value = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                                        if (value != 0) {
                                            result = 1;
                                        } else {
                                            result = 0;
                                        }
                                    } else if (cursor != null) {
                                        result = 2;
                                    } else {
                                        result = 0;
                                    }
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    result = 2;
                                }

                                if (cursor != null) {
                                    cursor.close();
                                }
                            } else if (RomDetector.INSTANCE.isEmui()) {
                                result = 3;
                            } else if (RomDetector.INSTANCE.isMiui()) {
                                // On MIUI a failed reflective lookup (3) is reported as 2.
                                result = checkOpMode(keyPopup);
                                if (result == 3) {
                                    result = 2;
                                }
                            } else {
                                result = checkOpMode(keyPopup);
                            }

                            return result;
                        }

                        result = checkOpMode(keyPopup);
                        return result;
                    }
                    break;
                case 1361233330:
                    if (permissionKey.equals(keyAutoStart)) {
                        if (!RomDetector.INSTANCE.isHarmony()) {
                            if (RomDetector.INSTANCE.isMiui()) {
                                result = checkOpMode(keyAutoStart);
                                if (result == 3) {
                                    result = 2;
                                }
                            } else if (RomDetector.INSTANCE.isFlyme()) {
                                uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                selection = StringDecoder.decode(new byte[]{}, new byte[]{});
                                selectionArgs = new String[]{BaseApplication.appContext.getPackageName()};
                                cursor = null;

                                // The labelled block lets the null-cursor and row-found paths jump
                                // past result = 2, which is left only for a cursor with no rows.
                                readCursor:
                                {
                                    try {
                                        cursor = BaseApplication.appContext.getContentResolver().query(uri, null, selection, selectionArgs, null);
                                        // A null cursor, like a thrown exception, falls back to
                                        // the row-existence check in queryProviderPermission.
                                        if (cursor == null) {
                                            result = queryProviderPermission();
                                            break readCursor;
                                        }

                                        if (cursor.moveToFirst()) {
                                            int value = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                                            if (value != 0) {
                                                result = 1;
                                            } else {
                                                result = 0;
                                            }
                                            break readCursor;
                                        }

                                        result = 2;
                                    } catch (Exception ex) {
                                        result = queryProviderPermission();
                                    }
                                }

                                // Closing sits outside the block, so every exit from it, including
                                // the labelled jumps, releases the cursor.
                                if (cursor != null) {
                                    cursor.close();
                                }
                            } else if (RomDetector.INSTANCE.isEmui()) {
                                result = 2;
                            } else {
                                result = checkOpMode(keyAutoStart);
                            }

                            return result;
                        }

                        result = 2;
                        return result;
                    }
            }

            // Reached by an unmatched hash, or by a matching hash whose string differs from the
            // key.
            return 3;
        }
    }

    /**
     * Returns 0 when the first row's column is zero and 1 when it is non-zero. It returns 2 when
     * there is no row, the cursor is null or the query throws. This serves as the fallback for the
     * Flyme overlay query.
     */
    public static int queryProviderState() {
        Uri uri = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String selection = StringDecoder.decode(new byte[]{}, new byte[]{});
        String[] selectionArgs = new String[]{BaseApplication.appContext.getPackageName()};
        Cursor cursor = null;

        int result;
        try {
            cursor = BaseApplication.appContext.getContentResolver().query(uri, null, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int value = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                if (value == 0) {
                    result = 0;
                } else {
                    result = 1;
                }
            } else {
                result = 2;
            }
        } catch (Exception e) {
            result = 2;
        } finally {
            if (cursor != null) {
                cursor.close();
            }

        }

        return result;
    }

    /**
     * On API 23+ this is Settings.canDrawOverlays. Below that, the op mode is fetched reflectively
     * for the calling uid and this package, and only mode 0 counts as allowed. Any exception
     * leaves the result false.
     */
    public static boolean isOverlayOpAllowed() {
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(BaseApplication.appContext);
        } else {
            boolean allow = false;
            int result = -1;

            try {
                if (Build.VERSION.SDK_INT <= 23) {
                    AppOpsManager mAppOpsManager = (AppOpsManager) BaseApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Method dispatchMethod = mAppOpsManager.getClass().getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), int.class, int.class, String.class);
                    result = (int) dispatchMethod.invoke(mAppOpsManager, 24, Binder.getCallingUid(), BaseApplication.appContext.getPackageName());
                } else {
                    AppOpsManager mAppOpsManager = (AppOpsManager) BaseApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    result = mAppOpsManager.checkOp(StringDecoder.decode(new byte[]{}, new byte[]{}), Binder.getCallingUid(), BaseApplication.appContext.getPackageName());
                }

                allow = result == 0;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return allow;
        }
    }

    /**
     * Starts the decoded action with a URI built from a decoded scheme and this package name. It
     * returns true when startActivity did not throw, and false when building or starting the
     * intent threw.
     */
    public static boolean openAppSettings(Context context) {
        try {
            Intent settingsIntent = new Intent();
            settingsIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            settingsIntent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), null));
            // With CLEAR_TOP and SINGLE_TOP, an existing instance of the target in the task is
            // brought forward and handed the intent instead of being recreated.
            settingsIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(settingsIntent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Below API 23 this is always false; on API 23+ it is true exactly when the overlay check
     * fails.
     */
    public static boolean needsOverlayPermission() {
        return Build.VERSION.SDK_INT >= 23 && !isOverlayOpAllowed();
    }

    /**
     * Because checkAutoStartPermission returns false on any exception, a failed check counts as
     * denied here.
     */
    public static boolean isAutoStartDenied() {
        return !checkAutoStartPermission();
    }
}
