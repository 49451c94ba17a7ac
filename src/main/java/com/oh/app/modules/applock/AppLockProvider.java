/*
 * A content provider whose table operations do no data work and whose call method serves as a
 * command dispatcher: the method name picks one AppLockManager.INSTANCE action, and any argument
 * comes from the extras Bundle. Dispatch switches on the name's hashCode and then confirms with
 * equals, so a name whose hash matches but whose text differs does nothing. Every path returns the
 * same freshly made empty Bundle, so callers get no result data and see effects only through the
 * manager's state. Unknown names, null extras and absent string values are ignored without error.
 */
package com.oh.app.modules.applock;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import nc.renaelcrepus.appcache.AppLockManager;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class AppLockProvider extends ContentProvider {

    /**
     * Returning true tells Android the provider started; no storage is opened here.
     */
    @Override
    public boolean onCreate() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        return true;
    }

    /**
     * Checks uri with Preconditions and then returns no cursor, since the provider exposes no
     * rows; getType, insert, delete and update below follow the same pattern, returning null or a
     * count of zero.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Preconditions.requireNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public String getType(Uri uri) {
        Preconditions.requireNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Preconditions.requireNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Preconditions.requireNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Preconditions.requireNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 0;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        // Each command name is the method argument; arg is never read, so all inputs must travel
        // in extras.
        Preconditions.requireNotNullParameter(method, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Bundle bundle = new Bundle();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), method);
        // Switching on the hash first narrows the choice to one case, and the equals check inside
        // each case decides whether the action runs.
        switch (method.hashCode()) {
            case -2099036951:
                if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return bundle;
                }
                // Passes the manager's own lockMode field back into setLockMode, re-applying
                // whatever mode it already holds.
                AppLockManager.INSTANCE.setLockMode(AppLockManager.lockMode);
                return bundle;
            case -1710405344: {
                if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return bundle;
                }
                // Bundle.getInt yields 0 for an absent key, so mode is null only when extras is
                // null. For example, a value of 2 calls setLockMode(2), while an absent key gives
                // 0, which matches neither branch and leaves the mode unchanged.
                Integer mode = extras == null ? null : extras.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (mode != null && mode.intValue() == 2) {
                    AppLockManager.INSTANCE.setLockMode(2);
                } else if (mode != null && mode.intValue() == 1) {
                    AppLockManager.INSTANCE.setLockMode(1);
                }
                return bundle;
            }
            case -1516916019:
                String str;
                // Short-circuit order matters: getString runs only once extras is known non-null,
                // and the assignment inside the condition keeps the package string for the call
                // below.
                if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) || extras == null || (str = extras.getString(StringDecoder.decode(new byte[]{}, new byte[]{}))) == null) {
                    return bundle;
                }
                AppLockManager.INSTANCE.addToWhitelist(str);
                return bundle;
            case -1280782911:
                String str6;
                if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) || extras == null || (str6 = extras.getString(StringDecoder.decode(new byte[]{}, new byte[]{}))) == null) {
                    return bundle;
                }
                AppLockManager.INSTANCE.setCurrentPackage(str6);
                return bundle;
            case -694753209:
                String str2;
                if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) || extras == null || (str2 = extras.getString(StringDecoder.decode(new byte[]{}, new byte[]{}))) == null) {
                    return bundle;
                }
                AppLockManager.INSTANCE.removeTemporaryWhitelist(str2);
                return bundle;
            case -308995325:
                String str3;
                if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) || extras == null || (str3 = extras.getString(StringDecoder.decode(new byte[]{}, new byte[]{}))) == null) {
                    return bundle;
                }
                AppLockManager.INSTANCE.addTemporaryWhitelist(str3);
                return bundle;
            case -230850860:
                String str4;
                if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) || extras == null || (str4 = extras.getString(StringDecoder.decode(new byte[]{}, new byte[]{}))) == null) {
                    return bundle;
                }
                // A second command name reaches addToWhitelist with the same argument checks as
                // the case above, so either name whitelists a package.
                AppLockManager.INSTANCE.addToWhitelist(str4);
                return bundle;
            case -142072732:
                if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return bundle;
                }
                // This case and the start and stop cases further down take no arguments, so their
                // extras may be null.
                AppLockManager.INSTANCE.registerTopAppListener();
                return bundle;
            case 166453473:
                if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return bundle;
                }
                AppLockManager.INSTANCE.startSafely();
                return bundle;
            case 287379460:
                if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return bundle;
                }
                // Null extras or an absent key both give false, so this command clears suppression
                // unless a true value is sent explicitly.
                AppLockManager.INSTANCE.setSuppressed(extras != null ? extras.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{})) : false);
                return bundle;
            case 1684417036:
                String str5;
                if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{})) || extras == null || (str5 = extras.getString(StringDecoder.decode(new byte[]{}, new byte[]{}))) == null) {
                    return bundle;
                }
                AppLockManager.INSTANCE.setPendingPackage(str5);
                return bundle;
            case 1870749359:
                if (!method.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return bundle;
                }
                AppLockManager.INSTANCE.catchStopSafely();
                return bundle;
            // Names matching no case still get the empty bundle rather than an error.
            default:
                return bundle;
        }
    }
}
