package nc.renaelcrepus.appcache;

import android.animation.ValueAnimator;

import com.oh.app.main.home.view.ScanView;

import kotlin.jvm.functions.Function0;

/**
 * Starts the home page's scan loop once the first scan's hexagons have faded: every two seconds two ripples
 * spread and the clean button beats ({@link ScanLoopStartListener} at the start, {@link ScanLoopRepeatListener} at
 * each round, which also ends the loop when the scan view stops animating).
 */
public final class StartScanAnimation extends LambdaBase implements Function0<Unit> {
    public final ScanView scanView;

    public StartScanAnimation(ScanView scanView) {
        super(0);
        this.scanView = scanView;
    }

    @Override
    public Unit invoke() {
        scanView.animating = true;
        if (scanView.animator == null) {
            ValueAnimator loop = ValueAnimator.ofFloat(0.0f, 1.0f);
            loop.setDuration(2000L);
            loop.setRepeatCount(ValueAnimator.INFINITE);
            loop.addListener(new ScanLoopStartListener(scanView));
            loop.addListener(new ScanLoopRepeatListener(scanView));
            scanView.animator = loop;
        }
        if (!scanView.animator.isRunning()) {
            scanView.animator.start();
        }
        return Unit.INSTANCE;
    }
}
