/*
 * Sub-menu that is itself a MenuBuilder, tied to one owning item and a parent menu. Global
 * settings such as qwerty mode, group dividers and shortcut visibility, along with action-view
 * expansion, are passed to the parent. Header changes go to this menu's own header, and icon
 * changes go to the owning item.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

public class SubMenuWrapper extends MenuBuilder implements SubMenu {
    public MenuItemImpl menuItem;
    public MenuBuilder parentMenu;

    public SubMenuWrapper(Context context, MenuBuilder menuBuilder, MenuItemImpl menuItemImpl) {
        super(context);
        this.parentMenu = menuBuilder;
        this.menuItem = menuItemImpl;
    }

    @Override
    public boolean collapseItemActionView(MenuItemImpl menuItemImpl) {
        return this.parentMenu.collapseItemActionView(menuItemImpl);
    }

    @Override
    public boolean dispatchMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        // Tries this menu's own handling first and falls back to the parent only when that returns
        // false, so a selection bubbles up the menu chain.
        return super.dispatchMenuItemSelected(menuBuilder, menuItem) || this.parentMenu.dispatchMenuItemSelected(menuBuilder, menuItem);
    }

    @Override
    public boolean expandItemActionView(MenuItemImpl menuItemImpl) {
        return this.parentMenu.expandItemActionView(menuItemImpl);
    }

    @Override
    public String getActionViewStatesKey() {
        // A missing item and an item id of 0 both give null, meaning no key; id 5 gives
        // "android:menu:actionviewstates:5".
        MenuItemImpl menuItemImpl = this.menuItem;
        int i = menuItemImpl != null ? menuItemImpl.id : 0;
        if (i == 0) {
            return null;
        }
        return "android:menu:actionviewstates:" + i;
    }

    @Override
    public MenuItem getItem() {
        return this.menuItem;
    }

    @Override
    public MenuBuilder getParentMenu() {
        // Asks the parent for its answer instead of returning parentMenu, so the result comes from
        // further up the chain.
        return this.parentMenu.getParentMenu();
    }

    @Override
    public boolean isGroupDividerEnabled() {
        return this.parentMenu.isGroupDividerEnabled();
    }

    @Override
    public boolean isQwertyMode() {
        return this.parentMenu.isQwertyMode();
    }

    @Override
    public boolean isShortcutsVisible() {
        return this.parentMenu.isShortcutsVisible();
    }

    @Override
    public void setGroupDividerEnabled(boolean z) {
        this.parentMenu.setGroupDividerEnabled(z);
    }

    @Override
    public SubMenu setHeaderIcon(Drawable drawable) {
        // Each header setter passes one value to setHeaderInternal and leaves the rest as 0 or
        // null.
        setHeaderInternal(0, null, 0, drawable, null);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(CharSequence charSequence) {
        setHeaderInternal(0, charSequence, 0, null, null);
        return this;
    }

    @Override
    public SubMenu setHeaderView(View view) {
        setHeaderInternal(0, null, 0, null, view);
        return this;
    }

    @Override
    public SubMenu setHeaderIcon(int i) {
        setHeaderInternal(0, null, i, null, null);
        return this;
    }

    @Override
    public SubMenu setHeaderTitle(int i) {
        setHeaderInternal(i, null, 0, null, null);
        return this;
    }

    @Override
    public SubMenu setIcon(Drawable drawable) {
        // Changes the owning item's icon, not the header icon, which setHeaderIcon sets.
        this.menuItem.setIcon(drawable);
        return this;
    }

    @Override
    public void setQwertyMode(boolean z) {
        this.parentMenu.setQwertyMode(z);
    }

    @Override
    public SubMenu setIcon(int i) {
        this.menuItem.setIcon(i);
        return this;
    }
}
