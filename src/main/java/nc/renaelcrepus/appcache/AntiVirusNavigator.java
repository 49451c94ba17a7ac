package nc.renaelcrepus.appcache;

import android.content.Intent;
import android.net.Uri;

/**
 * Antivirus details: asks the system to uninstall a dangerous app (the user confirms it there); the details page
 * goes on with the next app when it comes back (AntiVirusDetailActivity.onRestart).
 */
public final class AntiVirusNavigator {
    public static final void startUninstall(String packageName, CharSequence appName) {
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            BaseApplication.appContext.startActivity(intent);
        } catch (RuntimeException e) {
            // no uninstaller on this device: the app stays and is shown again on return
            e.printStackTrace();
        }
    }
}
