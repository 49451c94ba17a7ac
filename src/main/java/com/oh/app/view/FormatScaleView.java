/*
 * Shows one of three values in inflated labels: a byte size split into number and unit, a degree
 * with a centigrade unit, or a millisecond duration as hours and minutes. The constructor inflates
 * the layout into this view, binds the six child views, applies optional color and text-size
 * attributes, then renders once. Each setter stores its value in a shared field and calls
 * updateDisplay. updateDisplay picks the mode from the three fields in a fixed priority and
 * toggles the two content groups. A negative field means that mode is off.
 */
package com.oh.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.common.R;

import java.util.LinkedHashMap;
import java.util.List;

import nc.renaelcrepus.appcache.FileSizeFormatter;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.StringUtils;

public final class FormatScaleView extends RelativeLayout {
    /**
     * All three start at -1, so the first render from the constructor falls through to the empty
     * state. Any negative value set later switches that mode off again.
     */
    public long size = -1;
    public int degree = -1;
    public long saveTime = -1;
    /**
     * These are bound once in the constructor. updateDisplay toggles this group and
     * dateUnitContent between VISIBLE and INVISIBLE, so a hidden group keeps its layout space.
     */
    public View rightUnitContent;
    public TextView sizeLabel;
    public TextView unitLabel;
    public View dateUnitContent;
    public TextView hourLabel;
    public TextView minuteLabel;

