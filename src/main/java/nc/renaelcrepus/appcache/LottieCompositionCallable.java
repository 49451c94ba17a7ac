package nc.renaelcrepus.appcache;

import android.content.Context;

import com.airbnb.lottie.LottieAnimationView;

import java.util.concurrent.Callable;

/**
 * Callable that loads a composition from a raw resource.
 */
public class LottieCompositionCallable implements Callable<Result<Composition>> {

	public final LottieAnimationView animationView;
	public final int cacheKey;

	public LottieCompositionCallable(LottieAnimationView lottieAnimationView, int rawRes) {
		animationView = lottieAnimationView;
		cacheKey = rawRes;
	}

	@Override
	public Result<Composition> call() {
		Context context = animationView.getContext();
		// With caching enabled, a cache key is derived for the resource.
		return animationView.while_
				? CompositionFactory.fromRawRes(context, cacheKey, CompositionFactory.cacheKeyFor(context, cacheKey))
				: CompositionFactory.fromRawRes(context, cacheKey, null);
	}
}
