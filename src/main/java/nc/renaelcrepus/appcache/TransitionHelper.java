/*
 * Implements TransitionUtils's Object-typed transition operations on top of android.transition,
 * casting each argument to Transition or TransitionSet. Target changes are pushed recursively into
 * TransitionSet children. A leaf that declares target ids, names or types keeps its own selectors
 * and is not given views. Several methods only attach listeners, so their effect happens later,
 * when the transition starts or ends. Null transitions are ignored by most methods, but
 * runWithoutTransition, mergeSharedElementTransitions, setEpicenterViews, replaceTargets and
 * excludeTransitionTargets' callee expect a real object.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class TransitionHelper extends TransitionUtils {

    @Override
    public boolean canTransition(Object transition) {
        // False for null and for any object that is not an android.transition.Transition.
        return (transition instanceof Transition);
    }

    /**
     * True when isNullOrEmpty is false for any of the id, name or type target lists. Such leaves
     * are skipped by addTargets and setTransitionTargets.
     */
    public static boolean hasMissingTargets(Transition transition) {
        return !TransitionUtils.isNullOrEmpty(transition.getTargetIds())
                || !TransitionUtils.isNullOrEmpty(transition.getTargetNames())
                || !TransitionUtils.isNullOrEmpty(transition.getTargetTypes());
    }

    @Override
    public Object mergeTransitions(Object transition1Obj, Object transition2Obj, Object transition3Obj) {
        Transition transition1 = (Transition) transition1Obj;
        Transition transition2 = (Transition) transition2Obj;
        Transition transition3 = (Transition) transition3Obj;
        // Trace: with a and b present, they play one after the other. With only b, b is used; with
        // only a, a is used. A non-null third transition is then wrapped with that result in a set
        // using the default together ordering, so (a, null, c) gives {a, c} in parallel. All null
        // gives null.
        if (transition1 != null && transition2 != null) {
            transition1 = new TransitionSet()
                    .addTransition(transition1)
                    .addTransition(transition2)
                    .setOrdering(TransitionSet.ORDERING_SEQUENTIAL);
        } else if (transition1 == null) {
            transition1 = transition2;
        }
        if (transition3 != null) {
            TransitionSet transitionSet = new TransitionSet();
            if (transition1 != null) {
                transitionSet.addTransition(transition1);
            }
            transitionSet.addTransition(transition3);
            return transitionSet;
        }
        return transition1;
    }

    @Override
    public void addTargets(Object transitionObj, ArrayList<View> views) {
        Transition transition = (Transition) transitionObj;
        if (transition == null) {
            return;
        }
        // Recursion reaches every leaf of a nested set. A leaf gets the views only if it has no
        // explicit targets and no id, name or type selectors, so existing target lists are never
        // extended. An empty views list changes nothing.
        if (transition instanceof TransitionSet) {
            TransitionSet set = (TransitionSet) transition;
            int numTransitions = set.getTransitionCount();
            for (int i = 0; i < numTransitions; i++) {
                Transition child = set.getTransitionAt(i);
                addTargets(child, views);
            }
        } else if (!hasMissingTargets(transition)) {
            List<View> targets = transition.getTargets();
            if (TransitionUtils.isNullOrEmpty(targets)) {
                final int numViews = views.size();
                for (int i = 0; i < numViews; i++) {
                    View view = views.get(i);
                    transition.addTarget(view);
                }
            }
        }
    }

    @Override
    public void runWithoutTransition(final BaseFragment fragment, final Object transitionObj,
                                     final TaskRunner runManyRunner, final Runnable endRunner) {
        Transition transition = (Transition) transitionObj;
        // Only endRunner takes part, running when the transition ends. The other callbacks do
        // nothing.
        transition.addListener(new Transition.TransitionListener() {
            @Override
            public void onTransitionCancel(Transition transition) {}

            @Override
            public void onTransitionPause(Transition transition) {}

            @Override
            public void onTransitionResume(Transition transition) {}

            @Override
            public void onTransitionStart(Transition transition) {}

            @Override
            public void onTransitionEnd(Transition transition) {
                endRunner.run();
            }
        });
    }

    @Override
    public void mergeSharedElementTransitions(Object transitionObj, Object enterTransition,
                                              ArrayList<View> sharedElementsIn,
                                              Object exitTransition, ArrayList<View> sharedElementsOut,
                                              Object endTransition, ArrayList<View> sharedElementsEnd) {
        Transition transition = (Transition) transitionObj;
        transition.addListener(new android.transition.Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
                if (enterTransition != null) {
                    setTransitionTargets(enterTransition, sharedElementsIn, null);
                }
                if (exitTransition != null) {
                    setTransitionTargets(exitTransition, sharedElementsOut, null);
                }
                if (endTransition != null) {
                    setTransitionTargets(endTransition, sharedElementsEnd, null);
                }
            }

            @Override
            public void onTransitionEnd(Transition transition) {
                // Detaches itself after the first end, so a reused transition does not repeat the
                // start-time target changes.
                transition.removeListener(this);
            }

            @Override
            public void onTransitionCancel(Transition transition) {}

            @Override
            public void onTransitionPause(Transition transition) {}

            @Override
            public void onTransitionResume(Transition transition) {}
        });
    }

    @Override
    public void setEpicenterRect(Object transitionObj, Rect epicenter) {
        if (transitionObj != null) {
            ((Transition) transitionObj).setEpicenterCallback(new Transition.EpicenterCallback() {
                @Override
                public Rect onGetEpicenter(Transition transition) {
                    // Returning null for a null or empty rect lets the transition use its default
                    // epicenter. The rect is read at each query, so later edits to it are seen.
                    return (epicenter == null || epicenter.isEmpty()) ? null : epicenter;
                }
            });
        }
    }

    @Override
    public void addTarget2(Object transitionObj, View view) {
        if (view != null) {
            Transition transition = (Transition) transitionObj;
            final Rect epicenter = new Rect();
            // The view's position is captured once, into a new Rect, when this is called. Later
            // moves of the view are not reflected, and a null view leaves the transition
            // unchanged.
            getViewBoundsOnScreen(view, epicenter);
            transition.setEpicenterCallback(new Transition.EpicenterCallback() {
                @Override
                public Rect onGetEpicenter(Transition transition) {
                    return epicenter;
                }
            });
        }
    }

    @Override
    public Object cloneTransition(Object transition) {
        Object clone = null;
        if (transition != null) {
            // Wraps the given transition as the only child of a new set instead of copying it, so
            // the returned object shares that instance. Null gives null.
            clone = new TransitionSet();
            ((TransitionSet) clone).addTransition((Transition) transition);
        }
        return clone;
    }

    @Override
    public void setEpicenterViews(Object transition, View epicenter, ArrayList<View> epicenters) {
        ((Transition) transition).addListener(new android.transition.Transition.TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {
                // Removing and re-adding keeps the listener attached, placed after any listeners
                // added before it.
                transition.removeListener(this);
                transition.addListener(this);
            }

            @Override
            public void onTransitionCancel(Transition transition) {}

            @Override
            public void onTransitionPause(Transition transition) {}

            @Override
            public void onTransitionResume(Transition transition) {}

            @Override
            public void onTransitionEnd(Transition transition) {
                // On end the listener detaches itself, hides the epicenter view with GONE and
                // makes each view in epicenters VISIBLE.
                transition.removeListener(this);
                epicenter.setVisibility(View.GONE);
                int count = epicenters.size();
                for (int i = 0; i < count; i++) {
                    epicenters.get(i).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public Object createSharedElementTransition(Object transition1, Object transition2, Object transition3) {
        // Always returns a set, possibly empty, holding the non-null inputs in argument order and
        // playing them together.
        TransitionSet transition = new TransitionSet();
        if (transition1 != null) {
            transition.addTransition((Transition) transition1);
        }
        if (transition2 != null) {
            transition.addTransition((Transition) transition2);
        }
        if (transition3 != null) {
            transition.addTransition((Transition) transition3);
        }
        return transition;
    }

    @Override
    public void setTransitionTargets(Object transitionObj, ArrayList<View> oldTargets, ArrayList<View> newTargets) {
        Transition transition = (Transition) transitionObj;
        if (transition instanceof TransitionSet) {
            TransitionSet set = (TransitionSet) transition;
            int numTransitions = set.getTransitionCount();
            for (int i = 0; i < numTransitions; i++) {
                Transition child = set.getTransitionAt(i);
                setTransitionTargets(child, oldTargets, newTargets);
            }
        } else if (!hasMissingTargets(transition)) {
            List<View> targets = transition.getTargets();
            // Only a leaf whose targets equal oldTargets as a set is changed: targets [A, B] match
            // old [B, A], but old [A] does not. oldTargets must be non-null here. New targets are
            // added first, then each old target is removed, walking backward.
            if (targets != null && targets.size() == oldTargets.size() && targets.containsAll(oldTargets)) {
                int targetCount = newTargets == null ? 0 : newTargets.size();
                for (int i = 0; i < targetCount; i++) {
                    View view = newTargets.get(i);
                    transition.addTarget(view);
                }
                for (int i = oldTargets.size() - 1; i >= 0; i--) {
                    View view = oldTargets.get(i);
                    transition.removeTarget(view);
                }
            }
        }
    }

    @Override
    public void excludeTransitionTargets(Object excludeTransition, ArrayList<View> oldTargets,
                                         ArrayList<View> newTargets) {
        TransitionSet transitionSet = (TransitionSet) excludeTransition;
        if (transitionSet != null) {
            // The set's own target list is replaced by newTargets. The call below then recurses
            // into the children, because the argument is a TransitionSet.
            transitionSet.getTargets().clear();
            transitionSet.getTargets().addAll(newTargets);
            setTransitionTargets(transitionSet, oldTargets, newTargets);
        }
    }

    @Override
    public Object copyTransition(Object transition) {
        Object copy = null;
        if (transition != null) {
            // Unlike cloneTransition, this makes a real copy through Transition.clone. Null gives
            // null.
            copy = ((Transition) transition).clone();
        }
        return copy;
    }

    @Override
    public void removeTarget2(Object transition, View targetView) {
        if (transition != null) {
            ((Transition) transition).removeTarget(targetView);
        }
    }

    @Override
    public void replaceTargets(Object transition, View newTarget, ArrayList<View> oldTarget) {
        // Needs a non-null TransitionSet. Its own targets are rebuilt from findTransitionViews
        // over each old view, then newTarget is added.
        TransitionSet transitionSet = (TransitionSet) transition;
        List<View> targets = transitionSet.getTargets();
        targets.clear();
        final int count = oldTarget.size();
        for (int i = 0; i < count; i++) {
            View view = oldTarget.get(i);
            TransitionUtils.findTransitionViews(targets, view);
        }
        targets.add(newTarget);
        // The caller's oldTarget list is changed here, since newTarget is appended to it before it
        // is handed to addTargets for the children.
        oldTarget.add(newTarget);
        addTargets(transitionSet, oldTarget);
    }

    @Override
    public void beginDelayedTransition(Object transition, View target) {
        // Only adds the view as a target; nothing is started here. A null transition is ignored.
        if (transition != null) {
            ((Transition) transition).addTarget(target);
        }
    }

    @Override
    public void beginTransition(ViewGroup sceneRoot, Object transition) {
        // Records the current state of sceneRoot and animates the changes made before the next
        // frame. A null transition makes the platform use its default transition.
        TransitionManager.beginDelayedTransition(sceneRoot, (Transition) transition);
    }
}
