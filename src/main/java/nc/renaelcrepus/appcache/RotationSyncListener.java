/*
 * Before each draw pass, compares the owner's view rotation with the last value it recorded. On a
 * difference it stores the new value and calls onRotationChanged. It always returns true, so the
 * draw pass goes ahead.
 */
package nc.renaelcrepus.appcache;

import android.view.ViewTreeObserver;

public class RotationSyncListener implements ViewTreeObserver.OnPreDrawListener {
    public final RotationSync owner;

    public RotationSyncListener(RotationSync owner) {
        this.owner = owner;
    }

    @Override
    public boolean onPreDraw() {
        RotationSync owner = this.owner;
        float rotation = owner.view.getRotation();
        // An exact float comparison, so any change, however small, triggers the callback once.
        if (owner.lastRotation != rotation) {
            owner.lastRotation = rotation;
            owner.onRotationChanged();
            return true;
        }
        return true;
    }
}
