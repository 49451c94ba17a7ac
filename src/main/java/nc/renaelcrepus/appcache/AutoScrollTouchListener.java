/*
 * Scrolls a ListView on its own while a touch stays near its top or bottom edge. onTouch turns
 * each pointer position into per-axis velocities through computeVelocity and computeEdgeRatio, and
 * stores them in the shared ScrollState. It then starts a ScrollRunnable, which reposts itself
 * every animation frame and calls scrollListBy. Speed ramps in over the start duration. After
 * finishScroll records the release on up or cancel, speed ramps back out over the time already
 * spent. canScroll and the runnable both reach the list through a cast to
 * ListAutoScrollTouchListener.
 */
package nc.renaelcrepus.appcache;

import androidx.core.view.ViewCompat;

import android.content.res.Resources;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ListView;

public abstract class AutoScrollTouchListener implements View.OnTouchListener {

    /**
     * Used as the default delay before the first scroll frame after a down event.
     */
    public static final int tapTimeout = ViewConfiguration.getTapTimeout();
    /**
     * Shared by onTouch, finishScroll and ScrollRunnable; it carries the latest velocities and the
     * ramp timing.
     */
    public final ScrollState scrollState = new ScrollState();
    public final Interpolator interpolator = new AccelerateInterpolator();
    public final View targetView;
    public boolean cancelPending;
    public int edgeMode;
    /**
     * Starts false, so onTouch ignores every event until a caller sets it.
     */
    public boolean enabled;
    /**
     * The per-axis arrays use index 0 for horizontal and 1 for vertical, matching the calls in
     * onTouch.
     */
    public float[] activationMargin = {0.0f, 0.0f};
    public float[] maxScroll = {Float.MAX_VALUE, Float.MAX_VALUE};
    public float[] velocityScale = {0.0f, 0.0f};
    public float[] minVelocity = {0.0f, 0.0f};
    public float[] maxVelocity = {Float.MAX_VALUE, Float.MAX_VALUE};
    /**
     * active is true from the start of a scroll until the runnable stops; needsStart stays true
     * until the runnable's first run resets the timing.
     */
    public boolean active;
    public boolean needsStart;
    public Runnable scrollRunnable;
    public int delay;
    /**
     * posted is cleared on each down event, so only the first start after a down waits for delay;
     * restarts within the same gesture run at once.
     */
    public boolean posted;

    public AutoScrollTouchListener(View targetView) {
        this.targetView = targetView;
        float density = Resources.getSystem().getDisplayMetrics().density;
        // Velocities are in pixels per millisecond: density 2.0 gives (int)3150.5/1000 = 3.15 here
        // and 0.63 for the minimum below.
        float maxVel = ((int) ((density * 1575.0f) + 0.5f)) / 1000.0f;
        maxVelocity[0] = maxVel;
        maxVelocity[1] = maxVel;
        float minVel = ((int) ((density * 315.0f) + 0.5f)) / 1000.0f;
        minVelocity[0] = minVel;
        minVelocity[1] = minVel;
        edgeMode = 1;
        maxScroll[0] = Float.MAX_VALUE;
        maxScroll[1] = Float.MAX_VALUE;
        activationMargin[0] = 0.2f;
        activationMargin[1] = 0.2f;
        velocityScale[0] = 0.001f;
        velocityScale[1] = 0.001f;
        delay = tapTimeout;
        scrollState.duration = 500;
        scrollState.maxDuration = 500;
    }

    public static float clamp(float value, float min, float max) {
        if (value > max) return max;
        if (value < min) return min;
        return value;
    }

