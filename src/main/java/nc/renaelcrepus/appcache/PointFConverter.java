package nc.renaelcrepus.appcache;

import android.graphics.PointF;

public class PointFConverter implements PropertyConverter {
    public static final PointFConverter instance = new PointFConverter();

    @Override
    public Object convert(JsonReader2 reader, float scale) throws ShapeParseException {
        PointF point;
        JsonReader2.JsonToken2 token = reader.peek();
        if (token == JsonReader2.JsonToken2.BEGIN_ARRAY || token == JsonReader2.JsonToken2.BEGIN_OBJECT) {
            point = JsonParsers.parsePoint(reader, scale);
        } else {
            if (token != JsonReader2.JsonToken2.NUMBER) {
                throw new IllegalArgumentException("Cannot convert json to point. Next token is " + token);
            }
            point = new PointF(((float) reader.nextDouble()) * scale, ((float) reader.nextDouble()) * scale);
            while (reader.hasNext()) {
                reader.skipValue();
            }
        }
        return point;
    }
}
