/*
 * Shared drawing constants: boxed mode numbers 1 to 4, boxed float values, and ready-made PointF,
 * Scale, ColorFilter, Typeface and one-pixel Bitmap objects. Interface fields are implicitly
 * public static final, so each PointF and sharedHolder is a single object shared by every user,
 * and its contents can still be changed.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.PointF;
import android.graphics.Typeface;

public interface DrawingDefaults {
    Integer MODE_ONE = 1;
    Integer MODE_TWO = 2;
    Integer MODE_THREE = 3;
    Integer MODE_FOUR = 4;
    PointF pointA = new PointF();
    PointF pointB = new PointF();
    Float FLOAT_FIFTEEN = 15.0f;
    Float FLOAT_SIXTEEN = 16.0f;
    PointF pointC = new PointF();
    PointF pointD = new PointF();
    Float FLOAT_ZERO = 0.0f;
    PointF pointE = new PointF();
    Scale sharedHolder = new Scale();
    Float FLOAT_ONE = 1.0f;
    /**
     * Both copies refer to the same Float object as FLOAT_ZERO.
     */
    Float FLOAT_ZERO_COPY = FLOAT_ZERO;
    Float FLOAT_ZERO_COPY_2 = FLOAT_ZERO_COPY;
    Float FLOAT_TWO = 2.0f;
    Float FLOAT_THREE = 3.0f;
    Float FLOAT_FOUR = 4.0f;
    Float FLOAT_FIVE = 5.0f;
    Float FLOAT_SIX = 6.0f;
    Float FLOAT_SEVEN = 7.0f;
    Float FLOAT_EIGHT = 8.0f;
    Float FLOAT_NINE = 9.0f;
    Float FLOAT_TEN = 10.0f;
    Float FLOAT_ELEVEN = 11.0f;
    Float FLOAT_TWELVE = 12.0f;
    Float FLOAT_TWELVE_ONE = 12.1f;
    Float FLOAT_THIRTEEN = 13.0f;
    Float FLOAT_FOURTEEN = 14.0f;
    ColorFilter EMPTY_COLOR_FILTER = new ColorFilter();
    Integer[] EMPTY_INTEGER_ARRAY = new Integer[0];
    Typeface DEFAULT_TYPEFACE = Typeface.DEFAULT;
    /**
     * A 1x1 ALPHA_8 bitmap, created once when the interface is initialized.
     */
    Bitmap PIXEL_BITMAP = Bitmap.createBitmap(1, 1, Bitmap.Config.ALPHA_8);
}
