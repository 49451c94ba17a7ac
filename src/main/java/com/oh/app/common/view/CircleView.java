/*
 * Draws a filled circle with one Paint, centred in the view, with a radius of half the view's
 * width. getPaint returns that same Paint object, so changes made through it apply to the next
 * draw.
 */
package com.oh.app.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class CircleView extends View {
    public final Paint paint;

    public CircleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        Paint paint2 = new Paint(1);
        paint2.setColor(-1);
        this.paint = paint2;
    }

    public final Paint getPaint() {
        return this.paint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.requireNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        // The radius comes from the width alone, so a view 100 wide and 60 high gets a circle of
        // radius 50 centred at (50, 30), cut off at its top and bottom.
        canvas.drawCircle(((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f, ((float) getWidth()) / 2.0f, this.paint);
    }
}
