/*
 * Shows a stability value parsed by measurePing by writing it into the stability title with the
 * number highlighted, then restarts the wave animation on the stability view. The timer task
 * receives a callback that, once invoked, waits two seconds, opens the done page with the value
 * and both speed fields, and finishes the activity. Each call builds its own Timer and callback.
 */
package com.oh.app.modules.wifisecurity;

import android.text.SpannableString;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.wifisecurity.view.NetworkStabilityView;

import java.util.Timer;

import kotlin.jvm.functions.Function0;

import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.LambdaBase;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.Unit;
import nc.renaelcrepus.appcache.WaveAnimationTask;

public final class StabilityUpdater extends LambdaBase {

    public static final void updateStability(WifiSecurityTestSpeedActivity wifiSecurityTestSpeedActivity, final long index) {
        if (wifiSecurityTestSpeedActivity.isFinishing()) {
            return;
        }
        TextView stabilityTitleView = (TextView) wifiSecurityTestSpeedActivity.findCachedView(R.id.stabilityTitleView);

        String content = wifiSecurityTestSpeedActivity.getResources().getString(R.string.wifi_security_speed_test_stability_text, Long.valueOf(index));
        SpannableString spannableString = new SpannableString(content);
        // Colors the number on the assumption that it starts at character 6 of the formatted text;
        // for example, the value 42 gives a span from 6 to 8.
        DensityUtils.applyColorSpan(
                spannableString, R.color.degree_text_selected, 6, String.valueOf(index).length() + 6);
        stabilityTitleView.setText(spannableString);
        NetworkStabilityView networkStabilityView = (NetworkStabilityView) wifiSecurityTestSpeedActivity.findCachedView(R.id.stabilityView);

        // Opens the done page shortly after the stability animation has finished.
        final class StabilityFinishCallback extends LambdaBase implements Function0<Unit> {

            public static final void showDonePage(final WifiSecurityTestSpeedActivity activity, final long ping) {
                // Both speeds are read on the UI thread when the delayed post fires, so they hold
                // the last values written by the speed sampling and download steps.
                final long currentSpeed = activity.currentSpeed;
                final long totalSpeed = activity.totalSpeed;
                if (activity.isFinishing()) {
                    return;
                }
                DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
                String string = activity.getString(R.string.wifi_security_speed_test);
                doneParam.setTitle(string);
                String string2 = activity.getString(R.string.wifi_security_speed_test_finished);
                doneParam.setDescription(string2);
                // The stability value goes into timestampMillis, currentSpeed into durationMillis
                // and totalSpeed into flags, as the field names stand.
                doneParam.timestampMillis = ping;
                doneParam.durationMillis = currentSpeed;
                doneParam.flags = totalSpeed;

                DonePageUtils.INSTANCE.startPreActivity(activity, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // After this call, any later callback sees isFinishing and does nothing.
                activity.finish();
            }

            @Override
            public Unit invoke() {
                if (!wifiSecurityTestSpeedActivity.isFinishing()) {
                    WifiSecurityTestSpeedActivity activity = wifiSecurityTestSpeedActivity;
                    // The 2000 ms delay keeps the finished animation on screen before the screen
                    // is left, and showDonePage checks isFinishing again when the post runs.
                    activity.mainHandler.postDelayed(() -> showDonePage(activity, index), 2000L);
                }
                return Unit.INSTANCE;
            }

            public StabilityFinishCallback() {
                super(0);
            }
        }

        StabilityFinishCallback finishCallback = new StabilityFinishCallback();

        if (networkStabilityView == null) {
            throw new NullPointerException();
        }
        // Negative values leave the view untouched and schedule no task, so this call never leads
        // to the done page.
        if (index >= 0L) {
            networkStabilityView.lastStart = 0.0F;
            // Resets the previous and next wave points to zero and half the view height before the
            // timer starts moving them.
            float centerY = networkStabilityView.lastEnd = networkStabilityView.height / 2.0F;
            networkStabilityView.start = 0.0F;
            networkStabilityView.end = centerY;
            Timer timer = new Timer();
            // The first run happens after 100 ms and then repeats every 1000 ms on the timer's
            // thread until the task stops it.
            timer.schedule(new WaveAnimationTask(networkStabilityView, timer, finishCallback), 100L, 1000L);
        }
    }

    protected StabilityUpdater() {
        super(0);
    }
}
