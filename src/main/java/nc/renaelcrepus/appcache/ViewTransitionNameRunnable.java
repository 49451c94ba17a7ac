/*
 * Renames the transition names of a list of views by reverse lookup in a map. For each view that
 * has a name, it finds an entry whose value equals that name and sets the entry's key as the new
 * name. Views without a transition name are skipped, and the TransitionUtils argument is not kept.
 */
package nc.renaelcrepus.appcache;

import androidx.core.view.ViewCompat;

import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class ViewTransitionNameRunnable implements Runnable {

    /**
     * Walked by index in list order; every element must be a View, or the cast throws
     * ClassCastException.
     */
    public final ArrayList views;
    /**
     * Values are matched against current names and keys become new names; if several values match,
     * the first entry in the map's iteration order wins.
     */
    public final Map nameMap;

    public ViewTransitionNameRunnable(TransitionUtils utils, ArrayList arrayList, Map map) {
        this.views = arrayList;
        this.nameMap = map;
    }

    @Override
    public void run() {
        int size = this.views.size();
        for (int i = 0; i < size; i++) {
            View view = (View) this.views.get(i);
            String transitionName = ViewCompat.getTransitionName(view);
            if (transitionName != null) {
                // Find the key whose value is the current name; null if there is none
                String key = null;
                Iterator<Map.Entry<String, String>> it = this.nameMap.entrySet().iterator();
                while (true) {
                    if (it.hasNext()) {
                        Map.Entry<String, String> next = it.next();
                        if (transitionName.equals(next.getValue())) {
                            key = next.getKey();
                            break;
                        }
                    } else {
                        break;
                    }
                }
                // With no match the key stays null and the name is cleared: for the map {x: a}, a
                // view named "a" becomes "x" and a view named "b" gets null.
                view.setTransitionName(key);
            }
        }
    }
}
