/*
 * Holds what a fragment transition needs and, when run later, finishes setting up its shared
 * views. run() collects the named views, records them in addedViews and configures the entering
 * and exiting fragments. When a transition object is present, it also excludes targets and
 * measures an epicenter view into the supplied Rect. The lists and the Rect are the caller's own
 * objects, so run() changes them in place.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;

public class DeferredTransitionRunner implements Runnable {

    public final boolean isPop;

    public final ArrayList enteringViews;

    public final Object overallTransition;

    /**
     * Filled by run() with the found named views followed by view, but only when named views were
     * found.
     */
    public final ArrayList addedViews;

    public final BaseFragment enterTransition;

    public final BaseFragment exitTransition;

    public final Object transitionObject;

    public final FragmentTransitionHelper.TransitionCallback callback;

    public DeferredTransitionRunner(TransitionUtils transition, CollectionMap namedViews, Object obj2, FragmentTransitionHelper.TransitionCallback callback, ArrayList addedViews, View view, BaseFragment enterTransition, BaseFragment exitTransition, boolean z, ArrayList enteringViews2, Object obj3, Rect rect) {
        this.transition = transition;
        this.namedViews = namedViews;
        this.transitionObject = obj2;
        this.callback = callback;
        this.addedViews = addedViews;
        this.view = view;
        this.enterTransition = enterTransition;
        this.exitTransition = exitTransition;
        this.isPop = z;
        this.enteringViews = enteringViews2;
        this.overallTransition = obj3;
        this.epicenter = rect;
    }

    public final CollectionMap namedViews;

    public final View view;

    public final TransitionUtils transition;

    public final Rect epicenter;


    @Override
    public void run() {
        CollectionMap<String, View> findNamedViews = FragmentTransitionHelper.findNamedViews(this.transition, this.namedViews, this.transitionObject, this.callback);
        if (findNamedViews != null) {
            this.addedViews.addAll(findNamedViews.values());
            this.addedViews.add(this.view);
        }
        FragmentTransitionHelper.configureViews(this.enterTransition, this.exitTransition, this.isPop, findNamedViews, false);
        Object obj2 = this.transitionObject;
        // Without a transition object, target exclusion and the epicenter lookup are skipped,
        // leaving the epicenter Rect untouched.
        if (obj2 != null) {
            this.transition.excludeTransitionTargets(obj2, this.enteringViews, this.addedViews);
            View findEpicenterView = FragmentTransitionHelper.findEpicenterView(findNamedViews, this.callback, this.overallTransition, this.isPop);
            // If no epicenter view is found, the Rect keeps whatever bounds it already had.
            if (findEpicenterView != null) {
                this.transition.getViewBoundsOnScreen(findEpicenterView, this.epicenter);
            }
        }
    }
}
