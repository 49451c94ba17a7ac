/*
 * Acts as a command endpoint for the notification organizer's bar. Callers use
 * ContentProvider.call with a method name, and the provider either clears or refreshes the bar
 * notification or asks BlockNotificationBar to update it. The table operations hold no data. The
 * nested UriHelper builds this provider's content URI from the app package name, and its
 * notifyChanged method signals observers of that URI. The method names and URI parts come from
 * StringDecoder.
 */
package com.oh.app.modules.notificationorganizer;

import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import nc.renaelcrepus.appcache.BaseApplication;
import nc.renaelcrepus.appcache.BlockNotificationBar;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.NotificationAccess;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.ShapeConstants;
import nc.renaelcrepus.appcache.StringDecoder;

public final class NotificationOrganizerBarProvider extends ContentProvider {

    /**
     * Shared instance that other code, such as the receiver that removes blocked notifications,
     * uses to signal changes on this provider's URI.
     */
    public static final UriHelper uriHelper;
    /**
     * Name of the call() method that clears or refreshes the bar. It is compared with the incoming
     * name through Preconditions.areEqual.
     */
    public static final String clearMethod;
    /**
     * Name of the call() method that makes BlockNotificationBar update its notification.
     */
    public static final String toggleMethod;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        clearMethod = StringDecoder.decode(new byte[]{}, new byte[]{});
        toggleMethod = StringDecoder.decode(new byte[]{}, new byte[]{});
        uriHelper = new UriHelper(null);
    }

    /**
     * The returned Bundle is always empty. A method name that matches neither constant does
     * nothing.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        Preconditions.requireNotNullParameter(method, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Bundle result = new Bundle();
        if (Preconditions.areEqual(method, clearMethod)) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // Without notification access, the bar is removed outright instead of refreshed, and
            // the shared notificationShown flag is cleared to match.
            if (!NotificationAccess.isEnabled()) {
                NotificationManager manager = (NotificationManager) BaseApplication.appContext
                        .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // 17061 must match the id the bar notification was posted with, or cancel removes
                // nothing.
                manager.cancel(17061);
                BlockNotificationBar.notificationShown = false;
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                // Refresh the bar notification after a short delay
                Runnable refresh = BlockNotificationBar::refreshBar;
                Runnable task = () -> BlockNotificationBar.refreshAsync(refresh);
                // The refresh starts about 1000 ms after call returns, on mainHandler's thread,
                // with refreshBar passed to refreshAsync as the work to run.
                BlockNotificationBar.mainHandler.postDelayed(task, 1000L);
            }
        } else if (Preconditions.areEqual(method, toggleMethod)) {
            // Unlike the clear branch, this path does not check notification access first.
            BlockNotificationBar.INSTANCE.updateNotification(false);
        }
        return result;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * query, insert, delete, update and getType store nothing. Each only checks its URI argument
     * and returns null or 0.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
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
    public String getType(Uri uri) {
        Preconditions.requireNotNullParameter(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return null;
    }

    /**
     * The constructor ignores its marker argument. The helper keeps no state and derives
     * everything from the Context it is given.
     */
    public static final class UriHelper {
        public UriHelper(ShapeConstants marker) {
        }

        /**
         * The URI is a decoded prefix, then the context's package name, then a decoded suffix, so
         * it differs per app package.
         */
        public final Uri buildUri(Context context) {
            return Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName()
                             + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        /**
         * Takes its Context from BaseApplication.appContext, so callers need none. The receiver
         * calls this from a worker thread after deleting rows.
         */
        public final void notifyChanged() {
            Context context = BaseApplication.appContext;
            Preconditions.requireNotNullMessage(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Uri buildUri = buildUri(context);
            Preconditions.requireNotNullObject(buildUri);
            DensityUtils.notifyUriChanged(buildUri, StringDecoder.decode(new byte[]{}, new byte[]{}), null, null);
        }
    }
}
