/*
 * Abstract bridge over transition objects that are passed around as plain Object, as used for
 * fragment transitions. Subclasses supply the actual transition operations. The concrete helpers
 * walk view trees to gather named, visible or transition-group views, compute a view's bounds on
 * screen, and temporarily swap transition names between old and new shared-element views until the
 * next pre-draw.
 */
package nc.renaelcrepus.appcache;

import androidx.core.view.ViewCompat;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.view.OneShotPreDrawListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("UnknownNullness")
public abstract class TransitionUtils {
    public abstract void addTarget2(Object transition, View view);

    public abstract void addTargets(Object transition, ArrayList<View> views);

    public abstract boolean canTransition(Object transition);

    public abstract Object cloneTransition(Object transition);

    public abstract Object copyTransition(Object transition);

    public abstract Object createSharedElementTransition(Object first, Object second, Object third);

    public abstract void excludeTransitionTargets(Object transitionObject, ArrayList<View> excludedViews, ArrayList<View> newlyExcludedViews);

    public abstract Object mergeTransitions(Object first, Object second, Object third);

    public abstract void removeTarget2(Object transition, View view);

    public abstract void replaceTargets(Object transition, View targetToRemove, ArrayList<View> targetsToAdd);

    public abstract void setEpicenterRect(Object transition, Rect epicenter);

    public abstract void setEpicenterViews(Object transition, View view, ArrayList<View> viewsToExclude);

    public abstract void setTransitionTargets(Object transition, ArrayList<View> views, ArrayList<View> subViews);

