/*
 * Clears the organizer's block on the package named in an incoming broadcast's data URI. onReceive
 * filters on one action and on a boolean extra that must be absent or false. It then takes the
 * package name from the URI's scheme-specific part and removes it from BlockedPackageStore at
 * once. The package's blocked-notification rows are then deleted on ExecutorHolder's executor,
 * after which observers of NotificationOrganizerBarProvider's URI are notified.
 */
package com.oh.app.modules.notificationorganizer;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;

import nc.renaelcrepus.appcache.BaseApplication;
import nc.renaelcrepus.appcache.BlockedPackageStore;
import nc.renaelcrepus.appcache.ExecutorHolder;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class NotificationOrganizerReceiver extends BroadcastReceiver {

    public final String tag;

    public NotificationOrganizerReceiver() {
        this.tag = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), intent);
        if (intent != null) {
            if (!TextUtils.isEmpty(intent.getAction())) {
                // The extra defaults to false, so an intent without it passes, while one carrying
                // true is ignored.
                if (TextUtils.equals(intent.getAction(), StringDecoder.decode(new byte[]{}, new byte[]{}))
                        && !intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                    Uri data = intent.getData();
                    if (data != null) {
                        // For a URI such as package:com.example.app, the scheme-specific part is
                        // com.example.app. An empty part stops processing.
                        String schemeSpecificPart = data.getSchemeSpecificPart();
                        if (!TextUtils.isEmpty(schemeSpecificPart)) {
                            Preconditions.requireNotNullMessage(schemeSpecificPart,
                                                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                            // The store is updated on the receiver thread before the deletion task
                            // is queued, so the unblock stands even if that task fails.
                            BlockedPackageStore.unblockPackage(schemeSpecificPart);
                            // The provider delete runs on the executor, off the broadcast thread.
                            // Passing this satisfies removeBlocked's receiver check.
                            ExecutorHolder.executor.execute(() -> removeBlocked(schemeSpecificPart, this));
                        }
                    }
                }
            }
        }
    }

    // Deletes the package's blocked notifications and refreshes the bar
    public static final void removeBlocked(String packageName, NotificationOrganizerReceiver receiver) {
        // The receiver argument is only checked, never otherwise used.
        Preconditions.requireNotNullParameter(receiver, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            ContentResolver contentResolver = BaseApplication.appContext.getContentResolver();
            BlockedNotificationProvider.BlockedNotificationUris blockedNotificationUris = BlockedNotificationProvider.uris;
            Context context = BaseApplication.appContext;
            Preconditions.requireNotNullMessage(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Deletes through the blocked-notification provider's URI with a decoded selection
            // whose one argument is the package name. The returned row count is only passed to
            // Preconditions.concat.
            int delete = contentResolver.delete(blockedNotificationUris.getInsertedUri(context),
                                                StringDecoder.decode(new byte[]{}, new byte[]{}), new String[]{packageName});
            Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), delete);
            // Reached only if the delete did not throw.
            NotificationOrganizerBarProvider.uriHelper.notifyChanged();
        } catch (Exception e) {
            // Any failure, such as a null appContext or a provider error, is printed and dropped,
            // and the package stays unblocked in BlockedPackageStore.
            e.printStackTrace();
        }
    }
}
