/*
 * Reads a colour from JSON as three or four numbers, optionally wrapped in an array, and packs
 * them into an Android ARGB int; the shared INSTANCE serves every caller, since the parser keeps
 * no state between calls.
 */
package nc.renaelcrepus.appcache;

import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;

import android.graphics.Color;

public class ColorParser implements PropertyConverter {
    public static final ColorParser INSTANCE = new ColorParser();

    @Override
    public Object parse(JsonReader reader, float scale) throws IOException {
        boolean isArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY;

        if (isArray) {
            reader.beginArray();
        }

        double r = reader.nextDouble();
        double g = reader.nextDouble();
        double b = reader.nextDouble();
        double a = 1;

        if (reader.peek() == JsonReader.Token.NUMBER) {
            a = reader.nextDouble();
        }

        if (isArray) {
            reader.endArray();
        }

        // Components given in the 0..1 range are scaled up to 0..255.
        if (r <= 1 && g <= 1 && b <= 1) {
            r *= 255;
            g *= 255;
            b *= 255;
            // Example: [1, 0.5, 0, 0.5] becomes r 255, g 127.5, b 0, a 127.5, which the int casts
            // truncate to 255, 127, 0, 127.
            if (a <= 1) {
                a *= 255;
            }
        }

        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

}
