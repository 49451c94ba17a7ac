/*
 * Zero-argument function that, unless the speed-test activity is finishing, sorts its current and
 * total speed into the same five ranges, decodes a string for each, and then calls
 * TaskExecutor.prepare. It always returns Unit.INSTANCE, so the return value carries no data.
 */
package nc.renaelcrepus.appcache;

import com.oh.app.modules.wifisecurity.WifiSecurityTestSpeedActivity;

import kotlin.jvm.functions.Function0;

public final class WifiSpeedTestTask extends LambdaBase implements Function0<Unit> {

    public WifiSpeedTestTask(WifiSecurityTestSpeedActivity activity) {
        super(0);
        this.activity = activity;
    }

    public final WifiSecurityTestSpeedActivity activity;

    @Override
    public Unit invoke() {
        // Once the activity is finishing, nothing is read or prepared.
        if (!activity.isFinishing()) {
            WifiSecurityTestSpeedActivity wifiSecurityTestSpeedActivity = activity;
            long currentSpeed = wifiSecurityTestSpeedActivity.currentSpeed;
            // Ranges are inclusive and adjacent: 0 to 1,048,576, then up to 2,097,152, 5,242,880
            // and 52,428,800; for example, 3,000,000 lands in the third. Negative values and
            // anything above 52,428,800 take the last branch.
            if (0L <= currentSpeed && currentSpeed <= 1024 * 1024) {
                StringDecoder.decode(new byte[] {}, new byte[] {});
            } else if (1024 * 1024 + 1 <= currentSpeed && currentSpeed <= 2 * 1024 * 1024) {
                StringDecoder.decode(new byte[] {}, new byte[] {});
            } else if (2 * 1024 * 1024 + 1 <= currentSpeed && currentSpeed <= 5 * 1024 * 1024) {
                StringDecoder.decode(new byte[] {}, new byte[] {});
            } else if (5 * 1024 * 1024 + 1 <= currentSpeed && currentSpeed <= 50 * 1024 * 1024) {
                StringDecoder.decode(new byte[] {}, new byte[] {});
            } else {
                StringDecoder.decode(new byte[] {}, new byte[] {});
            }

            // totalSpeed is bucketed with the same bounds as currentSpeed.
            long totalSpeed = wifiSecurityTestSpeedActivity.totalSpeed;
            if (0L <= totalSpeed && totalSpeed <= 1024 * 1024) {
                StringDecoder.decode(new byte[] {}, new byte[] {});
            } else if (1024 * 1024 + 1 <= totalSpeed && totalSpeed <= 2 * 1024 * 1024) {
                StringDecoder.decode(new byte[] {}, new byte[] {});
            } else if (2 * 1024 * 1024 + 1 <= totalSpeed && totalSpeed <= 5 * 1024 * 1024) {
                StringDecoder.decode(new byte[] {}, new byte[] {});
            } else if (5 * 1024 * 1024 + 1 <= totalSpeed && totalSpeed <= 50 * 1024 * 1024) {
                StringDecoder.decode(new byte[] {}, new byte[] {});
            } else {
                StringDecoder.decode(new byte[] {}, new byte[] {});
            }

            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            StringDecoder.decode(new byte[] {}, new byte[] {});
            // Runs after all the decodes, and only while the activity is still active.
            TaskExecutor.prepare();
        }
        return Unit.INSTANCE;
    }

}
