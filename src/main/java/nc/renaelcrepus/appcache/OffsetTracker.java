/*
 * Keeps a set of offset listeners, a string-keyed map of MeanCalculator entries and a dirty flag
 * that starts false; listeners receive offsets as floats.
 */
package nc.renaelcrepus.appcache;

import com.airbnb.lottie.utils.MeanCalculator;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class OffsetTracker {

    public final Set<OnOffsetChangedListener> listeners;
    public final Map<String, MeanCalculator> entries;
    public boolean dirty;

    public OffsetTracker() {
        this.dirty = false;
        this.listeners = new ArraySet<>(0);
        this.entries = new HashMap<>();
    }

    public interface OnOffsetChangedListener {
        void onOffsetChanged(float offset);
    }
}
