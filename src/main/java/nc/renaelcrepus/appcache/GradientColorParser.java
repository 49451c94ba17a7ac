/*
 * Parses a Lottie gradient value, given as a flat list of numbers, into positions and ARGB colors.
 * parse reads the numbers whether or not they are wrapped in an array. It treats the first
 * colorStopCount groups of four as position, red, green and blue, with channels in 0..1 scaled to
 * 0..255. Any numbers left after those groups are position/opacity pairs, and each color's alpha
 * is interpolated from them at that color's own position.
 */
package nc.renaelcrepus.appcache;

import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;

import android.graphics.Color;

import java.util.ArrayList;

public class GradientColorParser implements PropertyConverter {

    public int colorStopCount;

    public GradientColorParser(int i) {
        this.colorStopCount = i;
    }

    @Override
    public Object parse(JsonReader jsonReader, float f) throws IOException {
        boolean z;
        ArrayList arrayList = new ArrayList<>();
        // The value may be a bare run of numbers or wrapped in an array, and the brackets are
        // consumed only when present.
        if (jsonReader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            z = true;
        } else {
            z = false;
        }
        if (z) {
            jsonReader.beginArray();
        }
        while (jsonReader.hasNext()) {
            arrayList.add(Float.valueOf((float) jsonReader.nextDouble()));
        }
        if (z) {
            jsonReader.endArray();
        }
        // A count of -1 is derived once by integer division and then kept for later calls. With 14
        // numbers this gives 3 stops, leaving 2 numbers for one opacity pair.
        if (this.colorStopCount == -1) {
            this.colorStopCount = arrayList.size() / 4;
        }
        int i = this.colorStopCount;
        float[] fArr = new float[i];
        int[] iArr = new int[i];
        int i2 = 0;
        int i3 = 0;
        // Each color stop is stored as position, red, green, blue.
        for (int i4 = 0; i4 < this.colorStopCount * 4; i4++) {
            int i5 = i4 / 4;
            double floatValue = ((Float) arrayList.get(i4)).floatValue();
            int i6 = i4 % 4;
            if (i6 != 0) {
                if (i6 == 1) {
                    // Red and green wait in i2 and i3 until blue arrives, and then the full color
                    // is packed with alpha 255.
                    i2 = (int) (255.0d * floatValue);
                } else if (i6 == 2) {
                    i3 = (int) (255.0d * floatValue);
                } else if (i6 == 3) {
                    iArr[i5] = Color.argb(255, i2, i3, (int) (floatValue * 255.0d));
                }
            } else if (i5 <= 0 || fArr[i5 - 1] < ((float) floatValue)) {
                fArr[i5] = (float) floatValue;
            } else {
                fArr[i5] = ((float) floatValue) + 0.01f;
            }
        }
        GradientColors2 gradientColors = new GradientColors2(fArr, iArr);
        int i7 = this.colorStopCount * 4;
        // Remaining values are position/opacity pairs applied to the colors.
        if (arrayList.size() > i7) {
            int size = (arrayList.size() - i7) / 2;
            double[] dArr = new double[size];
            double[] dArr2 = new double[size];
            int i8 = 0;
            for (int i9 = i7; i9 < arrayList.size(); i9++) {
                // i7 is a multiple of four, so even indices are opacity positions and odd indices
                // are opacities.
                if (i9 % 2 == 0) {
                    dArr[i8] = ((Float) arrayList.get(i9)).floatValue();
                } else {
                    dArr2[i8] = ((Float) arrayList.get(i9)).floatValue();
                    i8++;
                }
            }
            int i10 = 0;
            while (true) {
                int[] iArr2 = gradientColors.colors;
                if (i10 >= iArr2.length) {
                    break;
                }
                int i11 = iArr2[i10];
                double d = gradientColors.positions[i10];
                int i12 = 1;
                double d2;
                while (true) {
                    // Past the last opacity stop, or when there is only one pair, the last opacity
                    // is used.
                    if (i12 >= size) {
                        d2 = dArr2[size - 1];
                        break;
                    }
                    int i13 = i12 - 1;
                    // Uses the first opacity stop at or beyond the color's position and
                    // interpolates from the stop before it. With opacity 0.2 at 0 and 1.0 at 1, a
                    // color at 0.5 gets 0.6. The clamp gives colors before the first stop that
                    // stop's opacity.
                    if (dArr[i12] >= d) {
                        double d3 = (d - dArr[i13]) / (dArr[i12] - dArr[i13]);
                        d2 = dArr2[i13] + (MathUtils.clampDouble(d3, 0.0d, 1.0d) * (dArr2[i12] - dArr2[i13]));
                        break;
                    }
                    i12++;
                }
                // Keeps each color's RGB and replaces only its alpha.
                gradientColors.colors[i10] = Color.argb((int) (d2 * 255.0d), Color.red(i11), Color.green(i11), Color.blue(i11));
                i10++;
            }
        }
        return gradientColors;
    }
}