    /**
     * Returns a signed speed for one axis: negative inside the band at the low edge, positive at
     * the high edge. Example with container 1000, child 1000 and density 2: the margin is 200. At
     * x 50 the low ratio is 0.75 and the high ratio 0, so deltaFinal is -0.75. The accelerate
     * curve gives -0.5625, and 0.5625 times 0.001*1000 is raised to the 0.63 minimum, returning
     * -0.63.
     */
    public final float computeVelocity(int velocityRamp, float childPos, float containerSize, float childSize) {
        float activationMargin = this.activationMargin[velocityRamp];
        float maxScroll = this.maxScroll[velocityRamp];
        // The band is the given fraction of the container, capped by maxScroll; a zero margin
        // makes both ratios zero.
        float margin = clamp(containerSize * activationMargin, 0.0f, maxScroll);
        float delta = childPos;
        float deltaForward = computeEdgeRatio(delta, margin);
        float deltaBackward = computeEdgeRatio(containerSize - childPos, margin);
        float deltaFinal = deltaBackward - deltaForward;
        float s = 0.0f;
        // The interpolated magnitude is held to the range -1..1 with its sign kept.
        if (deltaFinal < 0.0f) {
            s = -this.interpolator.getInterpolation(-deltaFinal);
            if (s > -1.0f) {
                s = s < -1.0f ? -1.0f : s;
            } else {
                s = -1.0f;
            }
        } else if (deltaFinal > 0.0f) {
            s = this.interpolator.getInterpolation(deltaFinal);
            if (s < 1.0f) {
                s = s > 1.0f ? 1.0f : s;
            } else {
                s = 1.0f;
            }
        }
        // Outside both bands the speed stays exactly zero instead of being raised to the minimum.
        if (s == 0.0f) return 0.0f;
        float velocityScale = this.velocityScale[velocityRamp];
        float min = this.minVelocity[velocityRamp];
        float max = this.maxVelocity[velocityRamp];
        float maxVelocity = velocityScale * childSize;
        return s > 0.0f ? clamp(s * maxVelocity, min, max) : -clamp(-s * maxVelocity, min, max);
    }

