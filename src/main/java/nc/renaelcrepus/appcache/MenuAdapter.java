/*
 * ListView adapter over an AppCompat MenuBuilder's items that hides the menu's expanded item.
 * updateSelectedIndex finds that item's position among the non-action items, and getCount and
 * getItem shift positions around it; notifyDataSetChanged recomputes that position before the list
 * refreshes. getView inflates or reuses a ListMenuItemView row and enables a group divider where
 * the group id differs from the previous row.
 */
package nc.renaelcrepus.appcache;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuItemImpl;
import androidx.appcompat.view.menu.MenuView;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.appcompat.view.menu.ListMenuItemView;

import java.util.ArrayList;

public class MenuAdapter extends BaseAdapter {

    public final LayoutInflater inflater;
    public final boolean useFlattenedList;
    /**
     * Index of the hidden expanded item in the non-action list, or -1 when no item is expanded.
     */
    public int selectedIndex = -1;
    public final int itemLayoutRes;
    public boolean forceShowIcon;
    public MenuBuilder menu;

    public MenuAdapter(MenuBuilder builder, LayoutInflater inflater, boolean useFlattenedList, int itemLayoutRes) {
        this.useFlattenedList = useFlattenedList;
        this.inflater = inflater;
        this.menu = builder;
        this.itemLayoutRes = itemLayoutRes;
        // Runs before the first getCount so the hidden item is excluded from the start.
        updateSelectedIndex();
    }

    public void updateSelectedIndex() {
        MenuItemImpl expandedItem = menu.getExpandedItem();
        if (expandedItem != null) {
            ArrayList<MenuItemImpl> items = menu.getNonActionItems();
            for (int i = 0, count = items.size(); i < count; i++) {
                // Identity comparison: only the exact MenuItemImpl instance returned by
                // getExpandedItem marks the hidden row.
                if (items.get(i) == expandedItem) {
                    selectedIndex = i;
                    return;
                }
            }
        }
        selectedIndex = -1;
    }

    @Override
    public int getCount() {
        ArrayList<MenuItemImpl> items;
        if (useFlattenedList) {
            items = menu.getNonActionItems();
        } else {
            items = menu.getVisibleItems();
        }

        // One row is dropped while an item is hidden; for example, 5 items with selectedIndex 2
        // give a count of 4.
        return selectedIndex < 0 ? items.size() :
                items.size() - 1;
    }

    @Override
    public MenuItemImpl getItem(int position) {
        ArrayList<MenuItemImpl> items;
        if (useFlattenedList) {
            items = menu.getNonActionItems();
        } else {
            items = menu.getVisibleItems();
        }

        // Positions at or past the hidden index skip one item: with selectedIndex 2, positions 0
        // and 1 map to items 0 and 1, and position 2 maps to item 3.
        return items.get(
                selectedIndex >= 0 && position >= selectedIndex ? position + 1 : position
        );
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(itemLayoutRes, parent, false);
        }

        int currentGroupId = getItem(position).getGroupId();
        // The first row is compared with itself, so it never gets a divider.
        int previousGroupId = (position - 1) >= 0 ? getItem(position - 1).getGroupId() : currentGroupId;
        // itemLayoutRes must inflate a ListMenuItemView, because the row is cast to it and to
        // MenuView.ItemView.
        ListMenuItemView itemView = (ListMenuItemView) convertView;
        itemView.setGroupDividerEnabled(menu.isGroupDividerEnabled() && currentGroupId != previousGroupId);
        MenuView.ItemView cellView = (MenuView.ItemView) convertView;
        if (forceShowIcon) {
            itemView.setForceShowIcon(true);
        }
        cellView.initialize(getItem(position), 0);
        return convertView;
    }

    @Override
    public void notifyDataSetChanged() {
        // The hidden index is recomputed first so counts and positions match the menu's new state
        // when the list redraws.
        updateSelectedIndex();
        super.notifyDataSetChanged();
    }
}
