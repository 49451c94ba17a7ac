/*
 * Walks a list of shared element views and renames each one through nameOverrides, keyed by the
 * view's current transition name.
 */
package nc.renaelcrepus.appcache;

import androidx.core.view.ViewCompat;

import android.view.View;

import java.util.ArrayList;
import java.util.Map;

public class TransitionNameRestorer implements Runnable {
    public final ArrayList sharedElements;
    public final Map nameOverrides;

    public TransitionNameRestorer(TransitionUtils transitionUtils, ArrayList sharedElements, Map nameOverrides) {
        this.sharedElements = sharedElements;
        this.nameOverrides = nameOverrides;
    }

    @Override
    public void run() {
        int numSharedElements = sharedElements.size();
        for (int i = 0; i < numSharedElements; i++) {
            View view = (View) sharedElements.get(i);
            String transitionName = ViewCompat.getTransitionName(view);
            // A name with no entry in the map yields null, which clears that view's transition
            // name.
            view.setTransitionName((String) nameOverrides.get(transitionName));
        }
    }
}
