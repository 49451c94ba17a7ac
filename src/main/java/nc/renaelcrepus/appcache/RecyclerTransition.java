/*
 * Implements TransitionUtils over androidx Transition objects, which arrive as Object and are cast
 * back. Some methods build sets from transitions (cloneTransition, mergeTransitions,
 * createSharedElementTransition). Others assign or swap targets, recursing through TransitionSet2
 * children (addTargets, setTransitionTargets, replaceTargets, excludeTransitionTargets). Listener
 * helpers swap view visibility at the end of a transition or retarget transitions when one starts.
 * startDelayedTransition works with the shared state in DelayedTransitions: it adds the group to
 * pendingGroups, pauses that group's entries in runningTransitions, and hands a clone to a
 * StartListener.
 */
package nc.renaelcrepus.appcache;

import androidx.transition.Transition;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.transition.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("RestrictedApi")
public class RecyclerTransition extends TransitionUtils {

    @Override
    public void startDelayedTransition(ViewGroup group, Object transition) {
        Transition requested = (Transition) transition;
        // A group that is already pending or not yet laid out is ignored, so repeated calls before
        // the group is handled start only one transition.
        if (!DelayedTransitions.pendingGroups.contains(group) && ViewCompat2.isLaidOut(group)) {
            DelayedTransitions.pendingGroups.add(group);
            // The caller's transition is cloned rather than run directly, and a null request falls
            // back to DelayedTransitions.defaultTransition.
            Transition copy = (requested == null ? DelayedTransitions.defaultTransition : requested).clone();
            ArrayList<Transition> running = (ArrayList) DelayedTransitions.runningTransitions().getOrDefault(group, null);
            // Transitions already running on this group are paused before the start values are
            // captured below.
            if (running != null && running.size() > 0) {
                for (Transition runningTransition : running) {
                    runningTransition.pause(group);
                }
            }
            if (copy != null) {
                // Passing true captures the group's start values into the clone.
                copy.captureValues(group, true);
            }
            // the group's current scene exits first
            Scene2 currentScene = (Scene2) group.getTag(R.id.transition_current_scene);
            if (currentScene != null) {
                currentScene.exit();
            }
            // Clearing the tag leaves the group with no current scene.
            group.setTag(R.id.transition_current_scene, null);
            if (copy != null) {
                // One listener object holding the clone and the group receives both the group's
                // attach-state callbacks and its pre-draw callbacks.
                DelayedTransitions.StartListener listener = new DelayedTransitions.StartListener(copy, group);
                group.addOnAttachStateChangeListener(listener);
                group.getViewTreeObserver().addOnPreDrawListener(listener);
            }
        }
    }

    @Override
    public void setEpicenterRect(Object transition, Rect rect) {
        if (transition != null) {
            ((Transition) transition).setEpicenterCallback(new Transition.EpicenterCallback() {});
        }

    }

    @Override
    public Object cloneTransition(Object transition) {
        if (transition == null) {
            // A non-null transition is wrapped in a new TransitionSet2 rather than copied, and
            // null stays null.
            return null;
        } else {
            TransitionSet2 set = new TransitionSet2();
            set.addTransition((Transition) transition);
            return set;
        }
    }

    @Override
    public boolean canTransition(Object transition) {
        return transition instanceof Transition;
    }

    @Override
    public Object mergeTransitions(Object firstObject, Object secondObject, Object sharedObject) {
        Transition firstTransition = (Transition) firstObject;
        Transition secondTransition = (Transition) secondObject;
        Transition sharedTransition = (Transition) sharedObject;
        Transition merged;
        if (firstTransition != null && secondTransition != null) {
            TransitionSet2 ordered = new TransitionSet2();
            ordered.addTransition(firstTransition);
            ordered.addTransition(secondTransition);
            // With both present they go into one set, and ordering 1 is sequential, so the second
            // runs after the first ends.
            ordered.setOrdering(1);
            merged = ordered;
        } else if (firstTransition != null) {
            merged = firstTransition;
        } else if (secondTransition != null) {
            merged = secondTransition;
        } else {
            merged = null;
        }

        // A shared transition is grouped with the merged result in a further set, so A, B and S
        // give a set of (A then B) and S; with no shared transition and neither of the others, the
        // result is null.
        if (sharedTransition != null) {
            TransitionSet2 set = new TransitionSet2();
            if (merged != null) {
                set.addTransition(merged);
            }

            set.addTransition(sharedTransition);
            merged = set;
        }

        return merged;
    }

    @Override
    public Object createSharedElementTransition(Object firstTransition, Object secondTransition, Object sharedTransition) {
        // Always returns a set, possibly empty, holding whichever of the three transitions are
        // non-null, in that order.
        TransitionSet2 set = new TransitionSet2();
        if (firstTransition != null) {
            set.addTransition((Transition) firstTransition);
        }

        if (secondTransition != null) {
            set.addTransition((Transition) secondTransition);
        }

        if (sharedTransition != null) {
            set.addTransition((Transition) sharedTransition);
        }

        return set;
    }

    @Override
    public void addTarget2(Object transition, View view) {
        if (view != null) {
            Transition target = (Transition) transition;
            Rect bounds = new Rect();
            getViewBoundsOnScreen(view, bounds);
            target.setEpicenterCallback(new Transition.EpicenterCallback() {});
        }

    }

