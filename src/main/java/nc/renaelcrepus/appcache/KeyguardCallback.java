/*
 * Keyguard dismiss callback that overrides nothing, keeping the base class's behavior.
 */
package nc.renaelcrepus.appcache;

import android.app.KeyguardManager;

public final class KeyguardCallback extends KeyguardManager.KeyguardDismissCallback {
}
