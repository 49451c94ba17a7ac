/*
 * Shows six permission-step items and a percentage label that starts climbing the first time the
 * view becomes visible. On that first visible change, an animator pushes the percent text toward
 * 99, and delayed callbacks call advanceProgress. advanceProgress marks the current item complete,
 * and 300 ms later scrollAndAdvance scrolls the list and moves the highlight to the next item.
 * Completing the last item sets the label to 100 and runs completeAction. The items list,
 * currentIndex and progress are shared by all of these callbacks, which run through postDelayed
 * and the animator.
 */
package nc.renaelcrepus.appcache;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;

public final class AcquireProgressLayout extends ConstraintLayout {
    /**
     * Set the first time the view becomes visible, so the animation and the queued advances start
     * only once.
     */
    public boolean hasViewed;

    public ItemAdapter<ProgressItem> adapter;

    public TextView percentText;

    public RecyclerView recyclerView;

    public View closeButton;

    /**
     * Filled in the constructor in display order; the entry at currentIndex is the highlighted
     * one.
     */
    public final ArrayList<ProgressItem> items;

    public Supplier<Unit> closeAction;

    /**
     * When true, the next advanceProgress that does not finish the list clears this flag and
     * schedules one extra advance 3000 ms later.
     */
    public boolean autoAdvancePending;

    /**
     * Only rises, so animator frames below a value already reached, such as 100 after the last
     * item, never lower the label.
     */
    public int progress;

    /**
     * Grows by one in scrollAndAdvance, not in advanceProgress.
     */
    public int currentIndex;

    public Supplier<Unit> completeAction;

    public final boolean getHasViewed() {
        return this.hasViewed;
    }

    public static final void scrollAndAdvance(AcquireProgressLayout layout) {
        RecyclerView recyclerView = layout.recyclerView;
        // lazily cache the screen density
        if (DensityUtils.density == -1.0F) {
            // -1 means the density has not been read yet; at density 2.0 the 31 dp scroll below
            // becomes 62 px.
            DensityUtils.density = Resources.getSystem().getDisplayMetrics().density;
        }
        recyclerView.smoothScrollBy(0, (int) (31.0F * DensityUtils.density), new AccelerateDecelerateInterpolator(), 400);

        // Clears the current highlight, moves to the next index and highlights that item only if
        // it exists, so nothing stays highlighted past the last one; the adapter then reloads the
        // same list.
        if (layout.currentIndex <= layout.items.size()) {
            layout.items.get(layout.currentIndex).highlighted = false;
            ++layout.currentIndex;
            if (layout.currentIndex < layout.items.size()) {
                layout.items.get(layout.currentIndex).highlighted = true;
            }

            layout.adapter.updateDataSet(layout.items, false);
        }

    }

    public final void advanceProgress() {
        if (this.currentIndex >= this.items.size()) {
            return;
        }
        this.items.get(this.currentIndex).complete = true;
        this.adapter.updateDataSet(this.items, false);
        // The last item ends the run: no scroll follows, and the label jumps to 100, which later
        // animator frames (at most 99) cannot lower.
        if (this.currentIndex == this.items.size() - 1) {
            this.progress = 100;
            this.percentText.setText(this.getContext().getString(R.string.acc_acquire_percent, this.progress));
            Supplier<Unit> action = this.completeAction;
            if (action != null) {
                action.get();
            }
            return;
        }
        // The index moves only when this delayed scroll runs, so a second call within 300 ms marks
        // the same item again.
        this.postDelayed(new Runnable() {
            public final void run() {
                scrollAndAdvance(AcquireProgressLayout.this);
            }
        }, 300L);
        // The flag is cleared before scheduling, so each time it is set it queues only one extra
        // advance.
        if (this.autoAdvancePending) {
            this.autoAdvancePending = false;
            this.postDelayed(new Runnable() {
                public final void run() {
                    advanceNow(AcquireProgressLayout.this);
                }
            }, 3000L);
        }
    }

    public final void setCloseAction(Supplier<Unit> action) {
        this.closeAction = action;
    }

    public static final void onCloseClicked(AcquireProgressLayout layout, View view) {
        Supplier<Unit> action = layout.closeAction;
        if (action != null) {
            action.get();
        }
    }

    public static final void advanceAfterDelay(AcquireProgressLayout layout) {
        layout.advanceProgress();
    }

    public static final void advanceNow(AcquireProgressLayout layout) {
        layout.advanceProgress();
    }

    public static final void onProgressUpdate(AcquireProgressLayout layout, ValueAnimator animator) {
        // Keeping the larger value stops the label from stepping backward.
        int value = (Integer) animator.getAnimatedValue();
        if (value > layout.progress) {
            layout.progress = value;
        }

        layout.percentText.setText(layout.getContext().getString(R.string.acc_acquire_percent, layout.progress));
    }

    public static final void advanceQueued(AcquireProgressLayout layout) {
        layout.advanceProgress();
    }

    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Visibility 0 is View.VISIBLE.
        if (visibility == 0 && !this.hasViewed) {
            this.hasViewed = true;
            ValueAnimator animator = ValueAnimator.ofInt(0, 99);
            // Only the animator is scaled by durationMultiplier; the advance delays below are not.
            animator.setDuration(durationMultiplier * 3000L);
            animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public final void onAnimationUpdate(ValueAnimator it) {
                    onProgressUpdate(AcquireProgressLayout.this, it);
                }
            });
            animator.start();
            // Starting at 1 queues one advance per item after the first; with six items the calls
            // land at 3000, 6000, 9000, 12000 and 15000 ms, five in total.
            int i = 1, len = items.size();
            long delay;
            // Each delay is a multiple of the item index.
            while (i < len) {
                delay = 3000L * i++;
                this.postDelayed(new Runnable() {
                    public final void run() {
                        advanceQueued(AcquireProgressLayout.this);
                    }
                }, delay);
            }
        }
    }

    /**
     * Shared by all instances; scales only the 3000 ms percentage animation.
     */
    public static int durationMultiplier = 1;

    public AcquireProgressLayout(Context context) {
        super(context);
        this.items = StringBuilders.newArrayList();
        // With attachToRoot true the inflated views become children of this layout, and the
        // lookups below search them.
        View view = LayoutInflater.from(context).inflate(R.layout.acc_acquire_layout, this, true);
        this.closeButton = view.findViewById(R.id.h0);
        TextView percentText = view.findViewById(R.id.title_label);
        this.percentText = percentText;
        percentText.setText(context.getString(R.string.acc_acquire_percent, 0));
        this.recyclerView = view.findViewById(R.id.recycler_view);
        view.findViewById(R.id.h0).setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                onCloseClicked(AcquireProgressLayout.this, it);
            }
        });
        this.items.add(new ProgressItem(context, context.getString(R.string.acc_acquire_desc_flow_window)));
        this.items.add(new ProgressItem(context, context.getString(R.string.acc_acquire_desc_auto_start)));
        this.items.add(new ProgressItem(context, context.getString(R.string.acc_acquire_desc_run_in_background)));
        this.items.add(new ProgressItem(context, context.getString(R.string.acc_acquire_desc_access_notification)));
        this.items.add(new ProgressItem(context, context.getString(R.string.acc_acquire_desc_post_notification)));
        this.items.add(new ProgressItem(context, context.getString(R.string.acc_acquire_desc_show_on_lock)));
        // The first item starts highlighted, so scrollAndAdvance has a current item to clear.
        this.items.get(0).highlighted = true;
        this.adapter = new ItemAdapter<>(this.items, null);
        this.recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(context));
        this.recyclerView.setAdapter(this.adapter);
    }
}
