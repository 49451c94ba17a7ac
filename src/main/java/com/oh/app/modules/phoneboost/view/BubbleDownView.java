/*
 * Draws 25 white circles that an animator moves downward. The constructor gives each particle a
 * random alpha and radius, and onSizeChanged caches the view size. The static updateBubble, called
 * per animator frame for one particle, sets its y and visible flag and asks for a redraw. onDraw
 * paints only the particles flagged visible. x and baseY keep their default of 0 within this
 * class.
 */
package com.oh.app.modules.phoneboost.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import nc.renaelcrepus.appcache.StringBuilders;

/**
 * 加速页面的气泡掉落的背景
 */
public final class BubbleDownView extends View {

    public final ArrayList<BubbleParticle> particles = StringBuilders.newArrayList();
    public final Random random = new Random();
    /**
     * Flag 1 is Paint.ANTI_ALIAS_FLAG, which smooths the circle edges.
     */
    public Paint paint = new Paint(1);

    public int width;
    public int height;
    public float unusedOffsetX;
    public float unusedOffsetY;

    public AnimatorSet animatorSet;

    /**
     * nextInt(maxRadius - minRadius) returns 0 to 6, so radii run from 10 to 16 and maxRadius
     * itself is never picked.
     */
    public final int maxRadius = 17;
    public final int minRadius = 10;
    public final int particleCount = 25;

    public BubbleDownView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        for (int i = 0; i < particleCount ; i++) {
            BubbleParticle particle = new BubbleParticle();
            // nextInt(255) returns 0 to 254, so no bubble starts fully opaque, and a bubble at 0
            // draws nothing even when visible.
            particle.alpha = random.nextInt(255);
            particle.radius = random.nextInt(maxRadius - minRadius) + minRadius;
            particles.add(particle);
        }
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Cached for updateBubble, which is static and scales each bubble's travel by height.
        width = w;
        height = h;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Iterator<BubbleParticle> iterator = particles.iterator();
        while (iterator.hasNext()) {
            BubbleParticle particle = iterator.next();
            if (particle.visible) {
                // setColor also sets the paint's alpha from the color, so the per-particle alpha
                // must be applied after it.
                paint.setColor(particle.color);
                paint.setAlpha(particle.alpha);
                canvas.drawCircle(particle.x, particle.y, particle.radius, paint);
            }
        }
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    // 气泡从起始位置向下移动两倍高度
    public static final void updateBubble(final BubbleParticle particle, final BubbleDownView bubbleDownView, final ValueAnimator it) {
        // Travel is twice the view height over the whole animation. For example, with height 1000,
        // baseY 0 and fraction 0.25, y is 500; at fraction 1 the bubble has moved 2000 px.
        float currentY = particle.baseY + (bubbleDownView.height * 2) * it.getAnimatedFraction();
        float radius = particle.radius;
        particle.y = currentY;
        particle.visible = !(currentY < radius) || !(currentY > bubbleDownView.height - radius);
        // postInvalidate may be called from any thread. Each particle's update posts its own
        // redraw request.
        bubbleDownView.postInvalidate();
    }

    /**
     * Per-bubble state that updateBubble writes and onDraw reads. It defaults to white at full
     * alpha and is not visible.
     */
    public final static class BubbleParticle {

        public int radius;
        public boolean visible;
        public float y;
        public long startTime;
        public float x;
        public float baseY;
        public int color = Color.WHITE;
        public int alpha = 255;

    }

}
