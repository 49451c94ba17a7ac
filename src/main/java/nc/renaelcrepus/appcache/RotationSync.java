package nc.renaelcrepus.appcache;

import android.view.View;

/** Follows a view's rotation: RotationSyncListener calls onRotationChanged() before a draw when it changed. */
public abstract class RotationSync {
    public final View view;
    public float lastRotation;

    public RotationSync(View view) {
        this.view = view;
        this.lastRotation = view.getRotation();
    }

    public abstract void onRotationChanged();
}
