/*
 * Draws a single run of text itself, in a typeface chosen through the typeface_name attribute, and
 * sizes the view tightly to the text's ink bounds rather than the usual TextView layout. The
 * constructor resolves the typeface once. measureText fills the shared textBounds from the current
 * text and text size, and both onMeasure and onDraw call it before reading those bounds. onDraw
 * does not call the superclass, so only this one line of text is painted.
 */
package com.oh.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.TypefaceCache;

public final class CustomTypefaceTextView extends AppCompatTextView {
    
    public final Rect textBounds;
    
    public final Paint textPaint;
    
    public Typeface typeface;
    
    public CustomTypefaceTextView(final Context context, final AttributeSet set) {
        super(context, set, 0);
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[] {}, new byte[] {}));
        new LinkedHashMap();
        this.textPaint = new Paint();
        this.textBounds = new Rect();
        // Drawn in the default face unless the typeface attribute names one that loads
        this.typeface = Typeface.DEFAULT;
        // Skipped in the layout editor preview and when there are no XML attributes, leaving
        // Typeface.DEFAULT.
        if (!this.isInEditMode() && set != null) {
            final TypedArray attributes = context.obtainStyledAttributes(set, R.styleable.TypefaceTextView);
            final String string = attributes.getString(R.styleable.TypefaceTextView_typeface_name);
            attributes.recycle();
            if (string != null) {
                // The attribute value is appended to a fixed prefix before lookup; if
                // TypefaceCache returns null, the default face stays.
                final Typeface loadedTypeface = TypefaceCache.loadTypeface(Preconditions.concatMessage(StringDecoder.decode(new byte[] {}, new byte[] {}), string));
                if (loadedTypeface != null) {
                    this.typeface = loadedTypeface;
                }
            }
        }
    }
    
    // Measures the current text into textBounds; empty text gets zero width.
    public final String measureText() {
        final String string = this.getText().toString();
        final int length = string.length();
        this.textPaint.setTextSize(this.getTextSize());
        this.textPaint.getTextBounds(string, 0, length, this.textBounds);
        if (length == 0) {
            this.textBounds.right = this.textBounds.left;
        }
        return string;
    }
    
    @Override
    public void onDraw(final Canvas canvas) {
        Preconditions.requireNotNullParameter(canvas, StringDecoder.decode(new byte[] {}, new byte[] {}));
        final String measureText = this.measureText();
        final int bottom = this.textBounds.bottom;
        // Moves the bounds to start at 0,0, while the saved bottom still marks the descent below
        // the baseline. Example: bounds with top -30 and bottom 8 become top 0 and bottom 38, so
        // the baseline y below is 38 minus 8 = 30.
        this.textBounds.offset(-this.textBounds.left, -this.textBounds.top);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(this.getCurrentTextColor());
        final Paint textPaint = this.textPaint;
        final Typeface typeface = this.typeface;
        if (typeface == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[] {}, new byte[] {}));
            throw null;
        }
        textPaint.setTypeface(typeface);
        // textBounds.left is 0 after the offset, so x is 0, and the y traced above puts the top of
        // the ink at the view's top edge.
        canvas.drawText(measureText, -(float)this.textBounds.left, (float)(this.textBounds.bottom - bottom), this.textPaint);
    }
    
    @Override
    public void onMeasure(int widthMeasureSpec, final int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.measureText();
        // Ignores the measure specs: width is the ink width plus 30px and height is the part above
        // the baseline plus 8px, all in raw pixels. Bounds with top -30 and width 100 give a 130
        // by 38 view, leaving 8px below the baseline at 30 for descenders.
        this.setMeasuredDimension(this.textBounds.width() + 30, -this.textBounds.top + 8);
    }
}
