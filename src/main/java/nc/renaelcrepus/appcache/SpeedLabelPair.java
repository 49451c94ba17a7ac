package nc.renaelcrepus.appcache;

import android.animation.ValueAnimator;
import android.widget.TextView;

import java.util.Locale;

/**
 * A speed shown as a number and its unit (bytes a second as KB/s or MB/s). A new value counts up or down to it; a
 * change that comes while the count runs is dropped unless forced, as the dial's arc does (ArcView).
 */
public final class SpeedLabelPair {
    public final TextView numLabel;
    public final TextView unitLabel;
    public long value;
    public ValueAnimator animator;

    public SpeedLabelPair(TextView numLabel, TextView unitLabel) {
        this.numLabel = numLabel;
        this.unitLabel = unitLabel;
    }

    public final void updateValue(long bytesPerSecond, boolean force) {
        ValueAnimator running = this.animator;
        if (running != null && running.isRunning()) {
            if (!force) {
                return;
            }
            running.cancel();
        }
        ValueAnimator animator = ValueAnimator.ofFloat((float) this.value, (float) bytesPerSecond);
        animator.setDuration(300L);
        animator.addUpdateListener(update -> show((long) (float) (Float) update.getAnimatedValue()));
        this.animator = animator;
        this.value = bytesPerSecond;
        animator.start();
    }

    public final void show(long bytesPerSecond) {
        if (bytesPerSecond < 1024L * 1024L) {
            numLabel.setText(String.valueOf(bytesPerSecond / 1024L));
            unitLabel.setText("KB/s");
        } else {
            numLabel.setText(String.format(Locale.US, "%.1f", bytesPerSecond / (1024f * 1024f)));
            unitLabel.setText("MB/s");
        }
    }
}
