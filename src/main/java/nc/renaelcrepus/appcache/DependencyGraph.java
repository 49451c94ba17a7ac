/*
 * Orders nodes depth-first so each lands in sorted only after every node it depends on, with
 * visiting holding the current path to detect cycles.
 */
package nc.renaelcrepus.appcache;

import androidx.collection.SimpleArrayMap;
import androidx.core.util.Pools.Pool;
import java.util.ArrayList;
import java.util.HashSet;

public final class DependencyGraph<T>  {

    public final Pool<ArrayList<T>> listPool = new ObjectPool3<>(10);
    public final SimpleArrayMap<T, ArrayList<T>> dependencies = new SimpleArrayMap<>();
    public final ArrayList<T> sorted = new ArrayList<>();
    public final HashSet<T> visiting = new HashSet<>();

    public final void visit(T node, ArrayList<T> sorted, HashSet<T> visiting) {
        // A placed node is skipped, so shared dependencies appear once; if A needs B and B needs
        // C, visiting A yields C, B, A.
        if (sorted.contains(node)) {
            return;
        }
        if (visiting.contains(node)) {
            throw new RuntimeException("This graph contains cyclic dependencies");
        }
        visiting.add(node);
        ArrayList<T> deps = dependencies.getOrDefault(node, null);
        if (deps != null) {
            for (int i = 0, size = deps.size(); i < size; i++) {
                visit(deps.get(i), sorted, visiting);
            }
        }
        visiting.remove(node);
        sorted.add(node);
    }

    public void addNode(T node) {
        if (dependencies.indexOfKey(node) < 0) {
            // New nodes get a null list, which visit treats as having no dependencies; an existing
            // list is kept.
            dependencies.put(node, null);
        }
    }
}
