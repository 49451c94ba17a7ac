/*
 * Keeps, for each thread, a map from scene roots to the transitions running on them, and a static
 * list of scene roots that have a pending transition. A PreDrawStarter is registered on a scene
 * root. On its first pre-draw it unregisters itself and goes on only if the root was still
 * pending. It then records the transition as running, ends earlier transitions on that root, pairs
 * the captured start and end values, and cancels clashing animators in the same window before
 * creating and running the new animators. If the root detaches first, the starter drops the
 * pending entry, ends the running transitions and pauses its own transition.
 */
package nc.renaelcrepus.appcache;

import androidx.transition.Transition;

import android.animation.Animator;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Tracks the transitions that are pending or running for each scene root.
 */
public class TransitionManager2 {

	public static Transition DEFAULT_TRANSITION = new DefaultTransitionSet();
	/**
	 * The map is held through a WeakReference for each thread, so it can be collected once no
	 * caller keeps it; a later lookup then builds a fresh empty map.
	 */
	public static ThreadLocal<WeakReference<CollectionMap<ViewGroup, ArrayList<Transition>>>> RUNNING_TRANSITIONS
		= new ThreadLocal<WeakReference<CollectionMap<ViewGroup, ArrayList<Transition>>>>();
	/**
	 * onPreDraw goes ahead only when its own removal from this list succeeds, so once
	 * onViewDetachedFromWindow has removed a root, that root's pre-draw does nothing.
	 */
	public static ArrayList<ViewGroup> PENDING_SCENES = new ArrayList<ViewGroup>();

	/**
	 * Returns the map of ViewGroups to ArrayLists of running transitions.
	 */
	public static CollectionMap<ViewGroup, ArrayList<Transition>> getRunningTransitions() {
		WeakReference<CollectionMap<ViewGroup, ArrayList<Transition>>> runningTransitions =
			RUNNING_TRANSITIONS.get();
		// Either an empty thread slot or a cleared referent falls through to create a new map and
		// store it for this thread.
		if (runningTransitions != null) {
			CollectionMap<ViewGroup, ArrayList<Transition>> existing = runningTransitions.get();
			if (existing != null) {
				return existing;
			}
		}
		CollectionMap<ViewGroup, ArrayList<Transition>> transitions =
			new CollectionMap<ViewGroup, ArrayList<Transition>>();
		runningTransitions = new WeakReference<CollectionMap<ViewGroup, ArrayList<Transition>>>(transitions);
		RUNNING_TRANSITIONS.set(runningTransitions);
		return transitions;
	}

