/*
 * Checks that Robolectric builds the manifest's Application as OptApplication and that its start
 * ran. BaseApplication.instance must point at that object, and LaunchRecorder must be initialized
 * with a positive first-launch time.
 */
package com.oh.app;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nc.renaelcrepus.appcache.BaseApplication;
import nc.renaelcrepus.appcache.LaunchRecorder;

@RunWith(RobolectricTestRunner.class)
public class OptApplicationTest {

    @Test
    public void applicationFromManifestRunsItsStart() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof OptApplication);
        assertSame(application, BaseApplication.instance);
        assertTrue(LaunchRecorder.initialized);
        assertTrue(LaunchRecorder.firstLaunchTime > 0);
    }
}
