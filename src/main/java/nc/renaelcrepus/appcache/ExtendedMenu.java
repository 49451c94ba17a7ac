/*
 * Marker interface extending Android Menu without adding any members.
 */
package nc.renaelcrepus.appcache;

import android.view.Menu;

public interface ExtendedMenu extends Menu {
}
