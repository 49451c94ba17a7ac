package nc.renaelcrepus.appcache;

public class TransitionAdapter implements Transition2.TransitionListener {
    @Override
    public void onTransitionStart(Transition2 transition) {
    }

    @Override
    public void onTransitionCancel(Transition2 transition) {
    }

    @Override
    public void onTransitionEnd(Transition2 transition) {
    }

    @Override
    public void onTransitionPause(Transition2 transition) {
    }
}
