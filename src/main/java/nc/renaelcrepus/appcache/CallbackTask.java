package nc.renaelcrepus.appcache;

import androidx.fragment.app.FragmentManager;

public class CallbackTask implements Runnable {
    public final FragmentTransitionHelper.Callback callback;
    public final BaseFragment f;
    public final TransitionSignal tr;

    public CallbackTask(FragmentTransitionHelper.Callback callback, BaseFragment baseFragment, TransitionSignal transitionSignal) {
        this.callback = callback;
        this.f = baseFragment;
        this.tr = transitionSignal;
    }

    @Override
    public void run() {
        ((FragmentManager.d) this.callback).do__2(this.f, this.tr);
    }
}
