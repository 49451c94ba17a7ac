/*
 * Reads Lottie JSON primitives from a streaming JsonReader: points, lists of points, colours and
 * single floats. Each parser accepts the shapes it handles, such as a point written as an array,
 * as an object with two named fields or as two bare numbers inside an enclosing array, and skips
 * extra trailing elements so the reader ends past the value. parsePoints drives parsePoint for
 * each inner array, parsePoint uses parseFloat for object fields, and every point is multiplied by
 * the caller's scale.
 */
package nc.renaelcrepus.appcache;

import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;

import android.graphics.Color;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class JsonParsers {
    /**
     * Name table for the point object branch: index 0 is read as x, index 1 as y, any other name
     * is skipped.
     */
    public static final JsonReader.Options NAMES = JsonReader.Options.of("", "");

    public static PointF parsePoint(JsonReader reader, float scale) throws IOException {
        float x;
        float y;
        // Dispatch on the token ordinal: 0 is read as an array, 2 as an object and 6 as a bare
        // number; anything else throws.
        int tokenOrdinal = reader.peek().ordinal();
        if (tokenOrdinal == 0) {
            reader.beginArray();
            x = (float) reader.nextDouble();
            y = (float) reader.nextDouble();

            // Extra elements such as a third coordinate are skipped so endArray succeeds.
            while (reader.peek() != JsonReader.Token.END_ARRAY) {
                reader.skipValue();
            }

            reader.endArray();
            return new PointF(x * scale, y * scale);
        } else if (tokenOrdinal == 2) {
            reader.beginObject();
            // Missing fields stay 0 before scaling.
            x = 0.0F;
            y = 0.0F;

            while (reader.hasNext()) {
                int nameIndex = reader.selectName(NAMES);
                if (nameIndex != 0) {
                    if (nameIndex != 1) {
                        reader.skipName();
                        reader.skipValue();
                    } else {
                        y = parseFloat(reader);
                    }
                } else {
                    x = parseFloat(reader);
                }
            }

            reader.endObject();
            return new PointF(x * scale, y * scale);
        } else if (tokenOrdinal == 6) {
            // Bare-number form: the caller has already opened the enclosing array, so x and y are
            // its first two numbers, the rest is skipped and the caller closes it.
            x = (float) reader.nextDouble();
            y = (float) reader.nextDouble();

            while (reader.hasNext()) {
                reader.skipValue();
            }

            return new PointF(x * scale, y * scale);
        } else {
            StringBuilder message = new StringBuilder();
            message.append("Unknown point starts with ");
            message.append(reader.peek());
            throw new IllegalArgumentException(message.toString());
        }
    }

    /**
     * Reads components in 0..1, truncating each times 255; e.g. [1, 0.5, 0, 1] gives r 255, g 127,
     * b 0, the fourth value is skipped and alpha is always 255.
     */
    public static int parseColor(JsonReader reader) throws IOException {
        reader.beginArray();
        int r = (int) (reader.nextDouble() * 255.0D);
        int g = (int) (reader.nextDouble() * 255.0D);
        int b = (int) (reader.nextDouble() * 255.0D);

        while (reader.hasNext()) {
            reader.skipValue();
        }

        reader.endArray();
        return Color.argb(255, r, g, b);
    }

    /**
     * Collects points only while the next token opens an array, e.g. [[1,2],[3,4]] with scale 2
     * gives (2,4) and (6,8); each inner array is opened here and read by parsePoint's bare-number
     * branch.
     */
    public static List<PointF> parsePoints(JsonReader reader, float scale) throws IOException {
        List<PointF> points = new ArrayList();
        reader.beginArray();

        while (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
            points.add(parsePoint(reader, scale));
            reader.endArray();
        }

        reader.endArray();
        return points;
    }

    /**
     * Accepts a plain number or an array whose first element is used, e.g. [3.5, 9] gives 3.5; any
     * other token throws.
     */
    public static float parseFloat(JsonReader reader) throws IOException {
        JsonReader.Token token = reader.peek();
        int tokenOrdinal = token.ordinal();
        StringBuilder message;
        if (tokenOrdinal != 0) {
            if (tokenOrdinal == 6) {
                return (float) reader.nextDouble();
            } else {
                message = new StringBuilder();
                message.append("Unknown value for token of type ");
                message.append(token);
                throw new IllegalArgumentException(message.toString());
            }
        } else {
            reader.beginArray();
            float val = (float) reader.nextDouble();

            while (reader.hasNext()) {
                reader.skipValue();
            }

            reader.endArray();
            return val;
        }
    }
}
