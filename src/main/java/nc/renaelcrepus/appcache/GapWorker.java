/*
 * Builds RecyclerView view holders ahead of need, within a time budget tied to the frame.
 * schedulePrefetch records a view's scroll delta and posts this runnable, but only while
 * frameTimeNanos is 0. run clears that field when it finishes and calls flushTasks with a deadline
 * taken from the latest drawing time. flushTasks asks each visible view's PrefetchRegistry for
 * positions and copies them into pooled PrefetchTask objects. It sorts those tasks with
 * TASK_COMPARATOR and builds each one through prefetchPositionWithDeadline, repeating the work for
 * a nested RecyclerView that a built holder carries. Registries and tasks are reused from pass to
 * pass.
 */
package nc.renaelcrepus.appcache;

import android.annotation.SuppressLint;
import android.os.Trace;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.concurrent.TimeUnit;

public final class GapWorker implements Runnable {
    public static final ThreadLocal<GapWorker> gapWorkerHolder = new ThreadLocal<GapWorker>();
    // Tasks without a view go last, immediate ones first, then by visible distance and distance.
    public static Comparator<PrefetchTask> TASK_COMPARATOR = new Comparator() {
        @Override
        public int compare(Object obj, Object obj2) {
            PrefetchTask prefetchTask = (PrefetchTask) obj;
            PrefetchTask prefetchTask2 = (PrefetchTask) obj2;
            RecyclerView recyclerView = prefetchTask.view;
            int i = 1;
            int i2 = 0;
            // Null-ness is compared as 0/1 flags. When exactly one task has no view, the task that
            // has a view returns -1 and sorts first, so emptied pool entries collect at the end,
            // where flushTasks stops.
            if ((recyclerView == null ? 1 : 0) != (prefetchTask2.view == null ? 1 : 0)) {
                if (prefetchTask.view != null) {
                    i = -1;
                }
                return i;
            }
            boolean z = prefetchTask.immediate;
            if (z == prefetchTask2.immediate) {
                // Subtracting in reverse order puts the larger visibleDistance first. For example,
                // with 10 for the first task and 30 for the second, 30 - 10 = 20 is positive, so
                // the second task sorts earlier.
                int i3 = prefetchTask2.visibleDistance - prefetchTask.visibleDistance;
                if (i3 != 0) {
                    return i3;
                }
                // Ties then fall to distance in ascending order, so the nearer position is built
                // first. Equal distances return 0, and because Collections.sort is stable those
                // tasks keep their order.
                int i4 = prefetchTask.distance - prefetchTask2.distance;
                if (i4 != 0) {
                    i2 = i4;
                }
                return i2;
            } else if (!z) {
                return 1;
            } else {
                return -1;
            }
        }
    };
    /**
     * This is non-zero while a run is posted. schedulePrefetch only posts when it is 0, and run
     * resets it to 0 on both the normal and the exception path.
     */
    public long frameTimeNanos;
    /**
     * This value is added to the converted drawing time in run to form the deadline passed to
     * flushTasks.
     */
    public long lastFrameTimeNanos;
    /**
     * These are the views this worker serves. run and flushTasks walk the list by index and skip
     * any view whose window is not visible.
     */
    public ArrayList<RecyclerView> recyclerViews = new ArrayList<>();
    /**
     * This is a pool of task objects that only grows. Entries not filled in a pass were cleared at
     * the end of an earlier pass and so have no view.
     */
    public ArrayList<PrefetchTask> prefetchTasks = new ArrayList<>();

    @SuppressLint("VisibleForTests")
    public static class PrefetchRegistry implements RecyclerView.LayoutManager.LayoutPrefetchRegistry {
        /**
         * schedulePrefetch sets this scroll delta. It drives adjacent prefetch, and the sum of its
         * absolute values becomes each task's visibleDistance.
         */
        public int prefetchDx;
        /**
         * The array holds flat pairs: for k below count, index 2k is a layout position and index
         * 2k+1 is its pixel distance. Slots past those pairs may hold -1 or 0.
         */
        public int[] prefetchArray;
        public int prefetchDy;
        /**
         * This counts stored pairs, not ints, so the ints in use are count * 2.
         */
        public int count;

