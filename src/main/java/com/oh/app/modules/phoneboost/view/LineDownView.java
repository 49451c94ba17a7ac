/*
 * Draws 20 vertical white strokes that an animator moves down the view while they lengthen and
 * fade. The constructor sets a 1.5 dp stroke and creates the lines, and onSizeChanged stores the
 * height that updateLine uses. updateLine, called per frame for one line, sets its position,
 * length and alpha and asks for a redraw. onDraw draws each visible line from (x, y) straight down
 * by its length. visible defaults to false and nothing in this class sets it.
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

import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.StringBuilders;

/**
 * 加速页面的线条掉落的背景
 */
public final class LineDownView extends View {

    public final ArrayList<LineParticle> lines = StringBuilders.newArrayList();
    public final Random random = new Random();
    /**
     * Flag 1 is anti-aliasing. The color is fixed to white in the constructor, and only alpha
     * changes per line.
     */
    public Paint paint = new Paint(1);

    public int width;
    public int height;
    public float unusedLength;
    public AnimatorSet animatorSet;

    public final int lineCount = 20;

    public LineDownView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        paint.setStrokeWidth(DensityUtils.dpToPx(1.5f));
        paint.setColor(Color.WHITE);
        for (int i = 0; i < lineCount ; i++) {
            LineParticle line = new LineParticle();
            lines.add(line);
        }
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Iterator<LineParticle> iterator = lines.iterator();
        while (iterator.hasNext()) {
            LineParticle line = iterator.next();
            if (line.visible) {
                // setAlpha keeps the white RGB set in the constructor and changes only the alpha
                // channel.
                paint.setAlpha(line.alpha);
                // The stroke runs downward from y, so as length grows the tail reaches further
                // below the head.
                canvas.drawLine(line.x, line.y, line.x, line.y + line.length, paint);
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

    // 线条下移时逐渐变长并淡出
    public static final void updateLine(final LineParticle line, final LineDownView bubbleDownView, final ValueAnimator it) {
        // Travel is one view height over the animation. With height 1000 and fraction 0.5, y is
        // baseY + 500, alpha is (int)(127 * 0.5) = 63, and length is half of maxLength.
        line.y = line.baseY + bubbleDownView.height * it.getAnimatedFraction();
        // The cast truncates, so alpha reaches exactly 0 at fraction 1.
        line.alpha = (int)(line.maxAlpha * ( 1 - it.getAnimatedFraction()));
        line.length = line.maxLength * it.getAnimatedFraction();
        bubbleDownView.postInvalidate();
    }

    public final static class LineParticle {

        public float x;
        // 当前长度
        public float length;
        public long startTime;
        public float y;
        public float baseY;
        public boolean visible;
        // 最大长度
        public float maxLength = DensityUtils.dpToPxInt(450);
        // 当前透明度
        public int alpha = 127;
        // 起始透明度
        public int maxAlpha = 127;

    }

}