	/**
	 * Starts a pending transition on the next pre-draw pass of its scene root,
	 * and ends the running transitions when the scene root is detached.
	 */
	public static class PreDrawStarter implements ViewTreeObserver.OnPreDrawListener,
		View.OnAttachStateChangeListener {
		public Transition transition;
		public ViewGroup sceneRoot;

		public PreDrawStarter(Transition transition, ViewGroup sceneRoot) {
			this.transition = transition;
			this.sceneRoot = sceneRoot;
		}

		@Override
		public boolean onPreDraw() {
			// Both listeners are removed first, so the starter runs only once whether or not the
			// transition goes ahead.
			sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);
			sceneRoot.removeOnAttachStateChangeListener(this);
			// False means the root is no longer pending, so nothing starts; returning true still
			// lets the frame draw.
			if (!PENDING_SCENES.remove(sceneRoot)) {
				return true;
			}
			// Add to running list, handle end to remove it
			final CollectionMap<ViewGroup, ArrayList<Transition>> runningTransitions =
				getRunningTransitions();
			ArrayList<Transition> currentTransitions = runningTransitions.get(sceneRoot);
			ArrayList<Transition> previousRunningTransitions = null;
			if (currentTransitions == null) {
				currentTransitions = new ArrayList<Transition>();
				runningTransitions.put(sceneRoot, currentTransitions);
			} else if (currentTransitions.size() > 0) {
				// The copy is taken before the new transition is added, so only transitions
				// already running are ended below, and removals by their end listeners touch the
				// live list rather than the one being iterated.
				previousRunningTransitions = new ArrayList<Transition>(currentTransitions);
			}
			currentTransitions.add(transition);
			// The listener uses the map captured here rather than a new lookup, so it edits the
			// same map even if the thread's weak reference has since been replaced.
			transition.addListener(new TransitionAdapter() {
				@Override
				public void onTransitionEnd(Transition transition) {
					ArrayList<Transition> currentTransitions = runningTransitions.get(sceneRoot);
					currentTransitions.remove(transition);
					transition.removeListener(this);
				}
			});
			transition.setupTransition(sceneRoot, false);
			if (previousRunningTransitions != null) {
				for (Transition runningTransition : previousRunningTransitions) {
					runningTransition.end(sceneRoot);
				}
			}

			transition.startValuesList = new ArrayList<>();
			transition.endValuesList = new ArrayList<>();
			ValuesMaps startValues = transition.startValues;
			ValuesMaps endValues = transition.endValues;
			// Pairing removes entries from these copies so each view is used at most once, while
			// the transition's own maps stay whole for createAnimators.
			BaseArrayMap unmatchedStart = new CollectionMap<>(startValues.viewValues);
			BaseArrayMap unmatchedEnd = new CollectionMap<>(endValues.viewValues);
			// Pair start and end values by each configured match mode, in order
			for (int i = 0; i < transition.matchOrder.length; i++) {
				int matchMode = transition.matchOrder[i];
				// Mode 1 pairs values captured for the same View instance, walking backward so
				// removeAt does not shift entries not yet visited.
				if (matchMode == 1) {
					int index = unmatchedStart.count;
					while (--index >= 0) {
						View view = (View) unmatchedStart.keyAt(index);
						if (view != null && transition.isValidTarget(view)) {
							CapturedValues end = (CapturedValues) unmatchedEnd.remove(view);
							if (end != null && transition.isValidTarget(end.view)) {
								CapturedValues start = (CapturedValues) unmatchedStart.removeAt(index);
								transition.startValuesList.add(start);
								transition.endValuesList.add(end);
							}
						}
					}
				} else if (matchMode == 2) {
					// Mode 2 pairs views whose nameViews keys are equal; a pair counts only if
					// both views are still unmatched, so a view claimed by an earlier mode is
					// skipped.
					BaseArrayMap startNamed = startValues.nameViews;
					BaseArrayMap endNamed = endValues.nameViews;
					int count = startNamed.count;
					for (int j = 0; j < count; j++) {
						View startView = (View) startNamed.valueAt(j);
						if (startView != null && transition.isValidTarget(startView)) {
							View endView = (View) endNamed.get(startNamed.keyAt(j));
							if (endView != null && transition.isValidTarget(endView)) {
								CapturedValues start = (CapturedValues) unmatchedStart.getOrDefault(startView, null);
								CapturedValues end = (CapturedValues) unmatchedEnd.getOrDefault(endView, null);
								if (start != null && end != null) {
									transition.startValuesList.add(start);
									transition.endValuesList.add(end);
									unmatchedStart.remove(startView);
									unmatchedEnd.remove(endView);
								}
							}
						}
					}
				} else if (matchMode == 3) {
					// Mode 3 applies the same rule to idViews integer keys; with matchOrder {1,
					// 3}, a view replaced by a new one with the same id pairs here after mode 1
					// finds no instance match.
					SparseArray<View> startIds = startValues.idViews;
					SparseArray<View> endIds = endValues.idViews;
					int size = startIds.size();
					for (int j = 0; j < size; j++) {
						View startView = startIds.valueAt(j);
						if (startView != null && transition.isValidTarget(startView)) {
							View endView = endIds.get(startIds.keyAt(j));
							if (endView != null && transition.isValidTarget(endView)) {
								CapturedValues start = (CapturedValues) unmatchedStart.getOrDefault(startView, null);
								CapturedValues end = (CapturedValues) unmatchedEnd.getOrDefault(endView, null);
								if (start != null && end != null) {
									transition.startValuesList.add(start);
									transition.endValuesList.add(end);
									unmatchedStart.remove(startView);
									unmatchedEnd.remove(endView);
								}
							}
						}
					}
				} else if (matchMode == 4) {
					// Mode 4 applies the same rule to itemIdViews long keys; any other mode value
					// is ignored.
					LongKeyedArray<View> startItemIds = startValues.itemIdViews;
					LongKeyedArray<View> endItemIds = endValues.itemIdViews;
					int size = startItemIds.size();
					for (int j = 0; j < size; j++) {
						View startView = startItemIds.valueAt(j);
						if (startView != null && transition.isValidTarget(startView)) {
							View endView = endItemIds.get(startItemIds.keyAt(j));
							if (endView != null && transition.isValidTarget(endView)) {
								CapturedValues start = (CapturedValues) unmatchedStart.getOrDefault(startView, null);
								CapturedValues end = (CapturedValues) unmatchedEnd.getOrDefault(endView, null);
								if (start != null && end != null) {
									transition.startValuesList.add(start);
									transition.endValuesList.add(end);
									unmatchedStart.remove(startView);
									unmatchedEnd.remove(endView);
								}
							}
						}
					}
				}
			}
			// Each leftover start gets a null end, which keeps both lists the same length and
			// index-aligned; a view present only at the start yields the pair (start, null).
			for (int j = 0; j < unmatchedStart.count; j++) {
				CapturedValues start = (CapturedValues) unmatchedStart.valueAt(j);
				if (transition.isValidTarget(start.view)) {
					transition.startValuesList.add(start);
					transition.endValuesList.add(null);
				}
			}
			// Each leftover end gets a null start, so a view that appears only in the end scene
			// yields the pair (null, end).
			for (int j = 0; j < unmatchedEnd.count; j++) {
				CapturedValues end = (CapturedValues) unmatchedEnd.valueAt(j);
				if (transition.isValidTarget(end.view)) {
					transition.endValuesList.add(end);
					transition.startValuesList.add(null);
				}
			}

			// Cancel or drop running animators in this window whose target changes again
			BaseArrayMap runningAnimators = Transition.getRunningAnimators();
			int animatorCount = runningAnimators.count;
			WindowIdHolder windowId = ViewSupport.getWindowId(sceneRoot);
			// Walking backward keeps the unvisited lower indices valid when an entry is removed.
			for (int j = animatorCount - 1; j >= 0; j--) {
				Animator animator = (Animator) runningAnimators.keyAt(j);
				if (animator != null) {
					Transition.RunningAnimatorInfo info =
						(Transition.RunningAnimatorInfo) runningAnimators.getOrDefault(animator, null);
					if (info != null && info.view != null && windowId.equals(info.windowId)) {
						CapturedValues oldValues = info.values;
						View oldView = info.view;
						CapturedValues startValue = transition.getValuesFor(oldView, true);
						CapturedValues endValue = transition.getMatchedValuesFor(oldView, true);
						// A view with neither its own start values nor matched end values falls
						// back to its raw end capture, so a view present only in the end scene can
						// still clash.
						if (startValue == null && endValue == null) {
							endValue = transition.endValues.viewValues.get(oldView);
						}
						if ((startValue != null || endValue != null)
							&& info.transition.isTransitionRequired(oldValues, endValue)) {
							// An animator that has not started is only dropped from the map; one
							// that has started or is running is cancelled.
							if (!animator.isRunning() && !animator.isStarted()) {
								runningAnimators.remove(animator);
							} else {
								animator.cancel();
							}
						}
					}
				}
			}
			// createAnimators receives both the full captured maps and the aligned pair lists
			// built above.
			transition.createAnimators(sceneRoot, transition.startValues, transition.endValues,
				transition.startValuesList, transition.endValuesList);
			transition.runAnimators();
			return true;
		}

		@Override
		public void onViewAttachedToWindow(View v) {
		}

		@Override
		public void onViewDetachedFromWindow(View v) {
			// Both listeners are removed so that neither callback fires again for this starter.
			sceneRoot.getViewTreeObserver().removeOnPreDrawListener(this);

			sceneRoot.removeOnAttachStateChangeListener(this);

			PENDING_SCENES.remove(sceneRoot);

			// Every transition running on this root is ended, not only this starter's own.
			final ArrayList<Transition> runningTransitions = getRunningTransitions().get(sceneRoot);
			if (runningTransitions != null && runningTransitions.size() > 0) {
				for (Transition runningTransition : runningTransitions) {
					runningTransition.end(sceneRoot);
				}
			}

			// The starter's own transition is paused with true whether or not it ever started.
			transition.pause(true);
		}
	}

}
