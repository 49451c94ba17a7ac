/*
 * Routes media button broadcasts to components in this app's own package. onReceive looks up
 * services that accept the MEDIA_BUTTON action and forwards the intent to the one it finds.
 * findMediaButtonReceiver does the same lookup for broadcast receivers and returns the matching
 * component name.
 */
package nc.renaelcrepus.appcache;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

import java.util.List;

public class MediaButtonReceiver extends BroadcastReceiver {
    /** Hands a media button press on to the app's service that takes MEDIA_BUTTON intents. */
    @Override
    public void onReceive(Context context, Intent intent) {
        // Null intents and any other action are ignored.
        if (intent == null || !"android.intent.action.MEDIA_BUTTON".equals(intent.getAction())) {
            return;
        }
        Intent query = new Intent("android.intent.action.MEDIA_BUTTON");
        query.setPackage(context.getPackageName());
        List<ResolveInfo> services = context.getPackageManager().queryIntentServices(query, 0);
        // The intent is forwarded only when exactly one service matches. With zero or several
        // matches the press goes unhandled.
        if (services.size() != 1) {
            return;
        }
        // The incoming intent itself is retargeted, so its extras, such as the key event, travel
        // to the service.
        intent.setComponent(new ComponentName(context, services.get(0).serviceInfo.name));
        context.startService(intent);
    }

    public static ComponentName findMediaButtonReceiver(Context context) {
        Intent intent = new Intent("android.intent.action.MEDIA_BUTTON");
        intent.setPackage(context.getPackageName());
        List<ResolveInfo> queryBroadcastReceivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
        ComponentName componentName = null;
        // Exactly one receiver gives its component name. No receivers, or more than one, give
        // null.
        if (queryBroadcastReceivers.size() == 1) {
            ActivityInfo activityInfo = queryBroadcastReceivers.get(0).activityInfo;
            componentName = new ComponentName(activityInfo.packageName, activityInfo.name);
        } else {
            if (queryBroadcastReceivers.size() <= 1) {
                return null;
            }
        }
        return componentName;
    }
}
