/*
 * Draws a layer's animated text document straight onto the canvas. Each frame it reads the current
 * document, sets up a fill paint and a stroke paint from its colors, stroke width, font, size and
 * tracking, then draws line by line. Document sizes are scaled by screen density, alpha is
 * combined with the parent's, and lines are placed horizontally by justification and centred
 * vertically on the layer's origin.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.airbnb.lottie.animation.LPaint;
import com.airbnb.lottie.model.DocumentData;

/**
 * A layer drawing the (animated) text of its model with a system font.
 */
public class TextLayer extends BaseLayer {
    public final Paint fillPaint = new LPaint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new LPaint(Paint.ANTI_ALIAS_FLAG);
    public final ShapeKeyframeAnimator2 textAnimation;

    public TextLayer(LottieDrawable lottieDrawable, LayerModel layerModel) {
        super(lottieDrawable, layerModel);
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
        textAnimation = new ShapeKeyframeAnimator2(layerModel.text);
        textAnimation.listeners.add(this);
        addAnimation(textAnimation);
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        DocumentData documentData = textAnimation.getCurrentValue();
        // No document or no text means there is nothing to draw this frame.
        if (documentData == null || documentData.text == null) {
            return;
        }
        float density = GraphicsUtils.getDensity();
        float textSize = documentData.size * density;
        Typeface typeface = Typeface.create(documentData.fontName, Typeface.NORMAL);
        fillPaint.setColor(documentData.color);
        // Scales the color's own alpha by the parent's: parent 128 with color alpha 255 gives 128;
        // parent 255 with color alpha 128 also gives 128.
        fillPaint.setAlpha(parentAlpha * Color.alpha(documentData.color) / 255);
        strokePaint.setColor(documentData.strokeColor);
        strokePaint.setAlpha(parentAlpha * Color.alpha(documentData.strokeColor) / 255);
        strokePaint.setStrokeWidth(documentData.strokeWidth * density);
        for (Paint paint : new Paint[]{fillPaint, strokePaint}) {
            paint.setTypeface(typeface);
            paint.setTextSize(textSize);
            // Tracking is given in thousandths of an em.
            paint.setLetterSpacing(documentData.tracking / 1000f);
        }

        // Example: three lines with a line height of 20 are drawn at y -20, 0 and 20.
        float lineHeight = documentData.lineHeight * density;
        // Turns \r\n and \n into \r before splitting so every line-break style gives the same
        // lines; "a\r\nb" becomes two lines.
        String[] lines = documentData.text.replaceAll("\r\n", "\r").replaceAll("\n", "\r").split("\r");
        // Save and restore keep the parent matrix from affecting anything drawn after this layer.
        canvas.save();
        canvas.concat(parentMatrix);
        for (int l = 0; l < lines.length; l++) {
            String line = lines[l];
            // Width comes from the fill paint for both paints, so the stroke is drawn at the same
            // x as the fill.
            float lineWidth = fillPaint.measureText(line);
            float x;
            switch (documentData.justification) {
                // Right-aligned text ends at x 0; centred text of width 100 starts at -50.
                case RIGHT_ALIGN:
                    x = -lineWidth;
                    break;
                case CENTER:
                    x = -lineWidth / 2f;
                    break;
                default:
                    x = 0f;
                    break;
            }
            // Lines are centred on the layer's origin vertically.
            float y = l * lineHeight - (lines.length - 1) * lineHeight / 2f;
            // The paint drawn second ends on top: with strokeOverFill the fill goes first and the
            // outline covers it.
            Paint first = documentData.strokeOverFill ? fillPaint : strokePaint;
            Paint second = documentData.strokeOverFill ? strokePaint : fillPaint;
            drawLine(canvas, line, x, y, first);
            drawLine(canvas, line, x, y, second);
        }
        canvas.restore();
    }

    public final void drawLine(Canvas canvas, String line, float x, float y, Paint paint) {
        // Skips a paint whose color value is 0 (transparent black), or a stroke of zero width.
        if (paint.getColor() == 0 || (paint.getStyle() == Paint.Style.STROKE && paint.getStrokeWidth() == 0)) {
            return;
        }
        canvas.drawText(line, x, y, paint);
    }
}
