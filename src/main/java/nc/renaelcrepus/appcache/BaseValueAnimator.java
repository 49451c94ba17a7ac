/*
 * Keeps the animator's listeners in its own sets instead of ValueAnimator's, so a subclass that
 * computes its values itself reaches them only by calling notifyUpdate for each new value and
 * notifyEnd when it stops.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Build;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * A value animator that drives itself: it keeps its own listeners and tells them of updates and
 * of its end.
 */
public abstract class BaseValueAnimator extends ValueAnimator {
    /**
     * Copy-on-write sets let a listener remove itself during dispatch without disturbing the loop,
     * and adding the same listener twice keeps one copy.
     */
    public final Set<ValueAnimator.AnimatorUpdateListener> updateListeners = new CopyOnWriteArraySet<>();
    public final Set<Animator.AnimatorListener> listeners = new CopyOnWriteArraySet<>();

    @Override
    public void addUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
        updateListeners.add(listener);
    }

    @Override
    public void removeUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
        updateListeners.remove(listener);
    }

    @Override
    public void removeAllUpdateListeners() {
        updateListeners.clear();
    }

    @Override
    public void addListener(Animator.AnimatorListener listener) {
        listeners.add(listener);
    }

    @Override
    public void removeListener(Animator.AnimatorListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void removeAllListeners() {
        listeners.clear();
    }

    public void notifyUpdate() {
        for (ValueAnimator.AnimatorUpdateListener listener : updateListeners) {
            listener.onAnimationUpdate(this);
        }
    }

    /**
     * Android 8.0 (API 26) added the two-argument onAnimationEnd, whose default forwards to the
     * one-argument form; earlier platforms lack it, so the older call is used there.
     */
    public void notifyEnd(boolean isReverse) {
        for (Animator.AnimatorListener listener : listeners) {
            if (Build.VERSION.SDK_INT >= 26) {
                listener.onAnimationEnd(this, isReverse);
            } else {
                listener.onAnimationEnd(this);
            }
        }
    }
}
