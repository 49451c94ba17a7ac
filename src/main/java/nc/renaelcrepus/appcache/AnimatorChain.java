/*
 * Starts a set of view property animators as one unit and reports the group's lifecycle to a
 * single listener. start() gives every animator the shared delay, interpolator and end-tracking
 * adapter before starting it, and cancel() stops them all. The running flag turns a repeated start
 * or cancel into a no-op. The adapter reports onViewHidden on the first animator start, reports
 * onViewShown only after every animator has ended, and then clears running so the chain can start
 * again.
 */
package nc.renaelcrepus.appcache;

import androidx.core.view.ViewPropertyAnimatorCompat;

import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;

public class AnimatorChain {
    public final ArrayList<ViewPropertyAnimatorCompat> animators = new ArrayList<ViewPropertyAnimatorCompat>();
    public ViewStateListener2 listener;
    /**
     * A negative value means no shared delay is applied, so each animator keeps its own.
     */
    public long startDelay = -1;
    public Interpolator interpolator;
    public boolean running;

    public void cancel() {
        if (!running) {
            return;
        }

        for (ViewPropertyAnimatorCompat viewAnimator : animators) {
            viewAnimator.cancel();
        }

        running = false;
    }

    public void start() {
        if (running) {
            return;
        }

        for (ViewPropertyAnimatorCompat viewAnimator : animators) {
            if (startDelay >= 0) viewAnimator.setStartDelay(startDelay);
            if (interpolator != null) viewAnimator.setInterpolator(interpolator);
            // The shared adapter is attached only when a listener exists at start time, and it is
            // the adapter that counts ends and clears running.
            if (listener != null) viewAnimator.setListener(animatorListener);
            viewAnimator.start();
        }

        running = true;
    }

    public final ViewPropertyAnimatorListenerAdapter animatorListener = new ViewPropertyAnimatorListenerAdapter() {
        public int endCount = 0;
        public boolean started = false;

        @Override
        public void onAnimationEnd(View view) {
            endCount++;
            // Example: with three animators, the first two ends only raise the count. The third
            // fires onViewShown and resets the count and the start flag for the next run.
            if (endCount == animators.size()) {
                if (listener != null) listener.onViewShown(null);
                endCount = 0;
                started = false;

                running = false;
            }
        }

        @Override
        public void onAnimationStart(View view) {
            if (started) {
                return;
            }

            started = true;

            if (listener != null) listener.onViewHidden(null);
        }
    };

}
