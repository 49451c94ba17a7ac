package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.view.animation.Animation;

/**
 * Holds either a property animation {@link Animator} or a view animation {@link Animation};
 * the other one is null.
 */
public class AnimatorHolder {
    public final Animator animator;
    public final Animation animation;

    public AnimatorHolder(Animator animator) {
        this.animation = null;
        this.animator = animator;
    }

    public AnimatorHolder(Animation animation) {
        this.animation = animation;
        this.animator = null;
    }

}
