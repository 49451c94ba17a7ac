/*
 * Pairs a floating action button with its visibility-change listener as a FabController
 * animation-start listener; both references are fixed in the constructor and never reassigned.
 */
package nc.renaelcrepus.appcache;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class FabListenerBinding implements FabController.AnimationStartListener {
    public final FloatingActionButton fab;
    public final FloatingActionButton.OnVisibilityChangedListener listener;

    public FabListenerBinding(FloatingActionButton fab, FloatingActionButton.OnVisibilityChangedListener listener) {
        this.fab = fab;
        this.listener = listener;
    }
}
