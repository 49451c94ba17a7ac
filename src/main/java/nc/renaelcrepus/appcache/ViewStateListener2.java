package nc.renaelcrepus.appcache;

import android.view.View;

/**
 * Callbacks that each receive the affected view.
 */
public interface ViewStateListener2 {

    void onViewShown(final View view);

    void onViewChanged(final View view);

    void onViewHidden(final View view);
}
