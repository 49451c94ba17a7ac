/*
 * Timer task that adds one segment per run to a line drawn on a NetworkStabilityView and stops
 * when stepCount reaches 10. Each run moves the current point into the last-point fields and picks
 * a new point. It then posts render to the view's thread, which draws from the previous point to
 * the new one onto the back bitmap and invalidates the view.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.oh.app.modules.wifisecurity.view.NetworkStabilityView;

import java.util.Timer;
import java.util.TimerTask;

import kotlin.jvm.functions.Function0;

public final class WaveAnimationTask extends TimerTask {
    public final Timer timer;
    public final NetworkStabilityView view;
    public final Function0<Unit> onFinish;

    public WaveAnimationTask(NetworkStabilityView view, Timer timer, Function0<Unit> onFinish) {
        this.view = view;
        this.timer = timer;
        this.onFinish = onFinish;
    }

    @Override
    public void run() {
        view.lastEnd = view.end;
        view.lastStart = view.start;

        view.start = ++view.stepCount * view.unitWidth;
        // x advances by unitWidth per step, so step 3 gives 3 × unitWidth. y is height minus 40 to
        // 65 (inclusive) steps of unitHeight; with height 800, unitHeight 2 and a draw of 50, y is
        // 700.
        view.end = view.height - view.unitHeight * kotlin.ranges.RangesKt.random(new kotlin.ranges.IntRange(40, 65), kotlin.random.Random.Default);

        view.post(() -> render(view));

        // Cancelling stops later runs, and onFinish is invoked here on the timer thread.
        if (view.stepCount == 10) {
            timer.cancel();
            onFinish.invoke();
        }
    }

    /**
     * Draws the segment from the previous point to the current one.
     */
    public static final void render(NetworkStabilityView view) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Bitmap bitmap = view.backBitmap;
        if (bitmap == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        Canvas canvas = new Canvas(bitmap);
        canvas.drawLine(
                view.lastStart,
                view.lastEnd,
                view.start,
                view.end,
                view.strokePaint
        );

        canvas.save();
        canvas.restore();
        view.invalidate();
    }
}