        public void addPosition(int i, int i2) {
            if (i < 0) {
                throw new IllegalArgumentException("Layout positions must be non-negative");
            } else if (i2 >= 0) {
                // i3 is the index where the next pair starts. The first call allocates room for
                // two pairs, and when the array is full it doubles: count 2 gives index 4, which
                // equals length 4, so a length-8 array is made and the old ints copied. Only the
                // first allocation is filled with -1, and slots added by growth start at 0.
                int i3 = this.count * 2;
                int[] iArr = this.prefetchArray;
                if (iArr == null) {
                    this.prefetchArray = new int[4];
                    Arrays.fill(this.prefetchArray, -1);
                } else if (i3 >= iArr.length) {
                    int[] iArr2 = new int[(i3 * 2)];
                    System.arraycopy(iArr, 0, iArr2, 0, iArr.length);
                    this.prefetchArray = iArr2;
                }
                int[] iArr3 = this.prefetchArray;
                iArr3[i3] = i;
                iArr3[i3 + 1] = i2;
                this.count++;
            } else {
                throw new IllegalArgumentException("Pixel distance must be non-negative");
            }
        }

        /**
         * The loop steps by 2 so it only checks stored positions and skips their distances. Before
         * any addPosition the array is null, so nothing counts as prefetched.
         */
        public boolean alreadyPrefetched(int i) {
            int[] iArr = this.prefetchArray;
            if (iArr == null) {
                return false;
            }
            int i2 = this.count * 2;
            for (int i3 = 0; i3 < i2; i3 += 2) {
                if (iArr[i3] == i) {
                    return true;
                }
            }
            return false;
        }

        /**
         * The previous pass's entries are cleared first, so count and the array describe only this
         * call. With z true the layout manager's initial positions are collected, and otherwise
         * positions adjacent to the stored delta. Without an adapter and a layout manager nothing
         * is collected and count stays 0.
         */
        public void prefetchLayout(RecyclerView recyclerView, boolean z) {
            this.count = 0;
            int[] iArr = this.prefetchArray;
            if (iArr != null) {
                Arrays.fill(iArr, -1);
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.final_;
            if (recyclerView.const_ != null && layoutManager != null && layoutManager.class_) {
                if (z) {
                    if (!recyclerView.try_.else_()) {
                        layoutManager.collectInitialPrefetchPositions(recyclerView.const_.do__2(), this);
                    }
                } else if (!recyclerView.b()) {
                    layoutManager.collectAdjacentPrefetchPositions(this.prefetchDx, this.prefetchDy, recyclerView.s, this);
                }
                // When this pass collected more positions than layoutManager.const_ holds, the
                // larger count and the mode z are stored, and for_.const_() is then called.
                int i = this.count;
                if (i > layoutManager.const_) {
                    layoutManager.const_ = i;
                    layoutManager.final_ = z;
                    recyclerView.for_.const_();
                }
            }
        }
    }

    public static class PrefetchTask {
        public boolean immediate;
        public int distance;
        public int visibleDistance;
        public RecyclerView view;
        public int position;
    }

    /**
     * The delta is stored on every call, but the runnable is posted only when the view is attached
     * and no run is pending. Several calls in one frame therefore lead to one run that uses the
     * latest delta.
     */
    public void schedulePrefetch(RecyclerView recyclerView, int i, int i2) {
        if (recyclerView.isAttachedToWindow() && this.frameTimeNanos == 0) {
            this.frameTimeNanos = recyclerView.getNanoTime();
            recyclerView.post(this);
        }
        PrefetchRegistry prefetchRegistry = recyclerView.r;
        prefetchRegistry.prefetchDx = i;
        prefetchRegistry.prefetchDy = i2;
    }

