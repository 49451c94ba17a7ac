/*
 * Deprecated interface that adds a SavedStateRegistry accessor to IdProvider.
 */
package nc.renaelcrepus.appcache;

import androidx.savedstate.SavedStateRegistry;

@Deprecated
public interface ControllerHolder extends IdProvider {

    SavedStateRegistry getController();
}
