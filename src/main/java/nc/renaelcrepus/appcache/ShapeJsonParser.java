/*
 * Reads one text document object from a Lottie JSON stream and turns it into a DocumentData.
 * FIELD_NAMES is matched against each key, and the index it returns selects which local value to
 * fill. Keys it does not match are skipped along with their values. Fields that are absent keep
 * their defaults: null text and font, zero sizes and colors, CENTER alignment and stroke drawn
 * over fill.
 */
package nc.renaelcrepus.appcache;

import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;

import com.airbnb.lottie.model.DocumentData;

public class ShapeJsonParser implements PropertyConverter
{
    /**
     * A shared instance, created in the static block.
     */
    public static final ShapeJsonParser INSTANCE;
    /**
     * The position of each name must match its case number in parse; reordering the names would
     * send values into the wrong fields.
     */
    public static final JsonReader.Options FIELD_NAMES;
    
    @Override
    public Object parse(final JsonReader reader, final float scale) throws IOException {
        final DocumentData.Justification defaultJustification = DocumentData.Justification.CENTER;
        // Expects the reader to be at the start of an object, and endObject below leaves it just
        // past that object.
        reader.beginObject();
        DocumentData.Justification justification = defaultJustification;
        String text = null;
        String fontName = null;
        float size = 0.0f;
        int tracking = 0;
        float lineHeight = 0.0f;
        float baselineShift = 0.0f;
        int color = 0;
        int strokeColor = 0;
        float strokeWidth = 0.0f;
        boolean strokeOverFill = true;
        while (reader.hasNext()) {
            // selectName returns -1 for a key outside FIELD_NAMES, and that falls through to the
            // default branch.
            switch (reader.selectName(FIELD_NAMES)) {
                case 0: {
                    text = reader.nextString();
                    continue;
                }
                case 1: {
                    fontName = reader.nextString();
                    continue;
                }
                case 2: {
                    size = (float)reader.nextDouble();
                    continue;
                }
                case 3: {
                    final int value = reader.nextInt();
                    // Values outside 0..2 fall back to CENTER.
                    justification = value <= 2 && value >= 0 ? DocumentData.Justification.values()[value] : defaultJustification;
                    continue;
                }
                case 4: {
                    tracking = reader.nextInt();
                    continue;
                }
                case 5: {
                    lineHeight = (float)reader.nextDouble();
                    continue;
                }
                case 6: {
                    baselineShift = (float)reader.nextDouble();
                    continue;
                }
                case 7: {
                    color = JsonParsers.parseColor(reader);
                    continue;
                }
                case 8: {
                    strokeColor = JsonParsers.parseColor(reader);
                    continue;
                }
                case 9: {
                    strokeWidth = (float)reader.nextDouble();
                    continue;
                }
                case 10: {
                    strokeOverFill = reader.nextBoolean();
                    continue;
                }
                default: {
                    // Both the name and its value must be consumed, or the next hasNext call would
                    // read the value as the next key.
                    reader.skipName();
                    reader.skipValue();
                    continue;
                }
            }
        }
        reader.endObject();
        // The result is built even if the object was empty, so callers get default values rather
        // than an error.
        return new DocumentData(text, fontName, size, justification, tracking, lineHeight, baselineShift, color, strokeColor, strokeWidth, strokeOverFill);
    }
    
    static {
        INSTANCE = new ShapeJsonParser();
        FIELD_NAMES = JsonReader.Options.of("", "", "", "", "", "", "", "", "", "", "");
    }
}
