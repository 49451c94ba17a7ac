/*
 * Declares a single accessor, getId, that supplies an androidx Lifecycle.
 */
package nc.renaelcrepus.appcache;

import androidx.lifecycle.Lifecycle;

public interface IdProvider {

    Lifecycle getId();
}