    /**
     * Returns null without building anything when an attached child already has position i and
     * import_() is false for it. Otherwise the recycler is asked for a holder within deadline j,
     * bracketed by j() and k(false), and the finally makes k(false) run even if the lookup throws.
     * A holder that is found goes back to the recycler, through do__2 or goto_ depending on
     * while_() and import_(). It is also returned so the caller can look for nested work.
     */
    public final RecyclerView.ViewHolder prefetchPositionWithDeadline(RecyclerView recyclerView, int i, long j) {
        boolean z;
        int childCount = recyclerView.case_.goto_();
        int i2 = 0;
        while (true) {
            if (i2 >= childCount) {
                z = false;
                break;
            }
            RecyclerView.ViewHolder childViewHolderInt = RecyclerView.getChildViewHolderInt(recyclerView.case_.else_(i2));
            if (childViewHolderInt.new_ == i && !childViewHolderInt.import_()) {
                z = true;
                break;
            }
            i2++;
        }
        if (z) {
            return null;
        }
        RecyclerView.Recycler recycler = recyclerView.for_;
        RecyclerView.ViewHolder tryGetViewHolderForPositionByDeadline;
        try {
            recyclerView.j();
            tryGetViewHolderForPositionByDeadline = recycler.tryGetViewHolderForPositionByDeadline(i, false, j);
            if (tryGetViewHolderForPositionByDeadline != null) {
                if (!tryGetViewHolderForPositionByDeadline.while_() || tryGetViewHolderForPositionByDeadline.import_()) {
                    recycler.do__2(tryGetViewHolderForPositionByDeadline, false);
                } else {
                    recycler.goto_(tryGetViewHolderForPositionByDeadline.if__2);
                }
            }
        } finally {
            recyclerView.k(false);
        }
        return tryGetViewHolderForPositionByDeadline;
    }