    @Override
    public void setEpicenterViews(Object transition, final View hiddenView, final ArrayList<View> shownViews) {
        ((Transition) transition).addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionCancel(Transition finished) {
            }

            @Override
            public void onTransitionStart(Transition started) {
            }

            @Override
            public void onTransitionPause(Transition paused) {
            }

            @Override
            public void onTransitionResume(Transition resumed) {
            }

            @Override
            public void onTransitionEnd(Transition ended) {
                // The listener removes itself so it runs once, then hides hiddenView with GONE and
                // makes every view in shownViews VISIBLE.
                ended.removeListener(this);
                hiddenView.setVisibility(View.GONE);
                int size = shownViews.size();
                for (int i = 0; i < size; i++) {
                    shownViews.get(i).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void beginDelayedTransition(Object transition, View view) {
        if (transition != null) {
            ((Transition) transition).addTarget(view);
        }

    }

    @Override
    public void replaceTargets(Object transition, View view, ArrayList<View> views) {
        TransitionSet2 set = (TransitionSet2) transition;
        List targets = set.targets;
        // The set's own targets are rebuilt from findTransitionViews on each view, plus view
        // itself. view is also appended to the caller's list, and addTargets then gives that list
        // to any child transition that has no targets.
        targets.clear();
        int size = views.size();

        for (int i = 0; i < size; ++i) {
            findTransitionViews(targets, views.get(i));
        }

        targets.add(view);
        views.add(view);
        this.addTargets(set, views);
    }

    @Override
    public void mergeSharedElementTransitions(Object transition, final Object enterTransition, final ArrayList<View> enterTargets, final Object exitTransition, final ArrayList<View> exitTargets, final Object sharedTransition, final ArrayList<View> sharedTargets) {
        ((Transition) transition).addListener(new TransitionAdapter() {
            @Override
            public void onTransitionEnd(Transition ended) {
                ended.removeListener(this);
            }

            @Override
            public void onTransitionStart(Transition started) {
                if (enterTransition != null) {
                    RecyclerTransition.this.setTransitionTargets(enterTransition, enterTargets, null);
                }

                if (exitTransition != null) {
                    RecyclerTransition.this.setTransitionTargets(exitTransition, exitTargets, null);
                }

                if (sharedTransition != null) {
                    RecyclerTransition.this.setTransitionTargets(sharedTransition, sharedTargets, null);
                }

            }
        });
    }

    @Override
    public void addTargets(Object transitionObject, ArrayList<View> views) {
        Transition transition = (Transition) transitionObject;
        if (transition != null) {
            int index = 0;
            // A set is handled through its children. A leaf receives the views only when it has no
            // view targets and is not restricted by id, name or type, so targeting it already has
            // is left alone.
            if (transition instanceof TransitionSet2) {
                TransitionSet2 set = (TransitionSet2) transition;
                int count = set.transitions.size();

                for (int i = 0; i < count; ++i) {
                    this.addTargets(set.getTransitionAt(i), views);
                }
            } else if (!isExcluded(transition) && isNullOrEmpty(transition.targets)) {
                int size = views.size();
                while (index < size) {
                    transition.addTarget(views.get(index));
                    ++index;
                }
            }

        }
    }

    public static boolean isExcluded(Transition transition) {
        // True when any id, name or type target list is non-empty; the target helpers skip such
        // transitions.
        return !isNullOrEmpty(transition.targetIds) || !isNullOrEmpty(transition.targetNames) || !isNullOrEmpty(transition.targetTypes);
    }

    @Override
    public Object copyTransition(Object transition) {
        Object copy = null;
        if (transition != null) {
            copy = ((Transition) transition).clone();
        }

        return copy;
    }

    @Override
    public void setTransitionTargets(Object transitionObject, ArrayList<View> oldTargets, ArrayList<View> newTargets) {
        Transition transition = (Transition) transitionObject;
        if (transition instanceof TransitionSet2) {
            TransitionSet2 set = (TransitionSet2) transition;
            int count = set.transitions.size();

            for (int i = 0; i < count; ++i) {
                this.setTransitionTargets(set.getTransitionAt(i), oldTargets, newTargets);
            }
        } else if (!isExcluded(transition)) {
            List targets = transition.targets;
            // The swap happens only when the targets equal oldTargets as a collection of the same
            // size. For example, targets [a, b] with old [b, a] and new [c] end as [c], while
            // targets [a, b, x] are left unchanged. New targets are added before the old ones are
            // removed, and the old ones are removed in reverse order.
            if (targets.size() == oldTargets.size() && targets.containsAll(oldTargets)) {
                int newCount;
                if (newTargets == null) {
                    newCount = 0;
                } else {
                    newCount = newTargets.size();
                }

                for (int i = 0; i < newCount; ++i) {
                    transition.addTarget(newTargets.get(i));
                }

                for (int i = oldTargets.size() - 1; i >= 0; --i) {
                    transition.removeTarget(oldTargets.get(i));
                }
            }
        }

    }

    @Override
    public void excludeTransitionTargets(Object transition, ArrayList<View> oldTargets, ArrayList<View> newTargets) {
        TransitionSet2 set = (TransitionSet2) transition;
        if (set != null) {
            // The set's own targets become exactly newTargets. setTransitionTargets on the set
            // then only recurses into its children, so those own targets stay as set here.
            set.targets.clear();
            set.targets.addAll(newTargets);
            this.setTransitionTargets(set, oldTargets, newTargets);
        }

    }

    @Override
    public void removeTarget2(Object transition, final View view) {
        if (transition != null) {
            ((Transition) transition).removeTarget(view);
        }

    }
}
