/*
 * Orders package names into four ranks from ShellConfig.knownNames and the selected list, then
 * compares the ranks with DensityUtils.compareValues. Known and unselected is 0, unknown and
 * unselected is 1, known and selected is 2, and unknown and selected is 3. Elements are cast to
 * String, so it only works when T is String.
 */
package com.oh.app.modules.gameboost;

import java.util.Comparator;
import java.util.List;

import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.ShellConfig;

public final class SelectionComparator<T> implements Comparator<T> {

    /**
     * The list is stored as given, so later changes to it change later comparisons.
     */
    public final List<String> selected;

    @Override
    public final int compare(T o1, T o2) {
        final String name1 = (String) o1;
        final int entry1;
        // Example: a known, unselected name gets 0 and an unknown, selected one gets 3, so
        // compareValues(0, 3) decides their order.
        if (ShellConfig.knownNames.contains(name1) && selected.contains(name1)) {
            entry1 = 2;
        } else if (ShellConfig.knownNames.contains(name1)) {
            entry1 = 0;
        } else if (selected.contains(name1)) {
            entry1 = 3;
        } else {
            entry1 = 1;
        }
        final String name2 = (String) o2;
        final int entry2;
        if (ShellConfig.knownNames.contains(name2) && selected.contains(name2)) {
            entry2 = 2;
        } else if (ShellConfig.knownNames.contains(name2)) {
            entry2 = 0;
        } else if (selected.contains(name2)) {
            entry2 = 3;
        } else {
            entry2 = 1;
        }
        return DensityUtils.compareValues(entry1, entry2);
    }

    public SelectionComparator(List<String> selected) {
        this.selected = selected;
    }
}
