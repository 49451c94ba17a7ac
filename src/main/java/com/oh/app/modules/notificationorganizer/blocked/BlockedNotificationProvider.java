/*
 * A content provider that serves blocked-notification records stored in NotificationDatabase.
 * onCreate registers two paths under an authority made of the app package name plus
 * authoritySuffix, with the list path as match code 3 and the item path as code 4. query, insert,
 * delete and update all branch on those codes. An insert, or a delete that removes at least one
 * row, schedules one of the static notify methods through BlockedPackageStore.runAsync. That
 * method builds its URI with the shared BlockedNotificationUris helper from the application
 * context. onCreate must run before the other methods, since all of them read uriMatcher.
 */
package com.oh.app.modules.notificationorganizer.blocked;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;

import java.util.Arrays;

import nc.renaelcrepus.appcache.BaseApplication;
import nc.renaelcrepus.appcache.BlockedPackageStore;
import nc.renaelcrepus.appcache.DebugCheck;
import nc.renaelcrepus.appcache.NotificationDatabase;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.ShapeConstants;
import nc.renaelcrepus.appcache.StringDecoder;

public final class BlockedNotificationProvider extends ContentProvider {

    public static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Set only in onCreate. query throws through throwUninitializedProperty while it is still
     * null, but insert, delete and update call match on it with no null check, so they depend on
     * onCreate having run first.
     */
    public UriMatcher uriMatcher;

    /**
     * Shared URI builder that holds no state. Its constructor ignores its argument, so the null
     * passed here has no effect.
     */
    public static final BlockedNotificationUris uris = new BlockedNotificationUris(null);

    /**
     * Appended to the package name in onCreate to form the authority under which both paths are
     * registered.
     */
    public static final String authoritySuffix = StringDecoder.decode(new byte[]{}, new byte[]{});

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Registered as match code 3. This is the only URI that insert, delete and update act on, and
     * query also accepts it.
     */
    public static final String listPath = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Registered as match code 4, which only query handles.
     */
    public static final String itemPath = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Each method parses a fresh URI made of a fixed prefix, the caller's package name and a
     * suffix specific to that method. It checks that the parse result is not null before returning
     * it, and nothing is cached between calls.
     */
    public static final class BlockedNotificationUris {

        public BlockedNotificationUris(ShapeConstants marker) {}

        public final Uri getBaseUri(Context context) {
            Uri parsed = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullMessage(
                    parsed,
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            );
            return parsed;
        }

        public final Uri getUri(Context context) {
            Uri parsed = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullMessage(
                    parsed,
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            );
            return parsed;
        }

        public final Uri getInsertedUri(Context context) {
            Uri parsed = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullMessage(
                    parsed,
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            );
            return parsed;
        }

        public final Uri getCountUri(Context context) {
            Uri parsed = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullMessage(
                    parsed,
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            );
            return parsed;
        }

        public final Uri getRemovedUri(Context context) {
            Uri parsed = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullMessage(
                    parsed,
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            );
            return parsed;
        }
    }

    /**
     * Runs wherever BlockedPackageStore.runAsync executes it after an insert. Passing a null
     * observer to notifyChange means no registered observer is left out of the notification.
     */
    public static final void notifyBlockedInserted() {
        ContentResolver resolver = BaseApplication.appContext.getContentResolver();
        BlockedNotificationUris blockedUris = uris;
        Context context = BaseApplication.appContext;
        Preconditions.requireNotNullMessage(
                context,
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );
        resolver.notifyChange(
                blockedUris.getInsertedUri(context),
                null
        );
    }

