/*
 * Sorts game package names so that those in ShellConfig.addedGames come first, by mapping each
 * name to 0 when it is in that set and 1 otherwise and comparing those keys with
 * DensityUtils.compareValues.
 */
package com.oh.app.modules.gameboost;

import java.util.Comparator;

import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.ShellConfig;

// Orders games contained in the added set before the others.
public final class AddedFirstComparator<T> implements Comparator {
    @Override
    public final int compare(Object obj, Object obj2) {
        // Both arguments are cast to String, so a list holding any other type fails here with a
        // ClassCastException.
        String str = (String) obj;
        Integer first = !ShellConfig.addedGames.contains(str) ? 1 : 0;
        String str2 = (String) obj2;
        return DensityUtils.compareValues(first, !ShellConfig.addedGames.contains(str2) ? 1 : 0);
    }
}
