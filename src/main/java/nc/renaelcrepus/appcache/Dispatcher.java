package nc.renaelcrepus.appcache;

/**
 * The special effects (animations, animators, transitions) of fragments entering and leaving a container, as the
 * listeners and runnables of those effects see them: what they run and whom they tell when an effect is over.
 */
public class Dispatcher {

    /** Work to run once a transition is under way. */
    public interface Task {
        void execute();
    }

    /** An animator effect; complete() tells it the animator ended. */
    public interface EffectInfo {
        void complete();
    }

    /** An animation effect; onComplete() tells it the animation ended. */
    public interface CompletionListener {
        void onComplete();
    }

    /** A cancelled effect; onRemoved() tells it the view has left. */
    public interface Listener {
        void onRemoved();
    }
}