    /**
     * Breadth-first walk that appends root and any descendants with a non-null transition name.
     * The walk only descends through views that were added, so the children of an unnamed group
     * are never reached. If root itself has no name, nothing is added.
     */
    public static void findTransitionViews(List<View> list, View root) {
        // Entries below this index were in the list before the call. The duplicate check looks
        // only at them, and the loop below visits only the views appended during this call.
        int size = list.size();
        if (containsView(list, root, size)) {
            return;
        }
        String viewTransitionName = ViewCompat.getTransitionName(root);
        if (viewTransitionName != null) {
            list.add(root);
        }

        // The bound is re-read on each pass while the list grows, so every newly added group is
        // scanned in turn, level by level.
        for (int i = size; i < list.size(); i++) {
            View view = list.get(i);

            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();

                for (int i1 = 0; i1 < childCount; i1++) {
                    View child = viewGroup.getChildAt(i1);

                    if (!containsView(list, child, size)) {
                        if (child.getTransitionName() != null) {
                            list.add(child);
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares by identity and searches only the first i entries, not the whole list.
     */
    public static boolean containsView(List<View> views, View view, int i) {
        for (int i1 = 0; i1 < i; i1++) {
            if (views.get(i1) == view) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first, pre-order walk that skips the entire subtree of any view that is not VISIBLE.
     * When two views share a name, the one visited later replaces the earlier one in the map.
     */
    public void collectNamedViews(Map<String, View> map, View view) {
        if (view.getVisibility() == View.VISIBLE) {
            String viewTransitionName = ViewCompat.getTransitionName(view);
            if (viewTransitionName != null) {
                map.put(viewTransitionName, view);
            }
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int childCount = viewGroup.getChildCount();

                for (int i = 0; i < childCount; i++) {
                    collectNamedViews(map, viewGroup.getChildAt(i));
                }
            }
        }
    }

    public static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * If the view has not been laid out yet, rect is left unchanged.
     */
    public void getViewBoundsOnScreen(View view, Rect rect) {
        if (!ViewCompat.isLaidOut(view)) {
            return;
        }

        RectF rectF = new RectF();
        rectF.set(0.0f, 0.0f, view.getWidth(), view.getHeight());
        // For example, a 100x50 view at (10,20), inside a parent at (0,0) scrolled by 30
        // vertically, with identity matrices and the root at screen (0,75), ends at
        // (10,65)-(110,115).
        view.getMatrix().mapRect(rectF);
        rectF.offset(view.getLeft(), view.getTop());
        ViewParent parent = view.getParent();

        while (parent instanceof View) {
            View parentView = (View) parent;
            // Each ancestor first removes its scroll, then applies its matrix, then adds its own
            // position, which moves the rectangle into that ancestor's parent's coordinates.
            rectF.offset(-parentView.getScrollX(), -parentView.getScrollY());
            parentView.getMatrix().mapRect(rectF);
            rectF.offset(parentView.getLeft(), parentView.getTop());
            parent = parent.getParent();
        }

        int[] location = new int[2];
        view.getRootView().getLocationOnScreen(location);
        rectF.offset(location[0], location[1]);
        rect.set(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
    }

    /**
     * Collects visible leaf views in depth-first order. A group flagged as a transition group is
     * added as a single unit and its children are not visited; invisible subtrees are skipped.
     */
    public void captureTransitionViews(ArrayList<View> transitionViews, View view) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                if (viewGroup.isTransitionGroup()) {
                    transitionViews.add(viewGroup);
                    return;
                }
                int childCount = viewGroup.getChildCount();

                for (int i = 0; i < childCount; i++) {
                    captureTransitionViews(transitionViews, viewGroup.getChildAt(i));
                }
                return;
            }
            transitionViews.add(view);
        }
    }

    /**
     * Returns the names in list order, with null kept for unnamed views, and clears each view's
     * name as a side effect. Callers can restore the names by index.
     */
    public ArrayList<String> extractTransitionNames(ArrayList<View> views) {
        ArrayList<String> names = new ArrayList<>();
        int size = views.size();

        for (int i = 0; i < size; i++) {
            View view = views.get(i);
            String viewTransitionName = ViewCompat.getTransitionName(view);
            names.add(viewTransitionName);
            view.setTransitionName(null);
        }

        return names;
    }

    public abstract void beginDelayedTransition(Object transition, View view);

    public abstract void beginTransition(ViewGroup view, Object transition);

    public abstract void mergeSharedElementTransitions(Object sharedElementTransition, Object fragmentTransition, ArrayList<View> sharedElementPostLayoutViews, Object exitTransition, ArrayList<View> exitPostLayoutViews, Object enterTransition, ArrayList<View> enterPostTransitionViews);

    /**
     * Temporarily gives each new shared element the name of the old view it replaces, then
     * restores every name just before the next draw of root. The count is taken from
     * newSharedElements, so sharedElementViews and originalSharedElementNames must be at least
     * that long.
     */
    public void mapSharedElements(View root, ArrayList<View> sharedElementViews, ArrayList<View> newSharedElements, ArrayList<String> originalSharedElementNames, Map<String, String> renamedElements) {
        final int count = newSharedElements.size();
        final ArrayList<String> originalNames = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View sharedElementView = sharedElementViews.get(i);
            String originalName = ViewCompat.getTransitionName(sharedElementView);
            originalNames.add(originalName);
            if (originalName != null) {
                sharedElementView.setTransitionName(null);
                // Every non-null original name needs an entry here, because the comparison below
                // calls equals on the looked-up value.
                String renamedElement = renamedElements.get(originalName);
                for (int j = 0; j < count; j++) {
                    if (renamedElement.equals(originalSharedElementNames.get(j))) {
                        // For example, an old view named "a" with "a" mapped to "b" and
                        // originalSharedElementNames[1] equal to "b" makes newSharedElements[1]
                        // take the name "a".
                        newSharedElements.get(j).setTransitionName(originalName);
                        break;
                    }
                }
            }
        }

        // The one-shot pre-draw listener puts back the final names after the transition has
        // captured the swapped ones: new views get their names from originalSharedElementNames and
        // old views get their saved names.
        OneShotPreDrawListener.add(root, new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < count; i++) {
                    ViewCompat.setTransitionName(newSharedElements.get(i), originalSharedElementNames.get(i));
                    sharedElementViews.get(i).setTransitionName(originalNames.get(i));
                }
            }
        });
    }

    /**
     * Runs the runnable at once on the calling thread; the fragment, transition and runner
     * arguments are not used.
     */
    public void runWithoutTransition(BaseFragment baseFragment, Object transition, TaskRunner fragmentTransaction, Runnable runnable) {
        runnable.run();
    }
}
