/*
 * Builds a preset transition set with ordering 1, made of FadeTransition(2), then ChangeBounds,
 * then FadeTransition(1), added in that order.
 */
package nc.renaelcrepus.appcache;

public class DefaultTransitionSet extends TransitionSet2 {

    public DefaultTransitionSet() {
        setOrdering(1);
        addTransition(new FadeTransition(2));
        addTransition(new ChangeBounds());
        addTransition(new FadeTransition(1));
    }

}
