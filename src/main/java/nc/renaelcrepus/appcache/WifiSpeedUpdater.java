/*
 * Pushes one measured speed into the Wi-Fi speed test screen. Both speed labels get the value, and
 * the arc view animates to the angle the activity computes for that speed.
 */
package nc.renaelcrepus.appcache;

import com.oh.app.R;
import com.oh.app.modules.wifisecurity.WifiSecurityTestSpeedActivity;
import com.oh.app.modules.wifisecurity.view.ArcView;

public final class WifiSpeedUpdater extends LambdaBase {
    public static final void updateSpeed(WifiSecurityTestSpeedActivity activity, long speed) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A finishing activity is left untouched, so no views of a closing screen are updated.
        if (activity.isFinishing()) {
            return;
        }
        // Both labels must be set, and a missing one raises an uninitialized-property error. If
        // only the upload label is missing, the dash label has already been updated when the error
        // is raised.
        SpeedLabelPair dashSpeedLabel = activity.dashSpeedLabel;
        if (dashSpeedLabel != null) {
            dashSpeedLabel.updateValue(speed, false);
            SpeedLabelPair uploadSpeedLabel = activity.uploadSpeedLabel;
            if (uploadSpeedLabel != null) {
                uploadSpeedLabel.updateValue(speed, false);
                ((ArcView) activity.findCachedView(R.id.arcView)).animateToAngle(WifiSecurityTestSpeedActivity.speedToAngle(activity, speed), false);
                return;
            }
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    protected WifiSpeedUpdater() {
        super(0);
    }
}
