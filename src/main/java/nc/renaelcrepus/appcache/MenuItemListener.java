/*
 * Declares two callbacks, each given the MenuBuilder and the MenuItem involved: one for an item
 * click and one for an item selection.
 */
package nc.renaelcrepus.appcache;

import androidx.appcompat.view.menu.MenuBuilder;

import android.view.MenuItem;

public interface MenuItemListener {
    void onMenuItemClick(MenuBuilder menuBuilder, MenuItem menuItem);

    void onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem);
}
