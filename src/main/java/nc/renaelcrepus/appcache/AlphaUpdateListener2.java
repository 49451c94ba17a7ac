package nc.renaelcrepus.appcache;

import android.animation.ValueAnimator;

public class AlphaUpdateListener2 implements ValueAnimator.AnimatorUpdateListener {
    public final Cache target;

    public AlphaUpdateListener2(Cache target) {
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        float alpha = (Float) valueAnimator.getAnimatedValue();
        this.target.view.setAlpha(alpha);
    }
}
