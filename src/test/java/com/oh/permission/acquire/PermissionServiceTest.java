/*
 * Makes PermissionService the target of the bind JunkScanManager performs, and grants CAMERA but
 * not READ_CONTACTS. acquire then runs twice: once with this app's accessibility service listed as
 * enabled in the secure settings, once with accessibility turned off. Each run records the
 * callbacks as strings in heard, and acquire() returns once a "size" entry has arrived.
 */
package com.oh.permission.acquire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import nc.renaelcrepus.appcache.JunkScanManager;

/**
 * The acquiring service, bound through JunkScanManager: with the accessibility service on, each permission is a
 * step and the session ends with the count of those held; with it off nothing is acquired.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();

    @Test
    public void acquiresOnlyWithTheAccessibilityServiceOn() throws InterruptedException {
        PermissionService service = Robolectric.buildService(PermissionService.class).create().get();
        // Robolectric hands this binder to any bindService call for the component, so
        // JunkScanManager talks to the service created above.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, PermissionService.class),
                service.onBind(new Intent(app, PermissionService.class)));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        List<String> permissions = Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS);

        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 1);
        // The enabled-services entry names this package's AccessibilityHelper in the
        // package/.Class short form.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/.AccessibilityHelper");
        acquire(permissions);
        // For each permission there is a progress entry with its index, then a found entry saying
        // whether it is held. The final size entry counts held permissions over all of them, 1 of
        // 2. No "finish" is expected.
        assertEquals(Arrays.asList("start", "progress 0", "found 0 true " + Manifest.permission.CAMERA, "progress 1",
                "found 1 false " + Manifest.permission.READ_CONTACTS, "size 1/2"), heard);

        heard.clear();
        // Only ACCESSIBILITY_ENABLED is changed here; the service entry stays as written above.
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED, 0);
        acquire(permissions);
        assertFalse(heard.contains("start"));
        // With accessibility off, the run still ends with a size entry, reporting 0 of 2.
        assertEquals("size 0/2", heard.get(heard.size() - 1));
    }

    private void acquire(List<String> permissions) throws InterruptedException {
        JunkScanManager.INSTANCE.acquire(permissions, new JunkScanManager.ScanCallback() {
            public void onProgress(int state) { heard.add("progress " + state); }
            public void onStart() { heard.add("start"); }
            public void onFinish() { heard.add("finish"); }
            public void onItemFound(int index, boolean found, String name) {
                heard.add("found " + index + " " + found + " " + name);
            }
            public void onSizeChanged(int current, int total) { heard.add("size " + current + "/" + total); }
        });
        // Polls up to 200 times, 10 ms apart (about 2 s), draining the main looper, until the last
        // entry starts with "size".
        for (int i = 0; i < 200 && (heard.isEmpty() || !heard.get(heard.size() - 1).startsWith("size")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
