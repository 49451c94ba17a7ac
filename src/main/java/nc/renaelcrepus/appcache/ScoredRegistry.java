/*
 * Holds named candidates and a table of scores, and picks the enabled candidate with the highest
 * score. updateScores replaces the whole score table. pickBest looks only at keys that appear in
 * both maps, ranks them by descending score, and returns the first one whose candidate is enabled.
 * It returns null when no candidate qualifies.
 */
package nc.renaelcrepus.appcache;

import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public final class ScoredRegistry<T extends ScoredCandidate> {
    public final String name;
    /**
     * Candidates are keyed by the same strings that the score table uses.
     */
    public final HashMap<String, T> entries;
    public final HashMap<String, Double> scores;

    public final String label;

    public ScoredRegistry(String str) {
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.name = str;
        this.label = StringDecoder.decode(new byte[]{}, new byte[]{});
        this.scores = new HashMap<>();
        this.entries = new HashMap<>();
    }

    public final void updateScores(HashMap<String, Double> map) {
        Intrinsics.checkNotNullParameter(map, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + this.name
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + map;
        this.scores.clear();
        // Clearing before putAll drops the scores of keys that are missing from the new map,
        // instead of keeping old values.
        this.scores.putAll(map);
    }

    // Orders keys by descending score; missing scores count as zero.
    public static final int compareScores(HashMap hashMap, String str, String str2) {
        Intrinsics.checkNotNullParameter(hashMap, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Double d = (Double) hashMap.get(str);
        double doubleValue = d == null ? 0.0d : d.doubleValue();
        Double d3 = (Double) hashMap.get(str2);
        if (d3 == null) {
            d3 = 0.0d;
        }
        // The arguments are swapped to sort in descending order. If str has 0.8 and str2 has no
        // score, this is compare(0.0, 0.8) = -1, so str sorts first.
        return Double.compare(d3.doubleValue(), doubleValue);
    }

    public final T pickBest() {
        HashMap<String, Double> snapshot = this.scores;
        Intrinsics.checkNotNullParameter(snapshot, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Works on a copy of the keys, so filtering and sorting leave entries unchanged.
        ArrayList result = new ArrayList(this.entries.keySet());
        String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + this.name
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + snapshot.size()
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + snapshot;
        Iterator keyIterator = result.iterator();
        Intrinsics.checkNotNullExpressionValue(keyIterator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Keep only the entries that have a score.
        while (keyIterator.hasNext()) {
            String key = (String) keyIterator.next();
            if (!snapshot.containsKey(key)) {
                keyIterator.remove();
            }
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        result.size();
        // Collections.sort is stable, so keys with equal scores keep the iteration order of the
        // HashMap, which is unspecified.
        Collections.sort(result, (first, second) -> compareScores(snapshot, (String) first, (String) second));
        Iterator iterator = result.iterator();
        T best = null;
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            T entry = this.entries.get(key);
            // Null or disabled candidates are skipped, so a lower-scored enabled one can win. For
            // example, with a at 0.9 but disabled and b at 0.5 and enabled, b is returned.
            if (entry != null && entry.isEnabled()) {
                best = entry;
                break;
            }
        }
        return best;
    }
}
