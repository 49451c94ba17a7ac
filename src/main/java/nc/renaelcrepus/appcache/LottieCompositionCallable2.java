/*
 * When called, loads a composition from the named asset, choosing between the two factory methods
 * by the view's while_ flag.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

import java.util.concurrent.Callable;

public class LottieCompositionCallable2 implements Callable {
    public final LottieAnimationView animationView;
    public final String assetName;

    public LottieCompositionCallable2(LottieAnimationView animationView, String name) {
        this.animationView = animationView;
        this.assetName = name;
    }

    @Override
    public Object call() {
        // The flag is read from the view at call time rather than at construction, so a change
        // made before the call still takes effect.
        boolean saveData = this.animationView.while_;
        Context context = this.animationView.getContext();
        return saveData
                ? CompositionFactory.fromAsset(context, assetName)
                : CompositionFactory.fromAssetWithCacheKey(context, assetName, null);
    }
}
