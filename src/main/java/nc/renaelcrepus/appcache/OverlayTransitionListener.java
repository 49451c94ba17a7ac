/*
 * Keeps a temporary overlay view in step with a visibility transition. Pausing removes the view
 * from the parent's overlay, and resuming adds it back. When the transition ends, the listener
 * clears the save_overlay_view tag on the original view, removes the overlay view and unregisters
 * itself.
 */
package nc.renaelcrepus.appcache;

import androidx.transition.Transition;

import android.view.View;
import android.view.ViewGroup;

import androidx.transition.R;

public class OverlayTransitionListener extends TransitionAdapter {
    public final VisibilityTransition transition;
    public final ViewGroup overlayParent;
    public final View overlayView;
    public final View originalView;

    @Override
    public void onTransitionPause(Transition transition) {
        overlayParent.getOverlay().remove(overlayView);
    }

    @Override
    public void onTransitionResume(Transition transition) {
        // If the overlay view already has another parent, it is not added a second time; the whole
        // transition is cancelled instead.
        if (overlayView.getParent() == null) {
            overlayParent.getOverlay().add(overlayView);
        } else {
            this.transition.cancel();
        }
    }

    @Override
    public void onTransitionEnd(Transition transition) {
        originalView.setTag(R.id.save_overlay_view, null);
        overlayParent.getOverlay().remove(overlayView);
        // This refers to the callback's parameter, which hides the field of the same name.
        transition.removeListener(this);
    }

    public OverlayTransitionListener(VisibilityTransition visibilityTransition, ViewGroup overlayParent, View overlayView, View originalView) {
        this.transition = visibilityTransition;
        this.overlayParent = overlayParent;
        this.overlayView = overlayView;
        this.originalView = originalView;
    }
}
