package nc.renaelcrepus.appcache;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.oh.app.modules.wifisecurity.view.NetworkStabilityView;

import java.util.Timer;
import java.util.TimerTask;

public final class WaveAnimationTask extends TimerTask {
    public final Timer timer;
    public final NetworkStabilityView view;
    public final Supplier<Unit> onFinish;

    public WaveAnimationTask(NetworkStabilityView view, Timer timer, Supplier<Unit> onFinish) {
        this.view = view;
        this.timer = timer;
        this.onFinish = onFinish;
    }

    @Override
    public void run() {
        view.lastEnd = view.end;
        view.lastStart = view.start;

        view.start = ++view.stepCount * view.stepWidth;
        view.end = view.baseline - view.stepHeight * RangeRandom.random(new IntRange(40, 65), RandomSource.DEFAULT);

        view.post(() -> render(view));

        if (view.stepCount == 10) {
            timer.cancel();
            onFinish.get();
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
