/*
 * Builds a styling bundle for calendar day cells from a style resource and paints it onto a
 * TextView. create reads four insets, three color state lists, a stroke width and a shape
 * appearance from the MaterialCalendarItem styleable. It recycles the TypedArray and hands the
 * values to the constructor, which rejects negative insets. apply then builds a shape background
 * and a matching mask, wraps them in a ripple tinted from the text color, insets the result and
 * sets it as the view's background.
 */
package nc.renaelcrepus.appcache;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.RippleDrawable;
import android.widget.TextView;

import com.google.android.material.R;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

public final class CalendarItemStyle {

    public final Rect insets;
    public final ColorStateList fillColor;
    public final ColorStateList textColor;
    public final ColorStateList strokeColor;
    public final int strokeWidth;
    public final ShapeAppearanceModel shapeAppearance;

    public CalendarItemStyle(
            ColorStateList fillColor,
            ColorStateList textColor,
            ColorStateList strokeColor,
            int strokeWidth,
            ShapeAppearanceModel shapeAppearance,
            Rect insets) {
        // Each side must be zero or more, or checkArgumentNonnegative throws
        // IllegalArgumentException; the Rect is then kept by reference.
        androidx.core.util.Preconditions.checkArgumentNonnegative(insets.left);
        androidx.core.util.Preconditions.checkArgumentNonnegative(insets.top);
        androidx.core.util.Preconditions.checkArgumentNonnegative(insets.right);
        androidx.core.util.Preconditions.checkArgumentNonnegative(insets.bottom);
        this.insets = insets;
        this.textColor = textColor;
        this.fillColor = fillColor;
        this.strokeColor = strokeColor;
        this.strokeWidth = strokeWidth;
        this.shapeAppearance = shapeAppearance;
    }

    public static CalendarItemStyle create(Context context, int itemStyle) {
        // A style id of 0 names no style, so it is rejected before any attributes are read.
        if (itemStyle == 0) {
            throw new IllegalArgumentException("Cannot create a CalendarItemStyle with a styleResId of 0");
        }
        TypedArray itemStyleAttributes =
                context.obtainStyledAttributes(itemStyle, R.styleable.MaterialCalendarItem);
        // The insetLeft and insetRight attributes land in the left and right slots of the Rect;
        // every missing inset defaults to 0, which passes the constructor's check.
        int insetStart =
                itemStyleAttributes.getDimensionPixelOffset(
                        R.styleable.MaterialCalendarItem_android_insetLeft, 0);
        int insetTop =
                itemStyleAttributes.getDimensionPixelOffset(
                        R.styleable.MaterialCalendarItem_android_insetTop, 0);
        int insetEnd =
                itemStyleAttributes.getDimensionPixelOffset(
                        R.styleable.MaterialCalendarItem_android_insetRight, 0);
        int insetBottom =
                itemStyleAttributes.getDimensionPixelOffset(
                        R.styleable.MaterialCalendarItem_android_insetBottom, 0);
        Rect insets = new Rect(insetStart, insetTop, insetEnd, insetBottom);
        ColorStateList fillColor =
                DensityUtils.resolveColorStateList(
                        context, itemStyleAttributes, R.styleable.MaterialCalendarItem_itemFillColor);
        ColorStateList textColor =
                DensityUtils.resolveColorStateList(
                        context, itemStyleAttributes, R.styleable.MaterialCalendarItem_itemTextColor);
        ColorStateList strokeColor =
                DensityUtils.resolveColorStateList(
                        context, itemStyleAttributes, R.styleable.MaterialCalendarItem_itemStrokeColor);
        int strokeWidth =
                itemStyleAttributes.getDimensionPixelSize(R.styleable.MaterialCalendarItem_itemStrokeWidth, 0);
        int shapeAppearanceResId =
                itemStyleAttributes.getResourceId(R.styleable.MaterialCalendarItem_itemShapeAppearance, 0);
        int shapeAppearanceOverlayResId =
                itemStyleAttributes.getResourceId(
                        R.styleable.MaterialCalendarItem_itemShapeAppearanceOverlay, 0);
        // The base shape resource is applied first and the overlay on top; both ids default to 0
        // when the style omits them.
        ShapeAppearanceModel shapeAppearance =
                ShapeAppearanceModel.builder(
                                context, shapeAppearanceResId, shapeAppearanceOverlayResId)
                        .build();
        // Recycled only after the last read, since the TypedArray must not be touched once
        // returned to the pool.
        itemStyleAttributes.recycle();
        return new CalendarItemStyle(
                fillColor, textColor, strokeColor, strokeWidth, shapeAppearance, insets);
    }

    public void apply(TextView textView) {
        // Both drawables get the same shape model so the ripple's mask follows the background's
        // outline exactly.
        MaterialShapeDrawable backgroundDrawable = new MaterialShapeDrawable();
        MaterialShapeDrawable maskDrawable = new MaterialShapeDrawable();

        backgroundDrawable.setShapeAppearanceModel(shapeAppearance);
        maskDrawable.setShapeAppearanceModel(shapeAppearance);
        backgroundDrawable.setFillColor(fillColor);
        backgroundDrawable.setStroke(strokeWidth, strokeColor);
        textView.setTextColor(textColor);

        // withAlpha(30) keeps each state's RGB but sets alpha to 30 of 255, about 12% opacity;
        // textColor must be non-null here or this line throws.
        RippleDrawable rippleDrawable =
                new RippleDrawable(textColor.withAlpha(30), backgroundDrawable, maskDrawable);

        // Shrinks the ripple inside the view's bounds, e.g. insets of 4 on each side of a 48-pixel
        // cell leave a 40-pixel drawn area.
        Drawable insetDrawable =
                new InsetDrawable(
                        rippleDrawable,
                        insets.left,
                        insets.top,
                        insets.right,
                        insets.bottom);
        ViewCompat.setBackground(textView, insetDrawable);
    }
}
