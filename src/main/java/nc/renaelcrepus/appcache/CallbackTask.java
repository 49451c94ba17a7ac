/*
 * Runnable that makes one deferred onComplete call on a transition callback, using the fragment
 * and signal captured at construction.
 */
package nc.renaelcrepus.appcache;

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
        // Runs on whichever thread executes this task.
        this.callback.onComplete(this.f, this.tr);
    }
}
