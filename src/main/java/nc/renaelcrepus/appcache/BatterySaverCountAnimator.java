/*
 * Counts the saved-minutes figure upward on the battery saver screen in animated steps, then opens
 * the done page. Each time the bottom view reports a finished cycle, onCycleEnd reads the minute
 * currently shown, picks a random step and plays a 900 ms animator. During that animation,
 * updateMinute writes the start minute plus the step scaled by progress into the time view. When
 * all cycles end, the final minute count is converted to milliseconds and handed to the done page
 * before the activity finishes.
 */
package nc.renaelcrepus.appcache;

import android.animation.ValueAnimator;

import com.oh.app.R;
import com.oh.app.modules.batterysaver.BatterySaverOptimizeActivity;
import com.oh.app.modules.batterysaver.view.FormatTimeView;
import com.oh.app.modules.batterysaver.view.OptimizeBottomView;
import com.oh.app.modules.donepage.DonePageUtils;

public final class BatterySaverCountAnimator implements OptimizeBottomView.AnimationCallback {
    /**
     * Minute value shown when the current cycle began; updateMinute adds the animated step to it.
     */
    public int startMinute;
    public final BatterySaverOptimizeActivity activity;
    public final int targetMinutes;
    public final ValueAnimator animator;


    public BatterySaverCountAnimator(BatterySaverOptimizeActivity activity, int targetMinutes) {
        this.activity = activity;
        this.targetMinutes = targetMinutes;
        this.animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.animator.setDuration(900L);
    }

    /**
     * Example: startMinute 20, interval 12, fraction 0.5 gives 20 + 6 = 26 minutes shown.
     */
    public static final void updateMinute(BatterySaverOptimizeActivity activity, BatterySaverCountAnimator counter, int interval, ValueAnimator animator) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(counter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        FormatTimeView formatTimeView = (FormatTimeView)activity.findCachedView(R.id.batterySaverOptimizeTimeView);
        int v = counter.startMinute + ((int)(animator.getAnimatedFraction() * interval));
        formatTimeView.setMinute(v);
    }

    @Override  // com.oh.app.modules.batterysaver.view.OptimizeBottomView$AnimationCallback
    public void onAllCyclesEnd() {
        // Skipped once the activity is finishing, so the done page is not opened twice or over a
        // closing screen.
        if(!this.activity.isFinishing()) {
            TimeTracker.record(System.currentTimeMillis());
            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
            String s = this.activity.getString(R.string.battery_saver_title);
            Preconditions.requireNotNullMessage(s, StringDecoder.decode(new byte[]{}, new byte[]{}));
            doneParam.setTitle(s);
            String s1 = this.activity.getString(R.string.battery_saver_done_desc_title);
            Preconditions.requireNotNullMessage(s1, StringDecoder.decode(new byte[]{}, new byte[]{}));
            doneParam.setDescription(s1);
            // Converts the shown minutes to milliseconds, e.g. 26 minutes becomes 26 * 60 * 1000 =
            // 1,560,000.
            doneParam.fileSize = ((FormatTimeView)this.activity.findCachedView(R.id.batterySaverOptimizeTimeView)).getMinute() * 60 * 1000L;
            DonePageUtils.INSTANCE.startPreActivity(this.activity, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.activity.finish();
        }
    }

    @Override  // com.oh.app.modules.batterysaver.view.OptimizeBottomView$AnimationCallback
    public void onCycleEnd() {
        this.startMinute = ((FormatTimeView)this.activity.findCachedView(R.id.batterySaverOptimizeTimeView)).getMinute();
        // Caps the target at 30. Above 10 the step is 3 to 5 tenths of it, e.g. target 45 gives v
        // = 30 and a draw of 4 gives 4 * 30 / 10 = 12. At 10 or less the step is simply 3 to 5
        // minutes.
        int v = Math.min(this.targetMinutes, 30);
        int intervalMin = v > 10 ? ((int)((float)(kotlin.random.Random.Default.nextInt(3) + 3) * v / 10)) : kotlin.random.Random.Default.nextInt(3) + 3;
        // The lambda captures this cycle's intervalMin, so each cycle counts from its own start
        // minute by its own random step.
        this.animator.addUpdateListener((ValueAnimator updatedAnimator) -> BatterySaverCountAnimator.updateMinute(this.activity, this, intervalMin, updatedAnimator));
        this.animator.start();
    }
}
