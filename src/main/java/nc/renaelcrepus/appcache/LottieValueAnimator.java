/*
 * Advances an animation on the Choreographer, turning elapsed wall time into fractional
 * composition frames. doFrame reposts itself while running, scales elapsed nanoseconds by the
 * composition frame rate and speed, clamps the frame to the active min/max range, then repeats,
 * reverses or ends according to the repeat settings inherited from BaseValueAnimator. A negative
 * speed plays backwards, and reverse repeats flip its sign. Without a composition the frame
 * getters and fractions return 0 and doFrame advances nothing.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.view.Choreographer;

public class LottieValueAnimator extends BaseValueAnimator implements Choreographer.FrameCallback {
    public Composition composition;
    public float speed = 1.0f;
    public boolean reversing = false;
    public long lastFrameTimeNs = 0;
    public float frame = 0.0f;
    public int currentRepeat = 0;
    /**
     * Sentinel for no explicit bound; getMinFrame and getMaxFrame then fall back to the
     * composition's start and end frames.
     */
    public float minFrame = -2147483647f;
    public float maxFrame = 2147483647f;

    public boolean running = false;

    public float getMinFrame() {
        if (composition == null) {
            return 0;
        }
        return minFrame == -2147483647f ? composition.startFrame : minFrame;
    }

    /**
     * Rejects an inverted range, then clamps both ends into the composition's range; e.g. with
     * frames 0..60, (-10, 30) becomes 0..30 and a current frame of 45 moves to 30, truncated to an
     * int before setFrame.
     */
    public void setMinAndMaxFrames(float minFrame, float maxFrame) {
        if (minFrame > maxFrame) {
            throw new IllegalArgumentException(
                    String.format("minFrame (%s) must be <= maxFrame (%s)", minFrame, maxFrame));
        }
        float compMinFrame = composition == null ? -Float.MAX_VALUE : composition.startFrame;
        float compMaxFrame = composition == null ? Float.MAX_VALUE : composition.endFrame;
        minFrame = MathUtils.clamp(minFrame, compMinFrame, compMaxFrame);
        maxFrame = MathUtils.clamp(maxFrame, compMinFrame, compMaxFrame);
        if (minFrame == this.minFrame && maxFrame == this.maxFrame) {
            return;
        }
        this.minFrame = minFrame;
        this.maxFrame = maxFrame;
        setFrame((int) MathUtils.clamp(frame, minFrame, maxFrame));
    }

    @Override
    public void doFrame(long frameTimeNanos) {
        // Reposting first keeps frames coming even when this call returns early.
        postFrameCallbackIfRunning();
        if (composition == null) return;
        if (!running) return;
        // The first frame after start or setFrame has no previous time, so it advances by zero.
        long timeSinceLastFrame = lastFrameTimeNs != 0 ? frameTimeNanos - lastFrameTimeNs :
                0;
        float frameDuration;
        if(composition == null) {
            frameDuration = Float.MAX_VALUE;
        } else {
            // Nanoseconds per frame; e.g. 60 fps at speed 2 gives about 8.33 ms, so 16.7 ms
            // elapsed advances 2 frames.
            frameDuration = 1e9f / composition.frameRate / Math.abs(speed);
        }
        float dFrames = timeSinceLastFrame / frameDuration;
        frame += isReversed() ? -dFrames : dFrames;
        // Range is tested before clamping so the overshoot still triggers repeat or end handling.
        boolean frameOutOfBounds = !MathUtils.isInRange(frame, getMinFrame(), getMaxFrame());
        frame = MathUtils.clamp(frame, getMinFrame(), getMaxFrame());
        lastFrameTimeNs = frameTimeNanos;
        notifyUpdate();
        if (frameOutOfBounds) {
            // Repeats while the count is infinite or not used up; currentRepeat counts repeats
            // already taken.
            if (getRepeatCount() == INFINITE || currentRepeat < getRepeatCount()) {
                for (Animator.AnimatorListener listener : listeners) {
                    listener.onAnimationRepeat(this);
                }
                currentRepeat++;
                // Reverse mode turns around at the clamped edge; restart mode jumps to the edge
                // the current direction starts from.
                if (getRepeatMode() == REVERSE) {
                    reversing = !reversing;
                    speed = -speed;
                } else {
                    frame = isReversed() ? getMaxFrame() : getMinFrame();
                }
                lastFrameTimeNs = frameTimeNanos;
            } else {
                // Pinned to the end for the current direction before stopping and notifying end.
                frame = this.speed < 0 ? getMinFrame() : getMaxFrame();
                unregisterFrameCallback();
                notifyEnd(isReversed());
            }
        }
        if (composition != null) {
            if (frame < minFrame || frame > maxFrame) {
                throw new IllegalStateException(String.format("Frame must be [%f,%f]. It is %f",
                        minFrame, maxFrame, frame));
            }
        }
        RetryCounter.tryConsume("");
    }

    public final boolean isReversed() {
        return speed < 0;
    }

    public void postFrameCallbackIfRunning() {
        if (running) {
            Choreographer.getInstance().removeFrameCallback(this);
            Choreographer.getInstance().postFrameCallback(this);
        }
    }

    /**
     * Position across the whole composition, ignoring min/max; e.g. start 0, end 60, frame 15
     * gives 0.25.
     */
    public float getFraction() {
        if(composition == null) {
            return 0;
        }
        return (frame - composition.startFrame) /
                (composition.endFrame - composition.startFrame);
    }

    @Override
    public void cancel() {
        // Listeners hear cancel before the callback is removed; no end notification is sent.
        for (Animator.AnimatorListener listener : listeners) {
            listener.onAnimationCancel(this);
        }
        unregisterFrameCallback();
    }

    @Override
    public void setRepeatMode(int mode) {
        super.setRepeatMode(mode);
        // Leaving reverse mode midway through a reversed pass restores the original direction.
        if (mode != REVERSE && reversing) {
            reversing = false;
            speed = -speed;
        }
    }

    public void unregisterFrameCallback() {
        Choreographer.getInstance().removeFrameCallback(this);
        running = false;
    }

    @Override
    public float getAnimatedFraction() {
        if (composition == null) {
            return 0;
        }
        // Fraction within the active range, measured from the direction's starting edge; e.g.
        // range 10..30 at frame 15 gives 0.25 forwards and 0.75 reversed.
        if (isReversed()) {
            return (getMaxFrame() - frame) / (getMaxFrame() - getMinFrame());
        } else {
            return (frame - getMinFrame()) / (getMaxFrame() - getMinFrame());
        }
    }

    public float getMaxFrame() {
        if (composition == null) {
            return 0f;
        }
        return maxFrame == 2147483647f ? composition.endFrame : maxFrame;
    }

    @Override
    public Object getAnimatedValue() {
        return getFraction();
    }

    @Override
    public long getDuration() {
        return composition == null ? 0 : (long) composition.getDuration();
    }

    public void setFrame(float frame) {
        // Same-value calls return without notifying listeners.
        if (this.frame == frame) {
            return;
        }
        this.frame = MathUtils.clamp(frame, getMinFrame(), getMaxFrame());
        // Clearing the last time makes the next doFrame continue from this frame with no elapsed
        // time.
        lastFrameTimeNs = 0;
        notifyUpdate();
    }

    public void endAnimation() {
        unregisterFrameCallback();
        notifyEnd(isReversed());
    }

    @Override
    public boolean isRunning() {
        return running;
    }
}
