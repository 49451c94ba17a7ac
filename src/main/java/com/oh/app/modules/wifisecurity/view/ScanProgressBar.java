/*
 * Horizontal bar that paints a translucent white track across the whole view and an opaque white
 * fill from the left edge to progress times the width. setProgress stores the value and calls
 * postInvalidate, which may be called from any thread. onDraw then reads the stored value on the
 * next frame.
 */
package com.oh.app.modules.wifisecurity.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.appcache.StringBuilders;

public final class ScanProgressBar extends View {
    public float progress;
    public final Paint backgroundPaint;
    public final Paint progressPaint;

    public ScanProgressBar(final Context context, final AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        final Paint backgroundPaint = StringBuilders.createPaint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(context.getResources().getColor(R.color.white_40_transparent));
        backgroundPaint.setStyle(Paint.Style.FILL);
        this.backgroundPaint = backgroundPaint;
        final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(context.getResources().getColor(R.color.white_100_transparent));
        progressPaint.setStyle(Paint.Style.FILL);
        this.progressPaint = progressPaint;
    }

    public final float getProgress() {
        return this.progress;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(0.0F, 0.0F, (float) this.getWidth(), (float) this.getHeight(), this.backgroundPaint);
        // Progress is treated as a fraction of the width: 0.5 on a 400 px view fills from 0 to 200
        // px.
        canvas.drawRect(0.0F, 0.0F, progress * (float) this.getWidth(), (float) this.getHeight(), this.progressPaint);
    }

    public final void setProgress(final float progress) {
        this.progress = progress;
        this.postInvalidate();
    }
}
