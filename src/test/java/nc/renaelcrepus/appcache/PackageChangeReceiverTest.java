/*
 * Installs a package in the shadow PackageManager, sends the receiver added and removed
 * broadcasts, and checks AppLabelProvider's labels and installedApps maps after each one. The
 * label for the added package is polled for because it appears later; the removals are checked
 * right away.
 */
package nc.renaelcrepus.appcache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.TimeUnit;

/** The package receiver keeps the app caches in step: an added app is cached, a removed one dropped. */
@RunWith(RobolectricTestRunner.class)
public class PackageChangeReceiverTest {

    @Test
    public void cachesAnAddedAppAndDropsARemovedOne() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The result of await is ignored, so a slow first load only delays the test by up to 10 s.
        AppLabelProvider.loadLatch.await(10, TimeUnit.SECONDS); // the first load is over
        PackageInfo info = new PackageInfo();
        info.packageName = "com.example.notes";
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = info.packageName;
        // The package manager returns nonLocalizedLabel as the label, so "Notes" is the value
        // expected in the cache.
        info.applicationInfo.nonLocalizedLabel = "Notes";
        shadowOf(app.getPackageManager()).installPackage(info);
        Uri data = Uri.parse("package:com.example.notes");
        PackageChangeReceiver receiver = new PackageChangeReceiver();

        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, data));
        // Polls up to 100 times, 20 ms apart, about 2 s.
        for (int i = 0; i < 100 && !AppLabelProvider.labels.containsKey(info.packageName); i++) {
            Thread.sleep(20);
        }
        assertEquals("Notes", AppLabelProvider.labels.get(info.packageName));
        assertTrue(AppLabelProvider.installedApps.containsKey(info.packageName));

        // an update removes and adds back: the cache stays
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, data).putExtra(Intent.EXTRA_REPLACING, true));
        // With EXTRA_REPLACING true, the entry is kept.
        assertTrue(AppLabelProvider.installedApps.containsKey(info.packageName));
        // A plain removal drops the package from both maps.
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, data));
        assertFalse(AppLabelProvider.installedApps.containsKey(info.packageName));
        assertFalse(AppLabelProvider.labels.containsKey(info.packageName));
    }
}