    /**
     * Scheduled by delete only when at least one row was removed.
     */
    public static final void notifyBlockedDeleted() {
        ContentResolver resolver = BaseApplication.appContext.getContentResolver();
        BlockedNotificationUris blockedUris = uris;
        Context context = BaseApplication.appContext;
        Preconditions.requireNotNullMessage(
                context,
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );
        resolver.notifyChange(
                blockedUris.getInsertedUri(context),
                null
        );
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = null;
        Preconditions.requireNotNullParameter(
                uri,
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );
        UriMatcher matcher = this.uriMatcher;
        if (matcher != null) {
            // Code 3 queries with an empty fourth argument, while code 4 passes an extra decoded
            // string in that position. Any other URI, including a match of -1, leaves cursor null,
            // so the method returns null.
            switch (matcher.match(uri)) {
                case 3:
                    cursor = NotificationDatabase.database.query(
                            projection,
                            selection,
                            selectionArgs,
                            "",
                            "",
                            sortOrder,
                            ""
                    );
                    break;
                case 4:
                    cursor = NotificationDatabase.database.query(
                            projection,
                            selection,
                            selectionArgs,
                            StringDecoder.decode(new byte[]{}, new byte[]{}),
                            "",
                            sortOrder,
                            ""
                    );
                    break;
            }
            return cursor;
        }
        // Reached only before onCreate has set the matcher. If throwUninitializedProperty ever
        // returns, throw null still ends the method with a NullPointerException.
        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    @Override
    public String getType(Uri uri) {
        Preconditions.requireNotNullParameter(
                uri,
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );
        // Returns null for every URI, so callers asking the resolver for a MIME type get none.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues contentValues) {
        Preconditions.requireNotNullParameter(
                uri,
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );
        // Only non-null values sent to the code 3 URI are written. The item URI, unknown URIs and
        // null values all skip to returning null.
        if (contentValues != null && uriMatcher.match(uri) == 3) {
            try {
                // SQLiteDatabase.insert returns the new row id, or -1 when the insert fails.
                long insert = NotificationDatabase.database.getWritableDatabase().insert(
                        NotificationDatabase.tableName,
                        null,
                        contentValues
                );
                StringDecoder.decode(new byte[]{}, new byte[]{});

                // Debug builds report a failed insert; the exception is caught and printed below.
                if (DebugCheck.isDebuggable() && insert < 0) {
                    throw new SQLiteException(StringDecoder.decode(new byte[]{}, new byte[]{}) + contentValues + StringDecoder.decode(new byte[]{}, new byte[]{}) + uri);
                }
                // The observer notification is handed to runAsync instead of being sent within
                // this call.
                BlockedPackageStore.runAsync(BlockedNotificationProvider::notifyBlockedInserted);
                // For example, a row inserted with id 7 returns the request URI with 7 appended as
                // its last segment. In a non-debug build a failed insert is not thrown, so -1 is
                // appended and the notification is still scheduled.
                return ContentUris.withAppendedId(uri, insert);
            } catch (Exception e) {
                // Any exception, including the debug-only SQLiteException above, is printed and
                // the method falls through to return null.
                e.printStackTrace();
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        // Passing -1 as the root code makes match return -1 for any URI that fits neither
        // registered path.
        UriMatcher matcher = new UriMatcher(-1);
        this.uriMatcher = matcher;
        // The matcher was created just above, so this check and the one below always pass and the
        // throwing branches are not reached from here.
        if (matcher != null) {
            matcher.addURI(
                    BaseApplication.appContext.getPackageName() + authoritySuffix,
                    listPath,
                    3
            );
            UriMatcher currentMatcher = this.uriMatcher;
            if (currentMatcher != null) {
                currentMatcher.addURI(
                        BaseApplication.appContext.getPackageName() + authoritySuffix,
                        itemPath,
                        4
                );
                // Returning true reports that the provider loaded successfully.
                return true;
            }
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        Preconditions.requireNotNullParameter(
                uri,
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );
        String argsText = null;
        // Describes the request; the text is built but not used.
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(uri);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(selection);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (selectionArgs != null) {
            argsText = Arrays.toString(selectionArgs);
            Preconditions.requireNotNullMessage(
                    argsText,
                    StringDecoder.decode(new byte[]{}, new byte[]{})
            );
        }
        sb.append(argsText).toString();

        int i = 0;
        // Only the code 3 URI deletes. The item URI and any unmatched URI return -1 without
        // touching the database.
        if (uriMatcher.match(uri) == 3) {
            try {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // Receives the number of rows removed. If the call throws, i stays 0 and that
                // value is returned.
                i = NotificationDatabase.database.delete(selection, selectionArgs);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // A delete that matches no rows returns 0 and sends no change notification.
                if (i > 0) {
                    BlockedPackageStore.runAsync(BlockedNotificationProvider::notifyBlockedDeleted);
                }
            } catch (Exception e) {
                e.printStackTrace();
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            return i;
        }
        return -1;
    }

    @Override
    public int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        Preconditions.requireNotNullParameter(
                uri,
                StringDecoder.decode(new byte[]{}, new byte[]{})
        );
        // The write happens only when values are not null and the URI matched code 3. Any
        // exception from the update is printed and swallowed.
        if (!(contentValues == null || uriMatcher.match(uri) != 3)) {
            try {
                NotificationDatabase.database.getWritableDatabase().update(
                        NotificationDatabase.tableName,
                        contentValues,
                        selection,
                        selectionArgs
                );
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }
}
