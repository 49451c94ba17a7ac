/*
 * Reads a scale value given either as a JSON array or as bare numbers, and turns each percent into
 * a factor multiplied by the given scale.
 */
package nc.renaelcrepus.appcache;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads a scale: x and y in percent, as an array or as two numbers.
 */
public class ShapeValueParser implements PropertyConverter<Scale> {
    public static final ShapeValueParser INSTANCE = new ShapeValueParser();

    @Override
    public Scale parse(JsonReader reader, float scale) throws IOException {
        boolean isArray = reader.peek() == JsonReader.Token.BEGIN_ARRAY;
        if (isArray) {
            reader.beginArray();
        }
        float scaleX = (float) reader.nextDouble();
        float scaleY = (float) reader.nextDouble();
        while (reader.hasNext()) {
            reader.skipValue();
        }
        if (isArray) {
            reader.endArray();
        }
        // For [50, 200] with scale 1 this gives Scale(0.5, 2.0). Any values after the second were
        // skipped above.
        return new Scale(scaleX / 100f * scale, scaleY / 100f * scale);
    }
}
