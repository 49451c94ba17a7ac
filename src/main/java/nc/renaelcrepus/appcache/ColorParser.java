package nc.renaelcrepus.appcache;

import android.graphics.Color;

public class ColorParser implements PropertyConverter {
    public static final ColorParser INSTANCE = new ColorParser();

    @Override
    public Object parse(JsonReader2 reader, float scale) throws ShapeParseException {
        boolean isArray = reader.peek() == JsonReader2.JsonToken2.BEGIN_ARRAY;

        if (isArray) {
            reader.beginArray();
        }

        double r = reader.nextDouble();
        double g = reader.nextDouble();
        double b = reader.nextDouble();
        double a = 1;

        if (reader.peek() == JsonReader2.JsonToken2.NUMBER) {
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
            if (a <= 1) {
                a *= 255;
            }
        }

        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

}
