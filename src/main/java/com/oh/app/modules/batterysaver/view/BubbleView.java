/*
 * Animates a set of circles that rise through the view over one run of a decelerating animator.
 * The constructor creates 25 Particle objects with random alpha and radius, then configures
 * bubbleAnimator; a caller obtains it through getBubbleUpAnimator and starts it. On each frame,
 * updateParticles moves every particle up from its baseY by a share of twice the view height and
 * sets its visible flag. onDraw then paints only the particles marked visible. The class itself
 * never assigns a particle's x or baseY.
 */
package com.oh.app.modules.batterysaver.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.Random;

import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class BubbleView extends View {
    public final ValueAnimator bubbleAnimator;

    public final ArrayList<Particle> particles;
    public final Random random;
    public Paint paint;
    public final int maxRadius;
    public final int minRadius;
    public final int particleCount;

    public int viewWidth;
    public int viewHeight;

    public float scrollOffset;
    public float fadeOffset;

    /**
     * Exposes the animator so the owner decides when the rise begins; the constructor does not
     * start it.
     */
    public final ValueAnimator getBubbleUpAnimator() {
        return this.bubbleAnimator;
    }

    public BubbleView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.particles = StringBuilders.newArrayList();
        this.random = new Random();
        this.paint = new Paint(1);
        this.maxRadius = 17;
        this.minRadius = 10;
        this.particleCount = 25;
        final ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        Preconditions.requireNotNullMessage(ofFloat, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.bubbleAnimator = ofFloat;
        final int particleCount = this.particleCount;
        int i = 0;
        while (i < particleCount) {
            ++i;
            final Particle particle = new Particle();
            // nextInt(255) yields 0 to 254.
            particle.alpha = this.random.nextInt(255);
            // nextInt(17 - 10) + 10 yields a radius from 10 to 16 inclusive, because the bound
            // passed to nextInt is exclusive.
            particle.radius = this.random.nextInt(this.maxRadius - this.minRadius) + this.minRadius;
            this.particles.add(particle);
        }
        // A single run: a 360 ms delay, then 1400 ms that slows toward the end. No repeat count is
        // set.
        this.bubbleAnimator.setDuration(1400L);
        this.bubbleAnimator.setStartDelay(360L);
        this.bubbleAnimator.setInterpolator(new DecelerateInterpolator());
        this.bubbleAnimator.addUpdateListener(animation -> updateParticles(this, animation));
    }

    public static final void updateParticles(final BubbleView this$0, final ValueAnimator it) {
        Preconditions.requireNotNullParameter(this$0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        for (final Particle particle : this$0.particles) {
            // Over a full run the particle travels twice the view height. For example, with
            // viewHeight 400 and fraction 0.5, y = baseY - 400.
            particle.y = particle.baseY - this$0.viewHeight * 2 * it.getAnimatedFraction();
            final float y = particle.y;
            final int radius = particle.radius;
            // Decides whether the bubble is drawn at its new position
            boolean visible;
            // A particle is hidden in this branch only when y is both below its radius and above
            // viewHeight minus its radius.
            if (!(y < radius) || !(y > this$0.viewHeight - radius)) {
                // Within the top band (dpToPx(16) plus the radius), a particle stays visible only
                // outside the middle four sixths of the width. With viewWidth 600, sixth is 100,
                // so x = 300 is hidden and x = 50 is shown.
                if (particle.y < DensityUtils.dpToPx(16) + radius) {
                    final float x = particle.x;
                    final float sixth = this$0.viewWidth / 6.0f;
                    visible = !(x > sixth && x < sixth * 5);
                } else {
                    visible = true;
                }
            } else {
                visible = false;
            }
            particle.visible = visible;
        }
        this$0.postInvalidate();
    }

    @Override
    public void onDraw(final Canvas canvas) {
        Preconditions.requireNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        for (final Particle particle : this.particles) {
            if (particle.visible) {
                // setColor also sets alpha from the colour, so setAlpha must follow it for the
                // particle's own alpha to take effect.
                this.paint.setColor(particle.color);
                this.paint.setAlpha(particle.alpha);
                canvas.drawCircle(particle.x, particle.y, (float)particle.radius, this.paint);
            }
        }
    }

    @Override
    public void onSizeChanged(final int viewWidth, final int viewHeight, final int n, final int n2) {
        super.onSizeChanged(viewWidth, viewHeight, n, n2);
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
    }

    /**
     * Mutable per-bubble state shared between updateParticles, which writes y and visible, and
     * onDraw, which reads them.
     */
    public static final class Particle {
        public int color;
        public int alpha;
        public float baseY;
        public float y;
        public float x;
        public int radius;
        /**
         * Starts false, so no particle is drawn until the animator's first update.
         */
        public boolean visible;

        {
            // -1 is opaque white, with every ARGB bit set. alpha defaults to 255, but the
            // BubbleView constructor overwrites it.
            this.color = -1;
            this.alpha = 255;
        }
    }
}
