/*
 * Keeps an offscreen bitmap the size of the view with four horizontal grid lines, and draws that
 * bitmap on each onDraw. onSizeChanged must run before onDraw: it records the size, derives unit
 * sizes for a 10 by 100 grid and builds the bitmap. Without the bitmap, onDraw throws.
 */
package com.oh.app.modules.wifisecurity.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.StringDecoder;

public final class NetworkStabilityView extends View {
    /**
     * Paint for the grid lines, colored network_stability_base_line_color.
     */
    public final Paint gridPaint;

    public float lastStart;

    public int stepCount;

    public float lastEnd;
    public float height;
    public float width;
    /**
     * Round-joined, round-capped green stroke 3 dp wide.
     */
    public final Paint strokePaint;
    /**
     * One hundredth of the view height; a 300 px tall view gives 3 px.
     */
    public float unitHeight;
    public float start;
    /**
     * One tenth of the view width; a 500 px wide view gives 50 px.
     */
    public float unitWidth;

    /**
     * 0.7 dp converted with the system display density, e.g. 2.1 px at density 3.
     */
    public float lineWidth;

    public Bitmap backBitmap;

    public final Paint bitmapPaint;

    public float end;

    public NetworkStabilityView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Paint paint = StringBuilders.createPaint(1);
        paint.setColor(DensityUtils.getColor(R.color.primary_green));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DensityUtils.dpToPx(3));
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        this.strokePaint = paint;
        Paint paint1 = new Paint(1);
        paint1.setColor(DensityUtils.getColor(R.color.network_stability_base_line_color));
        paint1.setStyle(Paint.Style.STROKE);
        paint1.setStrokeWidth(this.lineWidth);
        this.gridPaint = paint1;
        this.bitmapPaint = new Paint(1);
        this.lineWidth = 0.7f * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.requireNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        Bitmap bitmap = this.backBitmap;
        if (bitmap == null) {
            // Reached only if onDraw runs before any size change has created the bitmap.
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, this.bitmapPaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.width = w;
        this.height = h;
        this.unitHeight = h / 100.0f;
        this.unitWidth = w / 10.0f;
        // A fresh bitmap of the new size replaces the previous one on every size change, so the
        // grid is redrawn at the new size.
        Bitmap createBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Preconditions.requireNotNullMessage(createBitmap, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.backBitmap = createBitmap;
        Bitmap bitmap = this.backBitmap;
        if (bitmap == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Four horizontal grid lines: top, one third, two thirds, bottom
        Canvas canvas = new Canvas(bitmap);
        // The top and bottom lines are moved inward by half of lineWidth, 1.05 px at density 3, so
        // that a stroke of that width would lie inside the bitmap.
        float f = 0.0f + (this.lineWidth / 2);
        canvas.drawLine(0.0f, f, this.width, f, this.gridPaint);
        // Thirds of the height; in a 300 px view the middle lines are at y 100 and 200.
        canvas.drawLine(0.0f, this.height / 3.0f, this.width, this.height / 3.0f, this.gridPaint);
        canvas.drawLine(0.0f, (this.height / 3.0f) * 2.0f, this.width, (this.height / 3.0f) * 2.0f, this.gridPaint);
        float f2 = this.height;
        canvas.drawLine(0.0f, f2 - (this.lineWidth / 2), this.width, f2 - (this.lineWidth / 2), this.gridPaint);
        canvas.save();

        canvas.restore();

    }
}
