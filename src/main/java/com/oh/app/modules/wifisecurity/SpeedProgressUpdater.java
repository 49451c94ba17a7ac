/*
 * Pushes one measured speed sample to the screen. It records the sample as the activity's current
 * speed, writes it to both the dash and download labels, and animates the arc to the angle from
 * speedToAngle. runSpeedTest posts it to the UI thread once per 100 ms tick.
 */
package com.oh.app.modules.wifisecurity;

import com.oh.app.R;
import com.oh.app.modules.wifisecurity.view.ArcView;

import nc.renaelcrepus.appcache.LambdaBase;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.SpeedLabelPair;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.Unit;

public final class SpeedProgressUpdater extends LambdaBase {

    public static final void updateSpeed(WifiSecurityTestSpeedActivity wifiSecurityTestSpeedActivity, final long index) {
        if (wifiSecurityTestSpeedActivity.isFinishing()) {
            return;
        }
        // Stored before the label checks, so currentSpeed holds the latest sample even when a
        // later check throws; the done page reads this value.
        wifiSecurityTestSpeedActivity.currentSpeed = index;
        SpeedLabelPair speedLabelPair = wifiSecurityTestSpeedActivity.dashSpeedLabel;
        if (speedLabelPair == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        speedLabelPair.updateValue(index, false);
        SpeedLabelPair speedLabelPair2 = wifiSecurityTestSpeedActivity.downloadSpeedLabel;
        if (speedLabelPair2 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        speedLabelPair2.updateValue(index, false);
        ArcView arcView = (ArcView) wifiSecurityTestSpeedActivity.findCachedView(R.id.arcView);
        // The false flag matches the dash and download label updates above, unlike the true flag
        // used when the dial is reset.
        arcView.animateToAngle(WifiSecurityTestSpeedActivity.speedToAngle(wifiSecurityTestSpeedActivity, index), false);
    }

    protected SpeedProgressUpdater() {
        super(0);
    }
}
