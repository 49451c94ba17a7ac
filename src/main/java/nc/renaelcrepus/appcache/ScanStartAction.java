/*
 * Callback that starts the scan screen's opening transition. It animates two ints from 255 to 0
 * over 250 ms with linear timing, one feeding the inner hexagon border and one the outer hexagon
 * background. Both animators start in the same call, so they run together. The outer one's
 * listener also gets a StartScanAnimation built from the same scan view.
 */
package nc.renaelcrepus.appcache;

import kotlin.jvm.functions.Function0;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.oh.app.R;
import com.oh.app.main.home.view.HexagonInnerBorderView;
import com.oh.app.main.home.view.HexagonOuterBackgroundView;
import com.oh.app.main.home.view.InnerScanView;
import com.oh.app.main.home.view.ScanView;

public final class ScanStartAction extends LambdaBase implements Function0<Unit> {
    public final ScanView scanView;

    @Override
    public Unit invoke() {

        // The border view is reached through the inner scan view's cached lookup. Each cast throws
        // if an id resolves to a different view type.
        final HexagonInnerBorderView hexagonInnerBorderView = (HexagonInnerBorderView) ((InnerScanView) this.scanView.findCachedView(R.id.scanInnerView))
                .getCachedView(R.id.hexagonInnerBorderView);
        ValueAnimator ofInt = ValueAnimator.ofInt(new int[]{255, 0});
        ofInt.setInterpolator(new LinearInterpolator());
        ofInt.setDuration(250);
        ofInt.addUpdateListener(animation -> HexagonInnerBorderView.onFadeUpdate(hexagonInnerBorderView, animation));
        Preconditions.requireNotNullMessage(ofInt, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ofInt.addListener(new HexagonBorderAnimatorListener(hexagonInnerBorderView));
        ofInt.start();
        final HexagonOuterBackgroundView hexagonOuterBackgroundView = (HexagonOuterBackgroundView) this.scanView.findCachedView(R.id.hexagonOuterBackgroundView);
        // Created before the second animator so it can be handed to that animator's listener.
        final StartScanAnimation startAnimation = new StartScanAnimation(this.scanView);
        Preconditions.requireNotNullParameter(startAnimation, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ValueAnimator ofInt2 = ValueAnimator.ofInt(255, 0);
        ofInt2.setInterpolator(new LinearInterpolator());
        ofInt2.setDuration(250);
        ofInt2.addUpdateListener(animation -> HexagonOuterBackgroundView.onFadeUpdate(hexagonOuterBackgroundView, animation));
        Preconditions.requireNotNullMessage(ofInt2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ofInt2.addListener(new HexagonOuterBackgroundAnimatorListener(hexagonOuterBackgroundView, startAnimation));
        ofInt2.start();
        // Function0<Unit> must return a value, so the Unit singleton is returned.
        return Unit.INSTANCE;
    }

    public ScanStartAction(ScanView scanView) {
        super(0);
        this.scanView = scanView;
    }
}