    public FormatScaleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // As a color int, -1 is 0xFFFFFFFF, opaque white, and it is used when no color attribute
        // is given. The sizes are in the scaled sp units that setTextSize(float) takes.
        int numColor = -1;
        int unitColor = -1;
        float numSize = 80;
        float unitSize = 16;
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        // attachToRoot is true, so the inflated children become children of this layout and the
        // findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.format_size_view, this, true);
        View rightUnitContent = findViewById(R.id.right_unit_content);
        Preconditions.requireNotNullMessage(rightUnitContent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.rightUnitContent = rightUnitContent;
        View sizeLabel = findViewById(R.id.size_label);
        Preconditions.requireNotNullMessage(sizeLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.sizeLabel = (TextView) sizeLabel;
        View unitLabel = findViewById(R.id.unit_label);
        Preconditions.requireNotNullMessage(unitLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.unitLabel = (TextView) unitLabel;
        View dateUnitContent = findViewById(R.id.date_unit_content);
        Preconditions.requireNotNullMessage(dateUnitContent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.dateUnitContent = dateUnitContent;
        View hourLabel = findViewById(R.id.hourLabel);
        Preconditions.requireNotNullMessage(hourLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.hourLabel = (TextView) hourLabel;
        View minuteLabel = findViewById(R.id.minuteLabel);
        Preconditions.requireNotNullMessage(minuteLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.minuteLabel = (TextView) minuteLabel;
        // With a null AttributeSet the defaults above stay unchanged.
        if (null != attributeSet) {
            float density = context.getResources().getDisplayMetrics().density;
            TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.FormatScaleView);
            numColor = typedArray.getColor(R.styleable.FormatScaleView_num_color, numColor);
            unitColor = typedArray.getColor(R.styleable.FormatScaleView_unit_color, unitColor);
            // getDimension returns pixels, so the default is scaled up by density and the result
            // is divided back. With density 2 and no attribute, 80 * 2 = 160 px and 160 / 2 = 80;
            // an attribute of 24dp at density 3 gives 72 / 3 = 24.
            numSize = typedArray.getDimension(R.styleable.FormatScaleView_num_size, numSize * density) / density;
            unitSize = typedArray.getDimension(R.styleable.FormatScaleView_unit_size, unitSize * density) / density;
            // The TypedArray must be recycled after its last read.
            typedArray.recycle();
        }
        TextView sizeText = this.sizeLabel;
        // Each label field is read again and checked before use. A null field goes to
        // throwUninitializedProperty, and the throw null that follows raises a
        // NullPointerException if that call returns.
        if (null == sizeText) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        sizeText.setTextColor(numColor);
        TextView sizeTextView = this.sizeLabel;
        if (null == sizeTextView) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        sizeTextView.setTextSize(numSize);
        TextView unitText = this.unitLabel;
        if (null == unitText) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        unitText.setTextColor(unitColor);
        TextView unitTextView = this.unitLabel;
        if (null == unitTextView) {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        unitTextView.setTextSize(unitSize);
        // Renders the initial state; with all three values at -1 this takes the empty or edit-mode
        // branch.
        updateDisplay();
    }

    // Shows the size, the degree or the saved time, whichever is set first
    public final void updateDisplay() {
        // s and valueText carry the unit text out of the all-negative branch, whose two sub-cases
        // share the single setText call at the end. Every other branch returns before that call.
        String s;
        TextView valueText;
        // Size is tested first, then degree, then saveTime. A non-negative size therefore hides a
        // degree or time set later, and the caller must set size negative to show another mode.
        if (this.size >= 0) {
            View rightContent = this.rightUnitContent;
            if (null == rightContent) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            rightContent.setVisibility(View.VISIBLE);
            View dateContent = this.dateUnitContent;
            if (null == dateContent) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            dateContent.setVisibility(View.INVISIBLE);
            // The formatted size is split on spaces. Exactly two parts fill the number and unit
            // labels; any other count sets both labels to decoded fallback text.
            List<String> splitText = StringUtils.split(FileSizeFormatter.INSTANCE.format(this.size, true), new String[]{" "}, false, 0, 6);
            if (2 == splitText.size()) {
                TextView sizeText = this.sizeLabel;
                if (null == sizeText) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                sizeText.setText(splitText.get(0));
                TextView unitText = this.unitLabel;
                if (null == unitText) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                unitText.setText(splitText.get(1));
                return;
            } else {
                TextView sizeText = this.sizeLabel;
                if (null == sizeText) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                sizeText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                TextView unitText = this.unitLabel;
                if (null != unitText) {
                    unitText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    return;
                } else {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
        } else if (this.degree >= 0) {
            View rightContent = this.rightUnitContent;
            if (null == rightContent) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            rightContent.setVisibility(View.VISIBLE);
            View dateContent = this.dateUnitContent;
            if (null == dateContent) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            dateContent.setVisibility(View.INVISIBLE);
            TextView sizeText = this.sizeLabel;
            if (null == sizeText) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            sizeText.setText(String.valueOf(this.degree));
            TextView unitText = this.unitLabel;
            if (null == unitText) {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // The degree is shown as plain digits, and the unit text comes from the
            // centigrade_unit string resource.
            unitText.setText(getContext().getString(R.string.centigrade_unit));
            return;
        } else {
            long saveTime = this.saveTime;
            if (saveTime >= 0) {
                View rightContent = this.rightUnitContent;
                if (null == rightContent) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // Only this mode shows dateUnitContent and hides rightUnitContent.
                rightContent.setVisibility(View.INVISIBLE);
                View dateContent = this.dateUnitContent;
                if (null == dateContent) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                dateContent.setVisibility(View.VISIBLE);
                // Split the saved milliseconds into hours and minutes
                long time = this.saveTime;
                // Hours are not wrapped at 24. For example, 5,400,000 ms is 90 whole minutes,
                // giving hours 1 and minutes 30, while 100,000,000 ms is 1666 minutes, giving 27
                // and 46. Leftover seconds are dropped.
                long minutes = (time / 60000) % 60;
                long hours = (time / 60000) / 60;
                TextView hourText = this.hourLabel;
                if (null == hourText) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // Values of 10 or more show as plain digits; smaller ones get a decoded prefix
                // joined in front by concatMessage.
                hourText.setText(10L <= hours ? String.valueOf(hours) : Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), Long.valueOf(hours)));
                valueText = this.minuteLabel;
                if (null != valueText) {
                    valueText.setText(10L <= minutes ? String.valueOf(minutes) : Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), Long.valueOf(minutes)));
                    return;
                } else {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                View rightContent = this.rightUnitContent;
                if (null == rightContent) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                rightContent.setVisibility(View.VISIBLE);
                View dateContent = this.dateUnitContent;
                if (null == dateContent) {
                    Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                dateContent.setVisibility(View.INVISIBLE);
                // isInEditMode is true inside a layout preview tool, where both labels get decoded
                // text. At run time both labels are cleared.
                if (isInEditMode()) {
                    TextView sizeText = this.sizeLabel;
                    if (null == sizeText) {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    sizeText.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    valueText = this.unitLabel;
                    if (null == valueText) {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    s = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    TextView sizeText = this.sizeLabel;
                    if (sizeText == null) {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    s = "";
                    sizeText.setText("");
                    valueText = this.unitLabel;
                    if (valueText == null) {
                        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                }
            }
        }
        // Reached only from the all-negative branch, this sets unitLabel to s, which is empty at
        // run time or the decoded edit-mode text otherwise.
        valueText.setText(s);
    }

    /**
     * The getters return the stored raw value, which is -1 until set.
     */
    public final int getDegree() {
        return this.degree;
    }

    public final long getSaveTime() {
        return this.saveTime;
    }

    public final long getSize() {
        return this.size;
    }

    /**
     * Each setter re-renders at once. Setting two values in a row renders twice, and the final
     * render reflects the field priority, not the call order.
     */
    public final void setDegree(int degree) {
        this.degree = degree;
        updateDisplay();
    }

    public final void setSaveTime(long saveTime) {
        this.saveTime = saveTime;
        updateDisplay();
    }

    public final void setSize(long size) {
        this.size = size;
        updateDisplay();
    }
}
