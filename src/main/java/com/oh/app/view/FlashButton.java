/*
 * Makes a button that, while animating, sweeps a shine image from left to right across itself,
 * clipped to the button's rectangle. The constructor turns the button_flash drawable into
 * shineBitmap and parks it just off the left edge. onSizeChanged rescales that bitmap to the
 * button height and builds maskBitmap and shineTravel, which onDraw and updateShineOffset depend
 * on. startAnimation runs a ValueAnimator whose updates move shineOffset and invalidate, and
 * onDraw composites the shine through the mask on top of the normal button drawing. Clearing
 * animating, directly or on detach, stops the drawing at once and stops the animator at its next
 * repeat.
 */
package com.oh.app.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.AppCompatButton;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appcache.BitmapUtils;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;

public final class FlashButton extends AppCompatButton {
    
    public boolean animating;
    
    public Bitmap maskBitmap;
    
    public boolean pressed;
    
    public final Paint shinePaint;
    
    public Bitmap shineBitmap;
    
    public PorterDuffXfermode shineXfermode;
    
    public float shineOffset;
    
    public float shineTravel;
    
    public int repeatCount;

    public ValueAnimator shineAnimator;
    
    public FlashButton(final Context context, final AttributeSet set) {
        super(context, set);
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[] {}, new byte[] {}));
        new LinkedHashMap();
        this.shinePaint = new Paint();
        this.shineXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        // -1 equals ValueAnimator.INFINITE, so by default the animator repeats until cancelled;
        // setRepeatCount only affects animators started later.
        this.repeatCount = -1;
        final Drawable drawable = context.getResources().getDrawable(R.drawable.button_flash);
        Preconditions.requireNotNullMessage(drawable, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.requireNotNullParameter(drawable, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Bitmap argb8888 = BitmapUtils.drawableToBitmap(drawable, Bitmap.Config.ARGB_8888);
        if (argb8888 == null) {
            // If drawableToBitmap returns null, a 1x1 bitmap keeps the later width and height
            // reads working.
            argb8888 = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            Preconditions.requireNotNullMessage(argb8888, StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        this.shineBitmap = argb8888;
        // Starts the shine one bitmap width to the left of the button, entirely off its left edge.
        this.shineOffset = -argb8888.getWidth();
        this.shinePaint.setAntiAlias(true);
        // -1 is opaque white; this paint also fills the mask rectangle in onSizeChanged.
        this.shinePaint.setColor(-1);
    }
    
    // The shine sweeps across only during the first part of each animation cycle.
    public static final void updateShineOffset(final FlashButton flashButton, final ValueAnimator valueAnimator) {
        Preconditions.requireNotNullParameter(flashButton, StringDecoder.decode(new byte[] {}, new byte[] {}));
        // At fractions of 0.31034482 and above the offset is left unchanged, so the shine holds
        // still for the rest of the cycle; with the 1450ms duration the sweep takes about 450ms.
        if (valueAnimator.getAnimatedFraction() < 0.31034482f) {
            final Bitmap shineBitmap = flashButton.shineBitmap;
            if (shineBitmap == null) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[] {}, new byte[] {}));
                throw null;
            }
            final float startOffset = -shineBitmap.getWidth();
            final float shineTravel = flashButton.shineTravel;
            // 3.2222223 times 0.31034482 is about 1, so the offset runs from minus the shine width
            // to about that plus shineTravel. Example: an 80px shine on a 300px button has
            // shineTravel 460, so the offset goes from -80 to about 380, past the right edge.
            flashButton.shineOffset = valueAnimator.getAnimatedFraction() * shineTravel * 3.2222223f + startOffset;
            flashButton.invalidate();
        }
    }
    
    public final int getRepeatCount() {
        return this.repeatCount;
    }
    
    @Override
    public void onDraw(final Canvas canvas) {
        Preconditions.requireNotNullParameter(canvas, StringDecoder.decode(new byte[] {}, new byte[] {}));
        super.onDraw(canvas);
        // When not animating, only the normal button is drawn, so clearing the flag hides the
        // shine on the next frame.
        if (!this.animating) {
            return;
        }
        // Draws into an offscreen layer the size of the view, so the blend below mixes only the
        // shine and the mask, not the button underneath.
        final int saveLayer = canvas.saveLayer(0.0f, 0.0f, (float)this.getWidth(), (float)this.getHeight(), this.shinePaint, 31);
        final Bitmap shineBitmap = this.shineBitmap;
        if (shineBitmap == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[] {}, new byte[] {}));
            throw null;
        }
        canvas.drawBitmap(shineBitmap, this.shineOffset, 0.0f, this.shinePaint);
        // The mask is drawn over the shine with shineXfermode: SRC_IN keeps mask pixels only where
        // the shine has alpha, while CLEAR, chosen while pressed, empties the layer so no shine
        // shows.
        this.shinePaint.setXfermode(this.shineXfermode);
        final Bitmap maskBitmap = this.maskBitmap;
        if (maskBitmap == null) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[] {}, new byte[] {}));
            throw null;
        }
        canvas.drawBitmap(maskBitmap, 0.0f, 0.0f, this.shinePaint);
        // Reset so the next saveLayer and shine draw use the paint without a blend mode.
        this.shinePaint.setXfermode(null);
        canvas.restoreToCount(saveLayer);
    }
    
    // Scales the shine bitmap to the button height and builds the mask the shine is clipped to.
    @Override
    public void onSizeChanged(final int width, final int height, final int oldWidth, final int oldHeight) {
        // Sizes that fail any check here return with shineBitmap, shineTravel and maskBitmap
        // unchanged: zero sizes, widths beyond the screen width, heights above 100dp, or a scale
        // above 5.
        if (width > 0 && height > 0) {
            // Screen width and density are cached in static BitmapUtils fields shared by all
            // instances, with -1 meaning not read yet.
            if (BitmapUtils.cachedIntValue == -1) {
                BitmapUtils.cachedIntValue = Resources.getSystem().getDisplayMetrics().widthPixels;
            }
            if (width <= BitmapUtils.cachedIntValue) {
                final float targetHeight = (float)height;
                if (BitmapUtils.cachedFloatValue == -1.0f) {
                    BitmapUtils.cachedFloatValue = Resources.getSystem().getDisplayMetrics().density;
                }
                if (!(targetHeight > 100.0f * BitmapUtils.cachedFloatValue)) {
                    final Bitmap shineBitmap = this.shineBitmap;
                    if (shineBitmap == null) {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[] {}, new byte[] {}));
                        throw null;
                    }
                    // Scaling starts from the current shineBitmap, which after an earlier call
                    // already has the earlier height. Example: a 40x60 shine on a 120px-high
                    // button gives scale 2 and a new 80x120 bitmap.
                    final float scale = targetHeight / shineBitmap.getHeight();
                    if (scale > 5.0f) {
                        return;
                    }
                    final Bitmap shineBitmap2 = this.shineBitmap;
                    if (shineBitmap2 == null) {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[] {}, new byte[] {}));
                        throw null;
                    }
                    if (shineBitmap2 == null) {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[] {}, new byte[] {}));
                        throw null;
                    }
                    final int scaledWidth = (int)(shineBitmap2.getWidth() * scale);
                    Preconditions.requireNotNullParameter(shineBitmap2, StringDecoder.decode(new byte[] {}, new byte[] {}));
                    int sourceWidth = shineBitmap2.getWidth();
                    // Sizes of zero or below are clamped to 1 so the divisions in the matrix scale
                    // stay finite.
                    if (sourceWidth <= 0) {
                        sourceWidth = 1;
                    }
                    int sourceHeight = shineBitmap2.getHeight();
                    if (sourceHeight <= 0) {
                        sourceHeight = 1;
                    }
                    final Matrix matrix = new Matrix();
                    matrix.postScale((float)scaledWidth / sourceWidth, targetHeight / sourceHeight);
                    final Bitmap scaledBitmap = Bitmap.createBitmap(shineBitmap2, 0, 0, sourceWidth, sourceHeight, matrix, true);
                    Preconditions.requireNotNullMessage(scaledBitmap, StringDecoder.decode(new byte[] {}, new byte[] {}));
                    this.shineBitmap = scaledBitmap;
                    // Enough travel to move the shine from fully off the left edge to fully off
                    // the right edge: with the 80px shine and a 300px button, 160 + 300 = 460.
                    this.shineTravel = (float)2 * scaledBitmap.getWidth() + (float)width;
                    // The mask holds only alpha, covers the whole button and is filled with the
                    // opaque shinePaint, so SRC_IN in onDraw lets the shine show anywhere inside
                    // the button.
                    this.maskBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ALPHA_8);
                    Preconditions.requireNotNullMessage(this.maskBitmap, StringDecoder.decode(new byte[] {}, new byte[] {}));
                    final Bitmap maskBitmap = this.maskBitmap;
                    if (maskBitmap != null) {
                        new Canvas(maskBitmap).drawRect(new RectF(0.0f, 0.0f, (float)width, targetHeight), this.shinePaint);
                        return;
                    }
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[] {}, new byte[] {}));
                    throw null;
                }
            }
        }
    }
    
    public final void setRepeatCount(final int repeatCount) {
        this.repeatCount = repeatCount;
    }
    
    public final void startAnimation() {
        // Returns early while animating, so repeated calls do not start a second animator.
        if (this.animating) {
            return;
        }
        this.animating = true;
        final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.shineAnimator = animator;
        animator.addUpdateListener(animation -> updateShineOffset(this, animation));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(final Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
                if (!FlashButton.this.animating) {
                    // The flag was cleared since the last cycle, so the cancel is posted to the
                    // view's message queue and runs after this callback returns.
                    FlashButton.this.post(() -> cancelAnimator(animator));
                    return;
                }
                // The blend mode is picked once per cycle from the touch state: while the button
                // is pressed, the next sweep is cleared instead of shown.
                FlashButton.this.shineXfermode = new PorterDuffXfermode(FlashButton.this.pressed ? PorterDuff.Mode.CLEAR : PorterDuff.Mode.SRC_IN);
            }

            public static final void cancelAnimator(final Animator animator) {
                Preconditions.requireNotNullParameter(animator, StringDecoder.decode(new byte[] {}, new byte[] {}));
                animator.cancel();
            }
        });
        animator.setRepeatCount(this.repeatCount);
        // 1 is ValueAnimator.RESTART: each cycle runs from 0 to 1 again, so the shine restarts
        // from the left.
        animator.setRepeatMode(1);
        animator.setDuration(1450L).setInterpolator(new LinearInterpolator());
        animator.start();
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clearing animating stops the shine drawing and lets a later startAnimation call create a
        // fresh animator.
        this.animating = false;
        if (this.shineAnimator != null) {
            this.shineAnimator.cancel();
        }
    }
    
    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        Preconditions.requireNotNullParameter(motionEvent, StringDecoder.decode(new byte[] {}, new byte[] {}));
        final int action = motionEvent.getAction();
        // Action 0 is ACTION_DOWN, and 1 and 3 are ACTION_UP and ACTION_CANCEL; other actions,
        // such as moves, keep the current pressed value.
        if (action != 0) {
            if (action == 1 || action == 3) {
                this.pressed = false;
            }
        }
        else {
            this.pressed = true;
        }
        // The superclass still handles the event, so clicks work as they do for any button.
        return super.onTouchEvent(motionEvent);
    }
}
