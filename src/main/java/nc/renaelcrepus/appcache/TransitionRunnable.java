/*
 * Deferred task that finishes setting up fragment transition targets around targetView. When a
 * transition object is present, it calls removeTarget2 with targetView and appends the views found
 * by findViewsForTransition to allViews. When viewsToReplace is given, it hands that list and
 * targetView to setTransitionTargets on the overlay object. It then leaves the list holding only
 * targetView. The three lists are shared with the caller and are changed in place.
 */
package nc.renaelcrepus.appcache;

import android.view.View;

import java.util.ArrayList;

public class TransitionRunnable implements Runnable {
    public final ArrayList allViews;
    public final Object overlayObject;
    public final ArrayList sharedViews;
    public final Object transitionObject;
    public final BaseFragment transitionInfo;
    public final TransitionUtils transitionManager;
    public final ArrayList viewsToReplace;
    public final View targetView;

    public TransitionRunnable(Object transitionObject, TransitionUtils transitionManager, View targetView, BaseFragment transitionInfo, ArrayList sharedViews, ArrayList allViews, ArrayList viewsToReplace, Object overlayObject) {
        this.transitionObject = transitionObject;
        this.transitionManager = transitionManager;
        this.targetView = targetView;
        this.transitionInfo = transitionInfo;
        this.sharedViews = sharedViews;
        this.allViews = allViews;
        this.viewsToReplace = viewsToReplace;
        this.overlayObject = overlayObject;
    }

    @Override
    public void run() {
        // A null transitionObject skips both steps and leaves allViews unchanged.
        if (transitionObject != null) {
            transitionManager.removeTarget2(transitionObject, targetView);
            ArrayList<View> result = FragmentTransitionHelper.findViewsForTransition(transitionManager, transitionObject, transitionInfo, sharedViews, targetView);
            allViews.addAll(result);
        }
        if (viewsToReplace != null) {
            if (overlayObject != null) {
                ArrayList<View> newViews = new ArrayList<>();
                newViews.add(targetView);
                // This must run before the list is cleared, so the old entries are still there
                // when setTransitionTargets reads them.
                transitionManager.setTransitionTargets(overlayObject, viewsToReplace, newViews);
            }

            // This runs even when overlayObject is null. Afterward the caller's list holds exactly
            // one element, targetView.
            viewsToReplace.clear();
            viewsToReplace.add(targetView);
        }
    }
}
