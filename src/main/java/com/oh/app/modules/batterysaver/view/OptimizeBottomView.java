/*
 * Plays a per-item optimize sequence over a list of bitmaps: each icon slides and fades in, the
 * bubble view is recolored and restarted, then the icon loses its color, fades and slides out
 * before the next item begins. Two AnimatorSets form the loop: the intro's end listener starts the
 * outro, and a SequenceListener on the outro advances a shared counter and restarts the intro
 * until the list is used up. The counter indexes both the bitmap list and the color array. An
 * optional AnimationCallback hears each intro end and the end of the last item. Child views come
 * from an inflated layout, looked up through a small id cache.
 */
package com.oh.app.modules.batterysaver.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.R;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReferenceArray;

import kotlin.jvm.internal.Ref;

import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class OptimizeBottomView extends RelativeLayout {
    /**
     * Views found by id, kept so repeated lookups during animation frames skip findViewById;
     * filled lazily by findCachedView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Notified after each intro and after the last item; may stay null, in which case both
     * notifications are skipped.
     */
    public AnimationCallback animationCallback;

    /**
     * Receives progress of playOptimizeAnimation: onCycleEnd fires when an icon finishes sliding
     * in, onAllCyclesEnd once the last item's outro ends.
     */
    public interface AnimationCallback {
        void onCycleEnd();

        void onAllCyclesEnd();
    }

    public OptimizeBottomView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Attaching to this layout makes the inflated children descendants of this view, so
        // findCachedView can resolve their ids.
        LayoutInflater.from(context).inflate(R.layout.layout_battery_saver_optimize_bottom_content, this, true);
    }

    /**
     * Update hook for the saturation animator: the animated float, running from 1 to 0, becomes
     * the ColorMatrix saturation, so the icon goes from full color to grayscale, and at 0.5 it is
     * half desaturated.
     */
    public static final void updateIconSaturation(OptimizeBottomView view, ValueAnimator animator) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ColorMatrix matrix = new ColorMatrix();
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        matrix.setSaturation((Float) animatedValue);
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(matrix);
        ((ImageView) view.findCachedView(R.id.optimizeIconImageView)).setColorFilter(filter);
    }

    /**
     * Update hook for the counter animator: writes the animated int over the total, so a value of
     * 37 with total 120 shows "37/120"; ValueAnimator.ofInt supplies the Integer this cast needs.
     */
    public static final void updateNumLabel(OptimizeBottomView view, int total, ValueAnimator animator) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView label = (TextView) view.findCachedView(R.id.optimizeNumLabel);
        StringBuilder builder = new StringBuilder();
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        label.setText(builder.append(((Integer) animatedValue).intValue()).append('/').append(total).toString());
    }

    /**
     * Returns the view with this id and caches hits; a null result is not cached, so that id is
     * looked up again on the next call.
     */
    public View findCachedView(int i) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(i);
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                cache.put(i, view);
            }
        }
        return view;
    }

    /**
     * Starts the sequence at item 0; the color array needs an int[] at every index the list has,
     * and i only decides how the count label is driven: up to 10 it shows the item position, above
     * 10 a separate animator counts from 0 to i. Icon widths are read now, so an icon with width 0
     * slides no distance.
     */
    @SuppressLint({""})
    public final void playOptimizeAnimation(List<Bitmap> list, AtomicReferenceArray<int[]> atomicReferenceArray, int i) {
        Preconditions.requireNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(atomicReferenceArray, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(findCachedView(R.id.optimizeIconImageView), View.ALPHA, 0.0f, 1.0f);
        ofFloat.setDuration(160L);
        // Slides in from one icon width to the left; together with the alpha animator this forms
        // the 160 ms intro set.
        ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(findCachedView(R.id.optimizeIconImageView), View.TRANSLATION_X, (float) (-findCachedView(R.id.optimizeIconImageView).getWidth()), 0.0f);
        ofFloat2.setDuration(160L);
        ofFloat2.setInterpolator(new DecelerateInterpolator());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ofFloat, ofFloat2);
        // Outro timing: saturation runs 0–1140 ms, fade-out 1140–1920 ms and slide-out 1760–1920
        // ms, so the outro lasts 1920 ms and each item about 2080 ms including the intro.
        ObjectAnimator ofFloat3 = ObjectAnimator.ofFloat(findCachedView(R.id.optimizeIconImageView), View.ALPHA, 1.0f, 0.0f);
        ofFloat3.setStartDelay(1140L);
        ofFloat3.setDuration(780L);
        ObjectAnimator ofFloat4 = ObjectAnimator.ofFloat(findCachedView(R.id.optimizeIconImageView), View.TRANSLATION_X, 0.0f, (float) findCachedView(R.id.optimizeIconImageView).getWidth());
        ofFloat4.setStartDelay(1760L);
        ofFloat4.setDuration(160L);
        ofFloat4.setInterpolator(new AccelerateInterpolator());
        ValueAnimator ofFloat5 = ValueAnimator.ofFloat(1.0f, 0.0f);
        ofFloat5.setDuration(1140L);
        ofFloat5.addUpdateListener(animation -> updateIconSaturation(this, animation));
        AnimatorSet animatorSet2 = new AnimatorSet();
        animatorSet2.playTogether(ofFloat5, ofFloat3, ofFloat4);
        // Index of the current item, shared by the intro listener, which reads it, and
        // SequenceListener, which advances it.
        Ref.IntRef counter = new Ref.IntRef();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((ImageView) OptimizeBottomView.this.findCachedView(R.id.optimizeIconImageView))
                        .setImageBitmap(list.get(counter.element));
                BubbleView bubbleView = (BubbleView) OptimizeBottomView.this.findCachedView(R.id.optimizeBubbleView);
                Object colorsValue = atomicReferenceArray.get(counter.element);
                Preconditions.requireNotNullExpressionValue(colorsValue, StringDecoder.decode(new byte[]{}, new byte[]{}));
                int[] colors = (int[]) colorsValue;
                if (bubbleView == null) {
                    throw null;
                }
                Preconditions.requireNotNullParameter(colors, StringDecoder.decode(new byte[]{}, new byte[]{}));
                int bubbleCount = bubbleView.particleCount;
                // Bubble 0 is left untouched; the others get a new color and random positions
                for (int index = 1; index < bubbleCount; index++) {
                    // Colors cycle through the array: with 3 colors, bubbles 1 to 5 get colors 1,
                    // 2, 0, 1, 2; an empty array makes the modulo throw ArithmeticException.
                    bubbleView.particles.get(index).color = colors[index % colors.length];
                    BubbleView.Particle bubble = bubbleView.particles.get(index);
                    float radius = bubble.radius;
                    // Each bubble starts a quarter width after the previous bubble's x, kept in
                    // scrollOffset, plus up to another quarter at random.
                    float minX = bubbleView.scrollOffset + bubbleView.viewWidth / 4;
                    float randomX = bubbleView.random.nextFloat();
                    int width = bubbleView.viewWidth;
                    float quarter = 4;
                    // Wrapping by width minus the diameter and then adding the radius keeps x in
                    // [radius, width - radius); with width 400, radius 10, offset 0 and random 0.5
                    // this gives (50 + 100) % 380 + 10 = 160, and the next bubble starts from 160
                    // + 100.
                    bubble.x = (randomX * width / quarter + minX) % (width - bubble.radius * 2) + radius;
                    bubbleView.scrollOffset = bubble.x;
                    int height = bubbleView.viewHeight;
                    float minStartY = bubbleView.fadeOffset + height / 4;
                    float randomStartY = bubbleView.random.nextFloat();
                    float heightValue = bubbleView.viewHeight;
                    // Both y values land in [height, 2 * height), below the view's bottom edge;
                    // with height 200, fadeOffset 0 and random 0.25, (12.5 + 50) % 200 + 200 =
                    // 262.5.
                    bubble.baseY = (randomStartY * heightValue / quarter + minStartY) % heightValue + height;
                    int endHeight = bubbleView.viewHeight;
                    float minEndY = bubbleView.fadeOffset + endHeight / 4;
                    float randomEndY = bubbleView.random.nextFloat();
                    float endHeightValue = bubbleView.viewHeight;
                    bubble.y = (randomEndY * endHeightValue / quarter + minEndY) % endHeightValue + endHeight;
                    // Only the second y feeds fadeOffset, so the next bubble's baseY and y both
                    // build on it.
                    bubbleView.fadeOffset = bubble.y;
                }
                // Restarted for every item so the recolored bubbles animate again.
                bubbleView.bubbleAnimator.start();
                // Shows a 1-based position, so the third of 8 items reads "3/8"; above 10 the
                // separate counter animator owns this label.
                if (i <= 10) {
                    ((TextView) OptimizeBottomView.this.findCachedView(R.id.optimizeNumLabel))
                            .setText(counter.element + 1 + "/" + list.size());
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                AnimationCallback callback = OptimizeBottomView.this.animationCallback;
                if (callback != null) {
                    callback.onCycleEnd();
                }
                // Chains the outro directly after the intro, once onCycleEnd has been called.
                animatorSet2.start();
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        // Closes the loop: when the outro ends, this listener advances the counter and either
        // restarts the intro or ends the sequence.
        animatorSet2.addListener(new SequenceListener(counter, list, animatorSet, this));
        animatorSet.start();
        if (i > 10) {
            // Runs alongside the item loop for 19.2 s, ten outro lengths, whatever the list size.
            ValueAnimator ofInt = ValueAnimator.ofInt(0, i);
            ofInt.setDuration(19200L);
            ofInt.setInterpolator(new LinearInterpolator());
            ofInt.addUpdateListener(animation -> updateNumLabel(this, i, animation));
            ofInt.start();
        }
    }

    /**
     * Replaces any earlier receiver; the check rejects null.
     */
    public final void setAnimatorListener(AnimationCallback animationCallback2) {
        Preconditions.requireNotNullParameter(animationCallback2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.animationCallback = animationCallback2;
    }
}
