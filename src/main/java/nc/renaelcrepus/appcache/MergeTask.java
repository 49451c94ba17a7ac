/*
 * Runnable that defers a transition merge. When run, it passes both slots' values, the flag and
 * the target map to FragmentTransitionHelper.mergeTransitions, with false as the last argument.
 */
package nc.renaelcrepus.appcache;

public class MergeTask implements Runnable {
    public final CollectionMap target;
    public final boolean flag;
    public final TransitionState.Slot first;
    public final TransitionState.Slot second;

    public MergeTask(Dispatcher dispatcher, TransitionState.Slot first, TransitionState.Slot second, boolean flag, CollectionMap target) {
        this.first = first;
        this.second = second;
        this.flag = flag;
        this.target = target;
    }

    @Override
    public void run() {
        // Slot values are read when run executes, not when the task is built.
        FragmentTransitionHelper.mergeTransitions(this.first.value, this.second.value, this.flag, this.target, false);
    }
}
