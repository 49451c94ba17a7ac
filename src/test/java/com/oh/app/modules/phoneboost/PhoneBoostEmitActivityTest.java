/*
 * Checks phone boost end to end: opened with the home page's flags, the activity stops the
 * installed test apps except the one on the ignore list, shows a freed-memory percentage,
 * finishes, and leaves a BoostResult in Navigator. A second test draws RocketView at rest and at
 * half launch, then counts the contours of its body path.
 */
package com.oh.app.modules.phoneboost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PathMeasure;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.modules.SpeedApps;
import com.oh.app.modules.phoneboost.view.RocketView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import nc.renaelcrepus.appcache.BoostResult;
import nc.renaelcrepus.appcache.IgnoreListManager;
import nc.renaelcrepus.appcache.Navigator;

/** Phone boost: stops every running app but those on the boost ignore list, then shows the memory freed. */
@RunWith(RobolectricTestRunner.class)
public class PhoneBoostEmitActivityTest {

    @After
    public void clearIgnoreList() {
        // The ignore list is static, so the package is taken off it to keep it from reaching other
        // tests.
        IgnoreListManager.ignoredPackages.remove("com.test.zignored");
    }

    @Test
    public void stopsTheRunningAppsButTheIgnoredOneAndShowsTheFreedMemory() throws Exception {
        ActivityManager am = SpeedApps.activityManager();
        // five apps with icons: four icons fly into the rocket, all five are stopped (in the order listed)
        for (int i = 1; i <= 5; i++) {
            SpeedApps.install("com.test.app" + i);
        }
        // The ignored app is installed after the five, so app5 can still be the last one stopped
        // only because this one is passed over.
        SpeedApps.install("com.test.zignored");
        IgnoreListManager.ignoredPackages.add("com.test.zignored");

        // as the home page opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhoneBoostEmitActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PhoneBoostEmitActivity activity = Robolectric.buildActivity(PhoneBoostEmitActivity.class, intent).setup().get();
        // The label must hold a bare integer; parseInt fails the test if any other text is in it.
        int freedPercent = Integer.parseInt(((TextView) activity.findViewById(R.id.numberLabel)).getText().toString());
        assertTrue(freedPercent > 0);

        // Waits for the activity to finish by itself once the apps have been stopped.
        SpeedApps.waitUntil(activity::isFinishing, Duration.ofMillis(200), 60);
        // getBackgroundPackage gives the last package stopped, so app5 shows the apps were stopped
        // in install order, skipping the ignored one.
        assertEquals("com.test.app5", shadowOf(am).getBackgroundPackage());
        assertTrue(activity.isFinishing());
        // The result handed on to the next screen carries a positive size.
        assertTrue(((BoostResult) Navigator.current).size > 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theRocketDrawsOneTrailAFrame() {
        RocketView rocket = new RocketView(RuntimeEnvironment.getApplication(), null);
        rocket.layout(0, 0, 400, 1600);
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 1600, Bitmap.Config.ARGB_8888));
        rocket.draw(canvas);
        // Draws a second frame at half launch; the trail of both frames must not pile up in
        // bodyPath.
        rocket.launchProgress = 0.5f;
        rocket.draw(canvas);
        PathMeasure trail = new PathMeasure(rocket.bodyPath, false);
        // The count starts at one because a new PathMeasure already sits on the first contour, and
        // nextContour only moves to the ones after it.
        int contours = 1;
        while (trail.nextContour()) {
            contours++;
        }
        assertEquals(1, contours);
    }
}
