/*
 * Builds a custom PIN keypad as a four-row table: three rows of digit keys, then a row with an
 * empty cell, a digit key and a delete key. The constructor creates every key, collects them in
 * order in a list, and pairs each one with the value at the same index in keyValues. It then
 * attaches touch, click and long-click listeners that are given the keyboard and that value.
 * DigitKeyView and DeleteKeyView draw concentric animated circles behind their label or icon,
 * driven by enter and exit animator sets that check a shared pressed flag. DeleteKeyView also
 * draws its own bitmap.
 */
package com.oh.app.modules.applock.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.oh.app.R;

import java.util.ArrayList;


import nc.renaelcrepus.appcache.BitmapUtils;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.PinKeyClickListener;
import nc.renaelcrepus.appcache.PinKeyLongClickListener;
import nc.renaelcrepus.appcache.PinKeyTouchListener;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.eeb.moc.ColorExtractor;

public class PINKeyboardView extends TableLayout {

    // Key values in view order; the last one (-1) belongs to the delete key.
    public static final int[] keyValues = {1, 2, 3, 4, 5, 6, 7, 8, 9, 0, -1};
    /**
     * Receiver for key presses, set through setOnKeyboardClickListener; it stays null until a
     * caller sets one.
     */
    public OnKeyClickListener keyClickListener;
    /**
     * Flag set through setTouchable; it starts true.
     */
    public boolean touchable = true;

