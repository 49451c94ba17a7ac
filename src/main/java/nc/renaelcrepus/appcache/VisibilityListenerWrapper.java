package nc.renaelcrepus.appcache;

import android.view.View;

/** Passes the end of a show/hide animation on to a listener, with the view it ran on. */
public class VisibilityListenerWrapper implements AnimatedVisibilityHost.AnimationStartListener {

    public interface Listener {
        void onVisibilityAnimationEnd(View target);
    }

    public final Listener listener;
    public final View target;

    public VisibilityListenerWrapper(Listener listener, View target) {
        this.listener = listener;
        this.target = target;
    }
}
