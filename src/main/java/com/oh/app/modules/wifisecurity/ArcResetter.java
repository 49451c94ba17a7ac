/*
 * Returns the speed dial to zero on the UI thread by setting the dash speed label to 0 and
 * animating the arc back to the angle that speedToAngle gives for speed 0.
 */
package com.oh.app.modules.wifisecurity;

import com.oh.app.R;
import com.oh.app.modules.wifisecurity.view.ArcView;

import nc.renaelcrepus.appcache.LambdaBase;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.SpeedLabelPair;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.Unit;

public final class ArcResetter extends LambdaBase {

    public static final void resetArc(WifiSecurityTestSpeedActivity wifiSecurityTestSpeedActivity) {
        // Skips the UI work once the activity is closing.
        if (wifiSecurityTestSpeedActivity.isFinishing()) {
            return;
        }
        final SpeedLabelPair speedLabelPair = wifiSecurityTestSpeedActivity.dashSpeedLabel;
        if (speedLabelPair == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Reached only when onCreate has not yet assigned the label, so the method always ends
            // with an exception in that case.
            throw null;
        }

        // Passes true to both the label and the arc, where the live sample updates pass false.
        speedLabelPair.updateValue(0L, true);
        ((ArcView) wifiSecurityTestSpeedActivity.findCachedView(R.id.arcView)).animateToAngle(
                WifiSecurityTestSpeedActivity.speedToAngle(wifiSecurityTestSpeedActivity, 0L), true);
    }

    protected ArcResetter() {
        super(0);
    }
}
