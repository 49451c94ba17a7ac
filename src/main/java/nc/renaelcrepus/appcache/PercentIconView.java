/*
 * Draws a circular progress ring: a faint full circle as the track and an opaque arc starting at
 * the top, whose length follows the last percent set. The constructor sizes the stroke and default
 * dimensions from resources, onMeasure fits the arc rectangle inside the padding and half the
 * stroke, and onDraw paints both arcs.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.oh.app.R;

import java.util.LinkedHashMap;

/**
 * 进度视图
 */
public final class PercentIconView extends View {
	public static final int PRIMARY_COLOR = Color.parseColor(StringDecoder.decode(new byte[] {}, new byte[] {}));

	public float sweepAngle; // 扇形的角度
	public int viewWidth;
	public int viewHeight;
	public int padding;
	public final Paint trackPaint;
	public final Paint progressPaint;
	public final RectF arcBounds;
	public float strokeWidth;

	public PercentIconView(Context context) {
		super(context);
		new LinkedHashMap<>();
		this.arcBounds = new RectF();
		this.trackPaint = new Paint();
		this.progressPaint = new Paint();
		strokeWidth = getResources().getDimensionPixelSize(R.dimen.notification_toggle_circle_view_border_width);
		// One density-independent pixel of inset in pixels, e.g. 3 on a density-3.0 screen.
		padding = (int) (1 * getResources().getDisplayMetrics().density);
		viewWidth = context.getResources().getDimensionPixelSize(R.dimen.toggle_icon_size);
		viewHeight = context.getResources().getDimensionPixelSize(R.dimen.toggle_icon_size);
		sweepAngle = 0f;
		this.trackPaint.setStyle(Paint.Style.STROKE);
		this.trackPaint.setStrokeWidth(strokeWidth);       // 设置线的粗细
		this.trackPaint.setColor(PRIMARY_COLOR);
		// Alpha 51 of 255 is about 20% opacity, so the track is a faint tint of the progress
		// color.
		this.trackPaint.setAlpha(51);
		this.trackPaint.setAntiAlias(true);                // 抗锯齿
		this.progressPaint.setStyle(Paint.Style.STROKE);
		this.progressPaint.setStrokeWidth(strokeWidth);
		this.progressPaint.setColor(PRIMARY_COLOR);
		this.progressPaint.setAntiAlias(true);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		int width = getDefaultSize(this.viewWidth, widthMeasureSpec);
		int height = getDefaultSize(this.viewHeight, heightMeasureSpec);
		float halfStroke = this.strokeWidth / 2;
		// The stroke is centered on the arc path, so insetting by half of it keeps it inside the
		// view; e.g. width 48, padding 3 and stroke 4 give left 5 and right 43.
		this.arcBounds.set(this.padding + halfStroke, this.padding + halfStroke,
				(width - this.padding - halfStroke), (height - this.padding - halfStroke));
		setMeasuredDimension(width, height);
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (canvas == null) {
			return;
		}
		canvas.drawArc(arcBounds, 0, 360,true, trackPaint);
		// Starts at -90 degrees, the top, and runs clockwise for sweepAngle.
		canvas.drawArc(arcBounds, -90, sweepAngle,false, progressPaint);
	}

	public final void setPercent(int percent) {
		if (percent < 0) {
			percent = 0;
		} else if (percent > 100) {
			percent = 100;
		}
		// Maps the clamped percent to degrees, e.g. 25 gives 90, a quarter ring.
		sweepAngle = percent / 100f * 360.0F;
		invalidate();
	}

	public final void setPrimaryColor(int color) {
		this.progressPaint.setColor(color);
		this.trackPaint.setColor(color);
		// setColor replaces the alpha with the color's own, so the track's 51 is set again
		// afterwards.
		this.trackPaint.setAlpha(51);
	}
}
