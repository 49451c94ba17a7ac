/*
 * Reads one shape object from an animation's JSON and returns the model for its type, or null when
 * the type is missing or unknown. Fields are read only until the type is found, and the rest of
 * the object goes to that type's own parser. Whatever that parser leaves unread is skipped before
 * the object is closed.
 */
package nc.renaelcrepus.appcache;

import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;

public class ShapeParser4 {

    public static JsonReader.Options OPTIONS = JsonReader.Options.of("", "");

    public static KeyframeFactory parseShape(JsonReader reader, Composition composition) throws IOException {
        String type = null;

        // This default is used when hd does not appear before the type, and only the ellipse
        // parser receives hd.
        int hd = 2;
        reader.beginObject();
        // Reads fields only until the shape type is known
        typeLoop:
        while (reader.hasNext()) {
            // Option 0 is the type and ends the loop, option 1 fills hd, and any other field is
            // skipped along with its value.
            switch (reader.selectName(OPTIONS)) {
                case 0:
                    type = reader.nextString();
                    break typeLoop;
                case 1:
                    hd = reader.nextInt();
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
            }
        }
        // Without a type, the object cannot be dispatched, so null is returned.
        if (type == null) {
            return null;
        }

        KeyframeFactory model = null;

        switch (type) {
            case "gr":
                model = ShapeGroupParser.parseGroup(reader, composition);
                break;
            case "st":
                model = ShapeDataParser.parse(reader, composition);
                break;
            case "gs":
                model = UnnamedShapeParser.parse(reader, composition);
                break;
            case "fl":
                model = FillParser.parse(reader, composition);
                break;
            case "gf":
                model = ShapeParser2.parse(reader, composition);
                break;
            case "tr":
                model = LayerParser2.parseLayer(reader, composition);
                break;
            case "sh":
                model = ShapeTransformParser.parse(reader, composition);
                break;
            case "el":
                model = EllipseParser.parse(reader, composition, hd);
                break;
            case "rc":
                model = RectangleParser.parse(reader, composition);
                break;
            case "tm":
                model = TrimMultipleParser.parse(reader, composition);
                break;
            case "sr":
                model = LayerParser.parseLayer(reader, composition);
                break;
            case "mm":
                model = MergePathsParser.parse(reader);
                // The merge-paths model is still returned, and the warning is only recorded on the
                // composition.
                composition.addWarning("Animation contains merge paths. Merge paths are only " +
                        "supported on KitKat+ and must be manually enabled by calling " +
                        "enableMergePathsForKitKatAndAbove().");
                break;
            case "rp":
                model = PolystarParser.parse(reader, composition);
                break;
            default:
                // An unknown type leaves model null, and its fields are skipped below.
                Logger.logWarning("Unknown shape type " + type);
        }

        // Skips any fields the type parser did not consume, or all of them for an unknown type, so
        // endObject finds the object's end.
        while (reader.hasNext()) {
            reader.skipValue();
        }

        reader.endObject();

        return model;
    }
}