    /**
     * Builds the whole key grid in code, so the layout needs no XML children. Key order in
     * viewList must match keyValues index for index.
     */
    public PINKeyboardView(final Context context, AttributeSet attributeSet) {
        super(context, attributeSet);

        // Stretching all columns, together with zero-width weighted cells, gives the three columns
        // equal width.
        setStretchAllColumns(true);
        setLayoutParams(new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        ArrayList<View> viewList = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            TableRow tableRow = new TableRow(getContext());
            tableRow.setGravity(Gravity.CENTER);
            // Weight 1.0 on every row splits the table height evenly across the four rows.
            tableRow.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));
            for (int j = 0; j < 3; j++) {
                DigitKeyView digitButton = new DigitKeyView(getContext());
                // Width 0 with weight 1.0 lets the row share its width equally among its three
                // cells.
                TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
                digitButton.setLayoutParams(layoutParams);
                digitButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0f);
                digitButton.setTextColor(getResources().getColor(R.color.pin_keyboard_view_text_color));
                digitButton.setGravity(Gravity.CENTER);
                // Labels run row by row from 1. For example, i = 1 and j = 2 gives 1*3 + 2 + 1 =
                // 6.
                digitButton.setText(String.valueOf(i * 3 + j + 1));
                tableRow.addView(digitButton);
                viewList.add(digitButton);
            }
            addView(tableRow);
        }

        // Last row: empty cell, digit key, delete key.
        TableRow tableRow = new TableRow(getContext());
        tableRow.setGravity(Gravity.CENTER);
        tableRow.setLayoutParams(new TableLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1.0f));
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        // Blank filler that keeps the bottom digit in the middle column. It is not added to
        // viewList, so it gets no listeners and takes no slot in keyValues.
        View fillerView = new TextView(getContext());
        fillerView.setLayoutParams(layoutParams);
        DigitKeyView bottomDigitButton = new DigitKeyView(getContext());
        TableRow.LayoutParams layoutParams2 = new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        bottomDigitButton.setLayoutParams(layoutParams2);
        bottomDigitButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24.0f);
        bottomDigitButton.setTextColor(getResources().getColor(R.color.pin_keyboard_view_text_color));
        bottomDigitButton.setGravity(Gravity.CENTER);
        bottomDigitButton.setText(StringDecoder.decode(new byte[]{34}, new byte[]{18, 57}));
        DeleteKeyView deleteButton = new DeleteKeyView(getContext());
        TableRow.LayoutParams layoutParams3 = new TableRow.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f);
        deleteButton.setLayoutParams(layoutParams3);
        // The bitmap has to be set before the first draw, because DeleteKeyView.onDraw draws it
        // unconditionally.
        deleteButton.setImageBitmap(BitmapUtils.loadBitmap(getContext(), R.drawable.svg_app_lock_pin_delete));
        tableRow.addView(fillerView);
        tableRow.addView(bottomDigitButton);
        tableRow.addView(deleteButton);
        addView(tableRow);
        // These two go last, so the bottom digit lands at index 9 (value 0) and the delete key at
        // index 10 (value -1). Reordering these adds would shift every value.
        viewList.add(bottomDigitButton);
        viewList.add(deleteButton);

        // Walks the 11 collected keys and reads keyValues at the same index, so the array must
        // have at least as many entries as viewList or this throws.
        int i2 = 0;
        while (i2 < viewList.size()) {
            int value = keyValues[i2];
            View view = viewList.get(i2);
            // Every key gets its own listener instances. Each carries this keyboard and, for click
            // and long-click, the key's fixed value.
            view.setOnTouchListener(new PinKeyTouchListener(PINKeyboardView.this));
            view.setOnClickListener(new PinKeyClickListener(PINKeyboardView.this, value));
            view.setOnLongClickListener(new PinKeyLongClickListener(PINKeyboardView.this, value));
            i2++;
        }
    }

    public void setOnKeyboardClickListener(OnKeyClickListener listener) {
        keyClickListener = listener;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    /**
     * Callback that receives an int key value.
     */
    public interface OnKeyClickListener {
        void onKeyClick(int i);
    }

    /**
     * Delete key: an ImageView that draws its own circles and bitmap in onDraw instead of showing
     * an image through the normal ImageView path.
     */
    public static class DeleteKeyView extends AppCompatImageView {
        public Bitmap bitmap;
        public int bitmapWidth;
        public int bitmapHeight;
        public float centerX;
        public float centerY;
        public float rippleRadius;
        /**
         * Radius the layer circle had reached when the enter animation last updated. The exit
         * animation grows the circle from here.
         */
        public float layerStartRadius;
        public float layerRadius;
        public float maxRadius;
        public int duration = 1000;
        public Paint rippleBackPaint;
        public ValueAnimator rippleAnimator;
        public Paint layerPaint;
        public ValueAnimator layerEnterAnimator;
        public Paint fillPaint;
        public ValueAnimator fillAnimator;
        public AnimatorSet enterAnimatorSet;
        public AnimatorSet exitAnimatorSet;
        public Paint iconPaint;
        public boolean pressed;
        /**
         * Last fill alpha reached while pressed, from 0 to 30. The exit fade scales down from this
         * value.
         */
        public int fillAlpha;
        public ValueAnimator fillExitAnimator;
        public ValueAnimator layerExitAnimator;
        /**
         * True until the first draw, when the geometry is computed from the view's size.
         */
        public boolean needsInit = true;

        public DeleteKeyView(Context context) {
            super(context, null);

            // Software rendering is needed because BlurMaskFilter is not applied under hardware
            // acceleration.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            rippleBackPaint = new Paint();
            rippleBackPaint.setColor(getResources().getColor(R.color.app_lock_pin_ripple_back_color));
            rippleBackPaint.setAntiAlias(true);
            rippleBackPaint.setStyle(Paint.Style.FILL);
            rippleBackPaint.setAlpha(0);
            // Softens only the inner edge of the ripple circle by 2 px.
            rippleBackPaint.setMaskFilter(new BlurMaskFilter(2.0f, BlurMaskFilter.Blur.INNER));

            fillPaint = new Paint();
            fillPaint.setColor(getResources().getColor(R.color.app_lock_pin_ripple_back_color));
            fillPaint.setAntiAlias(true);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setAlpha(0);

            layerPaint = new Paint();
            layerPaint.setColor(getResources().getColor(R.color.app_lock_pin_ripple_layer_color));
            layerPaint.setAntiAlias(true);
            layerPaint.setStyle(Paint.Style.FILL);
            layerPaint.setAlpha(0);

            iconPaint = new Paint();
            iconPaint.setAntiAlias(true);
            iconPaint.setColor(getResources().getColor(R.color.pin_keyboard_view_text_color));
            layerPaint.setStyle(Paint.Style.FILL);

            // Only the animated fraction is read, so the 0 to 100 range itself does not matter.
            rippleAnimator = ValueAnimator.ofFloat(0.0f, 100.0f);
            rippleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float fraction = valueAnimator.getAnimatedFraction();
                    // The radius grows linearly over the first half and then holds. At 320 ms,
                    // fraction 0.25 (80 ms) gives 0.5 × maxRadius, and from 160 ms on it is
                    // maxRadius.
                    if (fraction <= 0.5f) {
                        rippleRadius = fraction / 0.5f * maxRadius;
                    } else {
                        rippleRadius = maxRadius;
                    }

                    // Alpha rises to 30 by fraction 0.2 and then falls back to 0. Fraction 0.1
                    // gives 15; fraction 0.6 gives (1 − 0.4/0.8) × 30 = 15.
                    if (fraction <= 0.2f) {
                        rippleBackPaint.setAlpha((int) (fraction * 30.0f / 0.2f));
                    } else {
                        rippleBackPaint.setAlpha((int) ((1.0f - (fraction - 0.2f) / 0.8f) * 30.0f));
                    }
                    invalidate();
                }
            });
            StringBuilders.setLinearInterpolator(rippleAnimator);
            rippleAnimator.setDuration(320L);

            layerEnterAnimator = ValueAnimator.ofFloat(0.0f, 100.0f);
            layerEnterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Updates are ignored once pressed is false, so a still-running enter
                    // animation cannot override the exit animation.
                    if (pressed) {
                        float fraction = valueAnimator.getAnimatedFraction();
                        layerRadius = fraction * maxRadius;
                        // Remembers the radius reached, so a short press that ends mid-grow lets
                        // the exit start from here.
                        layerStartRadius = layerRadius;
                        invalidate();
                    }
                }
            });
            layerEnterAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    // The layer shows at a fixed alpha of 60 only once its delayed start begins.
                    layerPaint.setAlpha(60);
                }
            });
            StringBuilders.setLinearInterpolator(layerEnterAnimator);
            layerEnterAnimator.setDuration(300L);
            // With a 100 ms delay and 300 ms duration, the layer finishes at 400 ms, the same time
            // as the 400 ms fill animator in the same set.
            layerEnterAnimator.setStartDelay(100L);

            // An int animator, so the fill alpha steps through whole values from 0 to 30.
            fillAnimator = ValueAnimator.ofInt(0, 30);
            fillAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if (pressed) {
                        fillAlpha = (Integer) valueAnimator.getAnimatedValue();
                        fillPaint.setAlpha(fillAlpha);
                        invalidate();
                    }
                }
            });
            StringBuilders.setLinearInterpolator(fillAnimator);
            fillAnimator.setDuration(400L);

            enterAnimatorSet = new AnimatorSet();
            // Both run at once when the set starts; the layer's own start delay staggers it.
            enterAnimatorSet.playTogether(fillAnimator, layerEnterAnimator);

            fillExitAnimator = ValueAnimator.ofFloat(0.0f, 100.0f);
            fillExitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // Mirror of the enter guard: exit updates apply only while not pressed.
                    if (!pressed) {
                        // Fades from the alpha reached while pressed. With fillAlpha 15, fraction
                        // 0.5 gives alpha 7.
                        fillPaint.setAlpha((int) ((1.0f - valueAnimator.getAnimatedFraction()) * fillAlpha));
                        invalidate();
                    }
                }
            });
            fillExitAnimator.setDuration(320L);

            layerExitAnimator = ValueAnimator.ofFloat(0.0f, 100.0f);
            layerExitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if (!pressed) {
                        float fraction = valueAnimator.getAnimatedFraction();
                        // If the layer never reached full size, it first expands to maxRadius and
                        // then fades. Otherwise it only fades.
                        if (layerStartRadius < maxRadius) {
                            if (fraction <= 0.2f) {
                                // Linear growth over the first 20%. For example, with
                                // layerStartRadius = 0.5 × max and fraction 0.1, the radius is
                                // 0.5max × 0.1/0.2 + 0.5max = 0.75 × max.
                                layerRadius = ((((maxRadius - layerStartRadius) * fraction) / 0.2f) + layerStartRadius);
                                layerPaint.setAlpha(60);
                            } else {
                                layerRadius = maxRadius;
                                // Fades from 60 at fraction 0.2 to 0 at 1.0. Fraction 0.6 gives
                                // 0.4 × 60 / 0.8 = 30.
                                layerPaint.setAlpha((int) (((1.0f - fraction) * 60.0f) / 0.8f));
                            }
                        } else {
                            // A plain linear fade: fraction 0.5 gives alpha 30.
                            layerPaint.setAlpha((int) ((1.0f - fraction) * 60.0f));
                        }
                        invalidate();
                    }
                }
            });
            layerExitAnimator.setDuration(320L);

            exitAnimatorSet = new AnimatorSet();
            exitAnimatorSet.playTogether(fillExitAnimator, layerExitAnimator);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // Geometry is computed once, from the size at the first draw; a later size change does
            // not update the centre or radius.
            if (needsInit) {
                centerX = (1.0f * ((float) getWidth())) / 2.0f;
                centerY = (1.0f * ((float) getHeight())) / 2.0f;
                layerRadius = 0.0f;
                rippleRadius = 0.0f;
                // The circles fit the shorter half-side minus ColorExtractor.dpToPx(2). For a
                // 120×100 view this is 50 minus that value.
                maxRadius = Math.min(centerX, centerY) - ColorExtractor.dpToPx(2);
                needsInit = false;
            }

            // Draw order puts the ripple at the back, then the full-size fill, then the layer,
            // with the icon drawn last on top.
            canvas.drawCircle(centerX, centerY, rippleRadius, rippleBackPaint);
            canvas.drawCircle(centerX, centerY, maxRadius, fillPaint);
            canvas.drawCircle(centerX, centerY, layerRadius, layerPaint);
            // Centres the bitmap. The halves use integer division, so an odd width is offset by
            // half a pixel.
            canvas.drawBitmap(bitmap, centerX - bitmapWidth / 2, centerY - bitmapHeight / 2, iconPaint);
        }

        @Override
        public void setImageBitmap(Bitmap bitmap) {
            this.bitmap = bitmap;
            bitmapWidth = bitmap.getWidth();
            bitmapHeight = bitmap.getHeight();
        }
    }

    /**
     * Digit key: the same circle and animator setup as DeleteKeyView, drawn behind the TextView's
     * own label.
     */
    public static class DigitKeyView extends AppCompatTextView {
        public float centerX;
        public float centerY;
        public float maxRadius;
        public float rippleRadius;
        public float layerStartRadius;
        public float layerRadius;
        public int duration = 1000;
        public Paint rippleBackPaint;
        public ValueAnimator rippleAnimator;
        public Paint layerPaint;
        public ValueAnimator layerEnterAnimator;
        public Paint fillPaint;
        public ValueAnimator fillAnimator;
        public AnimatorSet enterAnimatorSet;
        public AnimatorSet exitAnimatorSet;
        public boolean pressed;
        public int fillAlpha;
        public ValueAnimator fillExitAnimator;
        public ValueAnimator layerExitAnimator;
        public boolean needsInit = true;

        public DigitKeyView(Context context) {
            super(context, null);

            // Software layer type, as the blurred ripple paint requires.
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);

            rippleBackPaint = new Paint();
            rippleBackPaint.setColor(getResources().getColor(R.color.app_lock_pin_ripple_back_color));
            rippleBackPaint.setAntiAlias(true);
            rippleBackPaint.setStyle(Paint.Style.FILL);
            rippleBackPaint.setAlpha(0);
            rippleBackPaint.setMaskFilter(new BlurMaskFilter(2f, BlurMaskFilter.Blur.INNER));

            fillPaint = new Paint();
            fillPaint.setColor(getResources().getColor(R.color.app_lock_pin_ripple_back_color));
            fillPaint.setAntiAlias(true);
            fillPaint.setStyle(Paint.Style.FILL);
            fillPaint.setAlpha(0);

            layerPaint = new Paint();
            layerPaint.setColor(getResources().getColor(R.color.app_lock_pin_ripple_layer_color));
            layerPaint.setAntiAlias(true);
            layerPaint.setStyle(Paint.Style.FILL);
            layerPaint.setAlpha(0);

            // Same ripple timing as the delete key: 320 ms, with the radius full by the halfway
            // point and alpha peaking at 30 at fraction 0.2.
            rippleAnimator = ValueAnimator.ofFloat(0.0f, 100.0f);
            rippleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    float fraction = valueAnimator.getAnimatedFraction();
                    if (fraction <= 0.5f) {
                        rippleRadius = fraction / 0.5f * maxRadius;
                    } else {
                        rippleRadius = maxRadius;
                    }

                    if (fraction <= 0.2f) {
                        rippleBackPaint.setAlpha((int) (fraction * 30.0f / 0.2f));
                    } else {
                        rippleBackPaint.setAlpha((int) ((1.0f - (fraction - 0.2f) / 0.8f) * 30.0f));
                    }
                    invalidate();
                }
            });
            StringBuilders.setLinearInterpolator(rippleAnimator);
            rippleAnimator.setDuration(320L);

            layerEnterAnimator = ValueAnimator.ofFloat(0.0f, 100.0f);
            layerEnterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if (pressed) {
                        float fraction = valueAnimator.getAnimatedFraction();
                        layerRadius = fraction * maxRadius;
                        layerStartRadius = layerRadius;
                        invalidate();
                    }
                }
            });
            layerEnterAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animator) {
                    layerPaint.setAlpha(60);
                }
            });
            StringBuilders.setLinearInterpolator(layerEnterAnimator);
            layerEnterAnimator.setDuration(300L);
            layerEnterAnimator.setStartDelay(100L);

            fillAnimator = ValueAnimator.ofInt(0, 30);
            fillAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if (pressed) {
                        fillAlpha = (Integer) valueAnimator.getAnimatedValue();
                        fillPaint.setAlpha(fillAlpha);
                        invalidate();
                    }
                }
            });
            StringBuilders.setLinearInterpolator(fillAnimator);
            fillAnimator.setDuration(400L);

            enterAnimatorSet = new AnimatorSet();
            enterAnimatorSet.playTogether(fillAnimator, layerEnterAnimator);

            // Exit fade and layer exit mirror the delete key, scaling down from the fillAlpha and
            // layerStartRadius reached while pressed.
            fillExitAnimator = ValueAnimator.ofFloat(0.0f, 100.0f);
            fillExitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if (!pressed) {
                        fillPaint.setAlpha((int) ((1.0f - valueAnimator.getAnimatedFraction()) * fillAlpha));
                        invalidate();
                    }
                }
            });
            fillExitAnimator.setDuration(320L);

            layerExitAnimator = ValueAnimator.ofFloat(0.0f, 100.0f);
            layerExitAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    if (!pressed) {
                        float fraction = valueAnimator.getAnimatedFraction();
                        if (layerStartRadius < maxRadius) {
                            if (fraction <= 0.2f) {
                                layerRadius = ((((maxRadius - layerStartRadius) * fraction) / 0.2f) + layerStartRadius);
                                layerPaint.setAlpha(60);
                            } else {
                                layerRadius = maxRadius;
                                layerPaint.setAlpha((int) (((1.0f - fraction) * 60.0f) / 0.8f));
                            }
                        } else {
                            layerPaint.setAlpha((int) ((1.0f - fraction) * 60.0f));
                        }
                        invalidate();
                    }
                }
            });
            layerExitAnimator.setDuration(320L);

            exitAnimatorSet = new AnimatorSet();
            exitAnimatorSet.playTogether(fillExitAnimator, layerExitAnimator);
        }

        @Override
        public void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // One-time geometry from the first measured size, as in DeleteKeyView; the inset keeps
            // the circles inside the cell.
            if (needsInit) {
                centerX = (1.0f * ((float) getWidth())) / 2.0f;
                centerY = (1.0f * ((float) getHeight())) / 2.0f;
                layerRadius = 0.0f;
                rippleRadius = 0.0f;
                maxRadius = Math.min(centerX, centerY) - ColorExtractor.dpToPx(2);
                needsInit = false;
            }

            // The circles are drawn after super.onDraw, so they paint over the text label rather
            // than behind it.
            canvas.drawCircle(centerX, centerY, rippleRadius, rippleBackPaint);
            canvas.drawCircle(centerX, centerY, maxRadius, fillPaint);
            canvas.drawCircle(centerX, centerY, layerRadius, layerPaint);
        }
    }
}