    public void flushTasks(long j) {
        // In the first pass, each visible view's registry is refreshed and the entries are
        // totalled, so the task list grows at most once.
        int size = this.recyclerViews.size();
        int i2 = 0;
        for (int i3 = 0; i3 < size; i3++) {
            RecyclerView recyclerView = this.recyclerViews.get(i3);
            // 0 is View.VISIBLE, so views in hidden or gone windows contribute no tasks.
            if (recyclerView.getWindowVisibility() == 0) {
                recyclerView.r.prefetchLayout(recyclerView, false);
                i2 += recyclerView.r.count;
            }
        }
        this.prefetchTasks.ensureCapacity(i2);
        int i4 = 0;
        for (int i5 = 0; i5 < size; i5++) {
            RecyclerView recyclerView2 = this.recyclerViews.get(i5);
            if (recyclerView2.getWindowVisibility() == 0) {
                PrefetchRegistry prefetchRegistry2 = recyclerView2.r;
                // A task is immediate when its distance is within the total scroll delta. For
                // example, with dx 0 and dy 40, a position 25 pixels away is immediate and one 60
                // away is not.
                int abs = Math.abs(prefetchRegistry2.prefetchDy) + Math.abs(prefetchRegistry2.prefetchDx);
                for (int i6 = 0; i6 < prefetchRegistry2.count * 2; i6 += 2) {
                    PrefetchTask task;
                    // Pooled tasks are reused by index, and a new one is allocated only when the
                    // pool is too short.
                    if (i4 >= this.prefetchTasks.size()) {
                        task = new PrefetchTask();
                        this.prefetchTasks.add(task);
                    } else {
                        task = this.prefetchTasks.get(i4);
                    }
                    int[] iArr = prefetchRegistry2.prefetchArray;
                    int i7 = iArr[i6 + 1];
                    task.immediate = i7 <= abs;
                    task.visibleDistance = abs;
                    task.distance = i7;
                    task.view = recyclerView2;
                    task.position = iArr[i6];
                    i4++;
                }
            }
        }
        // Sorting after filling moves every task without a view behind the real ones. That is why
        // the loop below can stop at the first task with no view.
        Collections.sort(this.prefetchTasks, TASK_COMPARATOR);
        int i7 = 0;
        while (i7 < this.prefetchTasks.size()) {
            PrefetchTask prefetchTask = this.prefetchTasks.get(i7);
            if (prefetchTask.view == null) {
                break;
            }
            // Immediate tasks get Long.MAX_VALUE, so they have no practical deadline. All other
            // tasks must finish by j.
            long j2 = Long.MAX_VALUE;
            if (!prefetchTask.immediate) {
                j2 = j;
            }
            RecyclerView.ViewHolder prefetchPositionWithDeadline = prefetchPositionWithDeadline(prefetchTask.view, prefetchTask.position, j2);
            // Nested prefetch runs only for a holder that carries a reference in for_ and passes
            // the while_() and import_() checks.
            if (prefetchPositionWithDeadline != null && prefetchPositionWithDeadline.for_ != null && prefetchPositionWithDeadline.while_() && !prefetchPositionWithDeadline.import_()) {
                RecyclerView nestedRecyclerView = prefetchPositionWithDeadline.for_.get();
                if (nestedRecyclerView != null) {
                    if (nestedRecyclerView.continue_ && nestedRecyclerView.case_.goto_() != 0) {
                        nestedRecyclerView.s();
                    }
                    PrefetchRegistry prefetchRegistry4 = nestedRecyclerView.r;
                    // The nested view is asked for its initial positions (z true) rather than
                    // adjacent ones. Each nested position is built with the outer deadline j, even
                    // when the outer task was immediate.
                    prefetchRegistry4.prefetchLayout(nestedRecyclerView, true);
                    if (prefetchRegistry4.count != 0) {
                        try {
                            Trace.beginSection("RV Nested Prefetch");
                            RecyclerView.State state2 = nestedRecyclerView.s;
                            RecyclerView.Adapter adapter2 = nestedRecyclerView.const_;
                            state2.new_ = 1;
                            state2.try_ = adapter2.do__2();
                            state2.else_ = false;
                            state2.goto_ = false;
                            state2.this_ = false;
                            for (int i9 = 0; i9 < prefetchRegistry4.count * 2; i9 += 2) {
                                prefetchPositionWithDeadline(nestedRecyclerView, prefetchRegistry4.prefetchArray[i9], j);
                            }
                        } catch (Throwable th) {
                            Trace.endSection();
                            throw th;
                        }
                        Trace.endSection();
                    }
                }
            }
            // Clearing the task drops its view reference, so on the next pass it sorts last unless
            // it is refilled.
            prefetchTask.immediate = false;
            prefetchTask.visibleDistance = 0;
            prefetchTask.distance = 0;
            prefetchTask.view = null;
            prefetchTask.position = 0;
            i7++;
        }
    }

    @Override
    public void run() {
        try {
            Trace.beginSection("RV Prefetch");
            if (!this.recyclerViews.isEmpty()) {
                int size = this.recyclerViews.size();
                long j3 = 0;
                for (int i = 0; i < size; i++) {
                    RecyclerView recyclerView = this.recyclerViews.get(i);
                    if (recyclerView.getWindowVisibility() == 0) {
                        // The deadline is based on the latest drawing time among visible views. If
                        // none is visible, j3 stays 0 and flushTasks is skipped.
                        j3 = Math.max(recyclerView.getDrawingTime(), j3);
                    }
                }
                if (j3 != 0) {
                    // getDrawingTime is in milliseconds, so it is converted to nanoseconds before
                    // lastFrameTimeNanos is added.
                    long millis = TimeUnit.MILLISECONDS.toNanos(j3) + this.lastFrameTimeNanos;
                    flushTasks(millis);
                }
            }
        } catch (Throwable th) {
            // frameTimeNanos is reset on failure as well, because otherwise schedulePrefetch would
            // never post again.
            this.frameTimeNanos = 0;
            Trace.endSection();
            throw th;
        }
        this.frameTimeNanos = 0;
        Trace.endSection();
    }
}
