/*
 * Static helpers that build strings, combine hash codes, and apply small settings to windows,
 * animators and paints. None of them keeps state. Helpers that take a StringBuilder append to it
 * in place, and those that return a string return the builder's entire contents, including text
 * appended earlier.
 */
package nc.renaelcrepus.appcache;

import android.animation.ValueAnimator;
import android.graphics.Paint;
import android.net.Uri;
import android.view.MenuItem;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.xmlpull.v1.XmlPullParser;

public class StringBuilders {

    public final static StringBuilder startBuilder(String text) {
        return new StringBuilder().append(text);
    }

    /**
     * Returns the builder rather than a string so callers can keep appending: ("id=", 7, ";")
     * holds "id=7;".
     */
    public final static StringBuilder buildWithInt(String prefix,int mid,String suffix) {
        return new StringBuilder().append(prefix).append(mid).append(suffix);
    }

    public final static StringBuilder concatBuilder(String prefix,String mid) {
        return new StringBuilder().append(prefix).append(mid);
    }

    public final static String concat(String prefix,String suffix) {
        return prefix + suffix;
    }

    public final static String concat3(String prefix,String mid,String suffix) {
        return prefix + mid + suffix;
    }

    /**
     * Evaluated left to right starting from a String, so the ints are appended as text, not added:
     * ("x", 1, "y", 2) gives "x1y2".
     */
    public final static String concat4(String first,int second,String third,int fourth) {
        return first + second + third + fourth;
    }

    public final static String concatInt(String prefix,int value) {
        return prefix + value;
    }

    public final static String concatUri(String prefix,Uri uri) {
        return prefix + uri;
    }

    public final static String concatObject(String prefix,BaseFragment value,String suffix) {
        return prefix + value + suffix;
    }


    /**
     * Appends the decoded text to the caller's builder and returns all of its contents.
     */
    public final static String appendDecodedBytes(final byte[] bytes1, final byte[] bytes2, final StringBuilder stringBuilder) {
        stringBuilder.append(StringDecoder.decode(bytes1, bytes2));
        return stringBuilder.toString();
    }

    /**
     * Appends the formatted str1 and then the separator. It returns nothing, so the caller reads
     * the builder afterwards.
     */
    public final static void appendWithSeparator(final String str1, final StringBuilder stringBuilder,char separator) {
        stringBuilder.append(com.cyroza.engine.util.ReportFields.format(str1));
        stringBuilder.append(separator);
    }

    public final static String appendAndGet(final StringBuilder stringBuilder, final String str1, final String str2 ) {
        stringBuilder.append(str1);
        stringBuilder.append(str2);
        return stringBuilder.toString();
    }


    /**
     * Puts the parser's current position description in front of str.
     */
    public final static String appendPosition(final XmlPullParser parser, StringBuilder stringBuilder, String str) {
        stringBuilder.append(parser.getPositionDescription());
        stringBuilder.append(str);
        return stringBuilder.toString();
    }

    /**
     * Starts with a space and lists the view, its adapter, its layout manager and its context
     * through toString; a missing adapter or layout manager appears as null.
     */
    public final static String appendViewName(RecyclerView recyclerView, StringBuilder stringBuilder) {
        stringBuilder.append(" ").append(recyclerView).append(", adapter:").append(recyclerView.getAdapter())
                .append(", layout:").append(recyclerView.getLayoutManager()).append(", context:")
                .append(recyclerView.getContext());
        return stringBuilder.toString();
    }




    /**
     * menuItem is checked non-null, with the decoded bytes as the message, before its id is read.
     */
    public final static int itemIdOf(final byte[] byteArray1, final byte[] byteArray2, MenuItem menuItem) {
        Preconditions.requireNotNullParameter(menuItem,StringDecoder.decode(byteArray1,byteArray2));
        return menuItem.getItemId();
    }


    /**
     * Computes (hash of str1 + value) * multiplier, with int overflow wrapping: "a" (hash 97),
     * value 5 and multiplier 31 give 3162. str1 must be non-null. AppItem.hashCode chains this
     * call.
     */
    public final static int hashCombine(String str1, int value, int multiplier){
        return (str1.hashCode()+value) * multiplier;
    }


    /**
     * margin is in dp and is converted to pixels before it is subtracted from width; height passes
     * through unchanged.
     */
    public final static void setWindowWidth(int margin, int width, Window window, int height) {

        window.setLayout(width - DensityUtils.dpToPx(margin), height);
    }

    public final static void setLinearInterpolator(ValueAnimator valueAnimator) {

        valueAnimator.setInterpolator(new LinearInterpolator());
    }

    /**
     * Product of five factors plus offset: 1*2*3*4*5 + 0.5 = 120.5.
     */
    public final static float multiplyChain(float factor1, float factor2,float factor3, float factor4,float factor5,float offset) {
        return factor1 * factor2 * factor3 * factor4 * factor5 + offset;
    }

    /**
     * Example: (10 - 4) * 2 + 1 = 13.
     */
    public final static float diffScaleOffset(float minuend, float subtrahend,float scale, float offset) {
        return (minuend - subtrahend) * scale + offset;
    }

    /**
     * Example: (3 + 5) * 0.5 + 1 = 5.
     */
    public final static float sumScaleOffset (float first, float second,float scale, float offset) {
        return (first + second) * scale + offset;
    }


    /**
     * Configures the animator but does not start it; the caller must call start.
     */
    public final static ValueAnimator createAnimator(float[] values, LinearInterpolator interpolator, long startDelay, long duration) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(values);
        valueAnimator.setInterpolator(interpolator);
        valueAnimator.setStartDelay(startDelay);
        valueAnimator.setDuration(duration);
        return valueAnimator;
    }


    /**
     * Returns a Paint created with the given flag bits.
     */
    public final static Paint createPaint(int flags) {
        new LinkedHashMap<>();
        return new Paint(flags);
    }

    /**
     * Sets the interpolator on the given animator and returns a new FloatValue that is not tied to
     * that animator.
     */
    public final static FloatValue applyInterpolator(ValueAnimator valueAnimator, AccelerateInterpolator interpolator) {
        valueAnimator.setInterpolator(interpolator);
        return new FloatValue();
    }

    /**
     * Returns a new, empty raw ArrayList.
     */
    public final static ArrayList newArrayList() {
        new LinkedHashMap<>();
        return new ArrayList<>();
    }


}
