/*
 * Converts a JSON point value into a PointF scaled by the given factor.
 */
package nc.renaelcrepus.appcache;

import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;

import android.graphics.PointF;

public class PointFConverter implements PropertyConverter {
    public static final PointFConverter instance = new PointFConverter();

    @Override
    public Object parse(JsonReader reader, float scale) throws IOException {
        PointF point;
        JsonReader.Token token = reader.peek();
        // Arrays and objects go to JsonParsers.parsePoint; a bare number starts a run of values
        // that are read as x and then y.
        if (token == JsonReader.Token.BEGIN_ARRAY || token == JsonReader.Token.BEGIN_OBJECT) {
            point = JsonParsers.parsePoint(reader, scale);
        } else {
            if (token != JsonReader.Token.NUMBER) {
                throw new IllegalArgumentException("Cannot convert json to point. Next token is " + token);
            }
            // With scale 2 and values 3, 4 the point is (6, 8); any further values before the
            // container ends are skipped.
            point = new PointF(((float) reader.nextDouble()) * scale, ((float) reader.nextDouble()) * scale);
            while (reader.hasNext()) {
                reader.skipValue();
            }
        }
        return point;
    }
}
