/*
 * Bundles three float animators built from one group spec, registers each with the base layer, and
 * relays their value changes to its own listener list. The group subscribes to all three
 * animators, so a change in any one of them calls onValueChanged on every listener in this group.
 * It has no dependencies to resolve and reports the spec name as its name.
 */
package nc.renaelcrepus.appcache;

import java.util.ArrayList;
import java.util.List;

public class AnimationGroup implements Dependable, AnimatableValue.Listener {

    public final AnimationGroupSpec.Type type;

    public final String tag;

    public final boolean reversed;

    public final AnimatableValue<?, Float> firstAnimator;
    public final AnimatableValue<?, Float> secondAnimator;
    public final AnimatableValue<?, Float> thirdAnimator;

    public final List<AnimatableValue.Listener> listeners = new ArrayList<>();

    /**
     * The animators are added to the base layer first and only then subscribed to, so each one
     * reports back to this group.
     */
    public AnimationGroup(final BaseLayer baseLayer, AnimationGroupSpec viewGroup) {
        this.tag = viewGroup.name;
        this.reversed = viewGroup.reversed;
        this.type = viewGroup.type;
        this.firstAnimator = viewGroup.first.createAnimation();
        this.secondAnimator = viewGroup.second.createAnimation();
        this.thirdAnimator = viewGroup.third.createAnimation();
        baseLayer.addAnimation(this.firstAnimator);
        baseLayer.addAnimation(this.secondAnimator);
        baseLayer.addAnimation(this.thirdAnimator);
        this.firstAnimator.listeners.add(this);
        this.secondAnimator.listeners.add(this);
        this.thirdAnimator.listeners.add(this);
    }

    @Override
    public void resolveDependencies(List<Dependable> resolvedDependencies, List<Dependable> localDependencies) {

    }

    @Override
    public String getName() {
        return this.tag;
    }

    @Override
    public void onValueChanged() {
        // The size is re-read on each pass, so a listener added during dispatch is still called in
        // this same pass.
        for (int i = 0; i < this.listeners.size(); i++) {
            this.listeners.get(i).onValueChanged();
        }
    }

}
