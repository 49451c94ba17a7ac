/*
 * Reads the theme's Material calendar style once and turns its day and year item style references
 * into CalendarItemStyle objects, plus a Paint for the date-range fill. Everything is set in the
 * constructor and kept in final public fields for callers to read, and the TypedArray it opens is
 * recycled before the constructor returns.
 */
package nc.renaelcrepus.appcache;

import com.google.android.material.datepicker.MaterialCalendar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;

import com.google.android.material.R;

public final class CalendarStyles {
    // Styles related to calendar day items.
    public final CalendarItemStyle dayStyle; // day item styles
    public final CalendarItemStyle dayInvalidStyle;
    public final CalendarItemStyle daySelectedStyle;
    public final CalendarItemStyle dayTodayStyle;
    /**
     * Only the default color of the range fill ColorStateList is applied, so the paint does not
     * change with view state.
     */
    public final Paint rangeFillPaint;

    // Styles related to calendar year items.
    public final CalendarItemStyle yearStyle;
    public final CalendarItemStyle yearSelectedStyle;
    public final CalendarItemStyle yearTodayStyle;

    public CalendarStyles(Context context) {
        // Looks up materialCalendarStyle in the context's theme to get the style resource whose
        // MaterialCalendar attributes are read below.
        int calendarStyle = DensityUtils.resolveAttribute(context, R.attr.materialCalendarStyle, MaterialCalendar.class.getCanonicalName());
        int[] calendarAttrs = R.styleable.MaterialCalendar;
        TypedArray array = context.obtainStyledAttributes(calendarStyle, calendarAttrs);
        // When the style leaves an item style attribute unset, getResourceId returns the default
        // 0, and that 0 is passed straight to CalendarItemStyle.create.
        this.dayStyle = CalendarItemStyle.create(context, array.getResourceId(R.styleable.MaterialCalendar_dayStyle, 0));
        this.dayInvalidStyle = CalendarItemStyle.create(context, array.getResourceId(R.styleable.MaterialCalendar_dayInvalidStyle, 0));
        this.daySelectedStyle = CalendarItemStyle.create(context, array.getResourceId(R.styleable.MaterialCalendar_daySelectedStyle, 0));
        this.dayTodayStyle = CalendarItemStyle.create(context, array.getResourceId(R.styleable.MaterialCalendar_dayTodayStyle, 0));
        // The range fill color is pulled out while the array is still open; the Paint is built
        // from it further down.
        ColorStateList rangeFillColorList = DensityUtils.getColorStateList(context, array, R.styleable.MaterialCalendar_rangeFillColor);
        this.yearStyle = CalendarItemStyle.create(context, array.getResourceId(R.styleable.MaterialCalendar_yearStyle, 0));
        this.yearSelectedStyle = CalendarItemStyle.create(context, array.getResourceId(R.styleable.MaterialCalendar_yearSelectedStyle, 0));
        this.yearTodayStyle = CalendarItemStyle.create(context, array.getResourceId(R.styleable.MaterialCalendar_yearTodayStyle, 0));
        this.rangeFillPaint = new Paint();
        rangeFillPaint.setColor(rangeFillColorList.getDefaultColor());
        // Recycling has to come last, because a TypedArray must not be read after recycle and
        // every value above is taken from it.
        array.recycle();
    }
}
