package nc.renaelcrepus.appcache;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Holds a floating action button and its listener together; both are fixed at construction.
 */
public class FabListenerBinding implements FabController.AnimationStartListener {
    public final FloatingActionButton fab;
    public final FloatingActionButton.a listener;

    public FabListenerBinding(FloatingActionButton fab, FloatingActionButton.a listener) {
        this.fab = fab;
        this.listener = listener;
    }
}
