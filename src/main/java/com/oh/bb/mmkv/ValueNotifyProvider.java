/*
 * Content provider with no data behind it: onCreate succeeds, and delete, update, insert, getType
 * and query return 0 or null after checking the uri. Its static UriHelper builds Uris from a
 * context's package name and a caller-supplied string, and it is created once when the class
 * loads.
 */
package com.oh.bb.mmkv;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.ShapeConstants;
import nc.renaelcrepus.appcache.StringDecoder;

public final class ValueNotifyProvider extends ContentProvider {
    /**
     * Shared instance created in the static initializer; UriHelper keeps no state, so one instance
     * serves all callers.
     */
    public static final UriHelper uriHelper;

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        Preconditions.requireNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    @Override
    public boolean onCreate() {
        // Returning true reports a successful start; there is nothing to load.
        return true;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String str, String[] strArr) {
        Preconditions.requireNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return 0;
    }

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        uriHelper = new UriHelper((ShapeConstants) null);
    }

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
    public Cursor query(Uri uri, String[] strArr, String str, String[] strArr2, String str2) {
        Preconditions.requireNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    public static final class UriHelper {
        public UriHelper(ShapeConstants marker) {
        }

        public final Uri buildUri(Context context, String str) {
            Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The Uri is a decoded prefix, the package name, a decoded separator, then str, in
            // that order; str is appended without encoding, and the package name makes the result
            // differ from app to app.
            Uri parse = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + str);
            // Uri.parse does not return null, so this check passes for any input.
            Preconditions.requireNotNullMessage(parse, StringDecoder.decode(new byte[]{}, new byte[]{}));
            return parse;
        }
    }
}