    /**
     * Called on up or cancel. If the runnable has not run yet, clearing active makes its pending
     * run return at once. Otherwise it records three things: how long scrolling ran, clamped to
     * 0..maxDuration, as the ramp-down length; the current progress as alpha; and the release
     * time, which switches computeProgress to its second branch.
     */
    public final void finishScroll() {
        if (needsStart) {
            active = false;
            return;
        }
        ScrollState scrollState = this.scrollState;
        long currentTime = AnimationUtils.currentAnimationTimeMillis();
        int elapsed = (int) (currentTime - scrollState.startTime);
        int maxDuration = scrollState.maxDuration;
        if (elapsed > maxDuration) {
            elapsed = maxDuration;
        } else if (elapsed < 0) {
            elapsed = 0;
        }
        scrollState.elapsed = elapsed;
        scrollState.alpha = scrollState.computeProgress(currentTime);
        scrollState.releaseTime = currentTime;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!enabled) {
            return false;
        }
        // Action codes are 0 down, 1 up, 2 move and 3 cancel. Up and cancel fall through to
        // finishScroll, and any other action is ignored. Every path returns false, so the view
        // still gets the event.
        int action = event.getActionMasked();
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    if (action != 3) {
                        return false;
                    }
                } else {
                    // A move updates the velocities, which a running runnable reads on its next
                    // frame, and can restart a scroll that had stopped.
                    ScrollState scrollState = this.scrollState;
                    float vel = computeVelocity(0, event.getX(), v.getWidth(), targetView.getWidth());
                    float velY = computeVelocity(1, event.getY(), v.getHeight(), targetView.getHeight());
                    scrollState.deltaX = vel;
                    scrollState.deltaY = velY;
                    if (!active && canScroll()) {
                        if (scrollRunnable == null) {
                            scrollRunnable = new ScrollRunnable();
                        }
                        active = true;
                        needsStart = true;
                        if (posted || delay <= 0) {
                            scrollRunnable.run();
                        } else {
                            ViewCompat.postOnAnimationDelayed(targetView, scrollRunnable, delay);
                        }
                        posted = true;
                    }
                    return false;
                }
            }
            finishScroll();
            return false;
        }
        // A down marks that the target must get a cancel event before the first scroll, and resets
        // posted so the start waits for delay.
        cancelPending = true;
        posted = false;
        ScrollState scrollState = this.scrollState;
        float vel = computeVelocity(0, event.getX(), v.getWidth(), targetView.getWidth());
        float velY = computeVelocity(1, event.getY(), v.getHeight(), targetView.getHeight());
        scrollState.deltaX = vel;
        scrollState.deltaY = velY;
        if (!active && canScroll()) {
            if (scrollRunnable == null) {
                scrollRunnable = new ScrollRunnable();
            }
            active = true;
            needsStart = true;
            if (posted || delay <= 0) {
                scrollRunnable.run();
            } else {
                ViewCompat.postOnAnimationDelayed(targetView, scrollRunnable, delay);
            }
            posted = true;
        }
        return false;
    }

    /**
     * Only the vertical axis can report true. For a nonzero dy it uses the sign to check whether
     * items or pixels remain past the bottom (down) or above the top (up), and an empty list gives
     * false. A horizontal velocity alone always yields false.
     */
    public boolean canScroll() {
        boolean result = true;
        int dir;
        ScrollState s = this.scrollState;
        float dy = s.deltaY;
        boolean canScrollVertically;
        if (dy == 0.0f) {
            canScrollVertically = false;
        } else {
            dir = (int) (dy / Math.abs(dy));
            ListView listView = ((ListAutoScrollTouchListener) this).listView;
            canScrollVertically = false;
            int count = listView.getCount();
            if (count == 0) {
                canScrollVertically = false;
            } else {
                int childCount = listView.getChildCount();
                int firstPosition = listView.getFirstVisiblePosition();
                if (dir > 0) {
                    if (firstPosition + childCount < count) {
                        canScrollVertically = true;
                    } else {
                        // All items are visible, so scrolling down is possible only if the last
                        // child extends past the list's bottom.
                        int lastBottom = listView.getChildAt(childCount - 1).getBottom();
                        canScrollVertically = lastBottom > listView.getHeight();
                    }
                } else if (dir < 0) {
                    if (firstPosition > 0) {
                        canScrollVertically = true;
                    } else {
                        int firstTop = listView.getChildAt(0).getTop();
                        canScrollVertically = firstTop < 0;
                    }
                }
            }
        }
        float dx = s.deltaX;
        boolean canScrollHorizontally;
        if (dx == 0.0f) {
            canScrollHorizontally = false;
        } else {
            dir = (int) (dx / Math.abs(dx));
            canScrollHorizontally = false;
        }
        if (!(canScrollVertically || canScrollHorizontally)) {
            result = false;
        }
        return result;
    }

    /**
     * Maps distance from an edge to a ratio. In modes 0 and 1, a pointer inside the band gives 1
     * at the edge, falling to 0 at edgeGap; delta 50 of gap 200 gives 0.75. A negative delta
     * (beyond the edge) gives 1 only in mode 1 while active, and 0 otherwise. Mode 2 reacts only
     * beyond the edge, and its ratio can exceed 1. A zero gap returns 0 before any division.
     */
    public final float computeEdgeRatio(float delta, float edgeGap) {
        if (edgeGap == 0.0f) {
            return 0.0f;
        }
        int i = this.edgeMode;
        if (i == 0 || i == 1) {
            if (delta < edgeGap) {
                if (delta >= 0.0f) {
                    return 1.0f - (delta / edgeGap);
                }
                if (active && this.edgeMode == 1) {
                    return 1.0f;
                }
            }
        } else if (i == 2 && delta < 0.0f) {
            return (-delta) / edgeGap;
        }
        return 0.0f;
    }

    public static class ScrollState {
        public long startTime;
        public long releaseTime;
        public long lastUpdateTime;
        public int scrollX;
        public int scrollY;
        public float deltaX;
        public float deltaY;
        public int duration;
        public int elapsed;
        public int maxDuration;
        public float alpha;

        public ScrollState() {
            // A startTime of Long.MIN_VALUE and a releaseTime of -1 mean not started and not
            // released.
            startTime = Long.MIN_VALUE;
            releaseTime = -1L;
            lastUpdateTime = 0L;
            scrollX = 0;
            scrollY = 0;
        }

        /**
         * Progress rises from 0 to 0.5 over duration until release, then from 1 - alpha to 1 over
         * elapsed. The runnable's 4p(1-p) peaks at 0.5, so speed ramps up and then down. Example:
         * a release at p 0.3 sets alpha to 0.3 and progress jumps to 0.7, but 4*0.7*0.3 equals
         * 4*0.3*0.7 = 0.84, so the speed does not jump.
         */
        public final float computeProgress(long currentTime) {
            if (currentTime < startTime) return 0.0f;
            if (releaseTime < 0 || currentTime < releaseTime) {
                long j = currentTime - startTime;
                float f = duration;
                return clamp((float) j / f, 0.0f, 1.0f) * 0.5f;
            }
            long j2 = currentTime - releaseTime;
            float f2 = elapsed;
            return (clamp((float) j2 / f2, 0.0f, 1.0f) * alpha) + (1.0f - alpha);
        }
    }

    public class ScrollRunnable implements Runnable {
        @Override
        public void run() {
            AutoScrollTouchListener autoScrollTouchListener = AutoScrollTouchListener.this;
            if (!autoScrollTouchListener.active) return;

            // The first frame of a scroll starts the timing here rather than at the touch, so the
            // ramp-up begins after any delay.
            if (autoScrollTouchListener.needsStart) {
                autoScrollTouchListener.needsStart = false;
                ScrollState scrollState = autoScrollTouchListener.scrollState;
                long currentTime = AnimationUtils.currentAnimationTimeMillis();
                scrollState.startTime = currentTime;
                scrollState.releaseTime = -1L;
                scrollState.lastUpdateTime = currentTime;
                scrollState.alpha = 0.5f;
                scrollState.scrollX = 0;
                scrollState.scrollY = 0;
            }

            ScrollState scrollState2 = autoScrollTouchListener.scrollState;

            // Stop once the ramp-down after release has run its course
            boolean canFinish = false;
            long releaseTime = scrollState2.releaseTime;
            // releaseTime is -1 from the start until finishScroll runs, so this check is skipped
            // while the touch is held.
            if (releaseTime > 0) {
                long animTime = AnimationUtils.currentAnimationTimeMillis();
                canFinish = animTime > releaseTime + (long) scrollState2.elapsed;
            }
            if (canFinish) {
                autoScrollTouchListener.active = false;
                return;
            }

            if (autoScrollTouchListener.canScroll()) {
                AutoScrollTouchListener autoScrollTouchListener2 = AutoScrollTouchListener.this;
                // The flag is cleared first, so the target gets the cancel event only once per
                // down.
                if (autoScrollTouchListener2.cancelPending) {
                    autoScrollTouchListener2.cancelPending = false;

                    // Cancel the target's own touch handling before scrolling it
                    long now = SystemClock.uptimeMillis();
                    MotionEvent cancel = MotionEvent.obtain(now, now, 3 /* ACTION_CANCEL */, 0.0f, 0.0f, 0);
                    autoScrollTouchListener2.targetView.onTouchEvent(cancel);
                    cancel.recycle();
                }

                ScrollState scrollState3 = autoScrollTouchListener2.scrollState;
                // lastUpdateTime is set on the first frame, so zero means the timing never
                // started.
                if (scrollState3.lastUpdateTime == 0) {
                    throw new RuntimeException("Cannot compute scroll delta before calling start()");
                }

                // Atualizar dados de animação
                long currentTime = AnimationUtils.currentAnimationTimeMillis();
                float progressFactor = scrollState3.computeProgress(currentTime);
                long deltaTime = currentTime - scrollState3.lastUpdateTime;
                scrollState3.lastUpdateTime = currentTime;

                // Pixels per unit of velocity for this frame: the elapsed milliseconds times
                // 4p(1-p). Example: 16 ms at p 0.5 gives 16, so a vertical velocity of -0.63
                // scrolls (int)-10.08 = -10 pixels.
                float deltaSpace = deltaTime * (4.0f * (progressFactor - (progressFactor * progressFactor)));

                scrollState3.scrollX = (int) (scrollState3.deltaX * deltaSpace);
                scrollState3.scrollY = (int) (scrollState3.deltaY * deltaSpace);

                ((ListAutoScrollTouchListener) autoScrollTouchListener2).listView.scrollListBy(scrollState3.scrollY);

                // Repeats every animation frame until canScroll fails, the ramp-down ends, or
                // active is cleared.
                ViewCompat.postOnAnimation(AutoScrollTouchListener.this.targetView, this);
            } else {
                autoScrollTouchListener.active = false;
            }
        }
    }
}
