/*
 * Reads one JSON object from a Lottie JsonReader into a ShapeData3 made of a name, a type code, a
 * hidden flag and several animated values. The reader must already be inside the object. The loop
 * consumes each name and value until hasNext is false, and the caller closes the object. Any
 * property absent from the JSON stays null, or false for hidden.
 */
package nc.renaelcrepus.appcache;

import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;

import android.graphics.PointF;

public class LayerParser {

  /**
   * selectName returns the position of the matched name in this list, and that position picks a
   * case in parseLayer, so the order of entries must match the case numbers.
   */
  public static final JsonReader.Options OPTIONS =
      JsonReader.Options.of("", "", "", "", "", "", "", "", "", "");

  public static ShapeData3 parseLayer(
      JsonReader reader, Composition composition)
      throws IOException {
    String name = null;
    boolean hidden = false;
    ShapeData3.ShapeType type = null;
    FloatAnimation offset = null;
    FloatAnimation opacity = null;
    FloatAnimation degrees = null;
    FloatAnimation lineH = null;
    FloatAnimation lineW = null;

    KeyframeSource<PointF, PointF> position = null;
    FloatAnimation roundedness = null;

    while (reader.hasNext()) {
      // Names not in OPTIONS fall to default, where both the name and its whole value are skipped
      // so the reader stays aligned on the next property.
      switch (reader.selectName(OPTIONS)) {
        case 0:
          name = reader.nextString();
          break;
        case 1:
          int typeInt = reader.nextInt();
          // An unknown value leaves the type unset.
          type = null;
          // Linear search on each constant's value field: reading 2 selects the constant whose
          // value is 2.
          for (ShapeData3.ShapeType t : ShapeData3.ShapeType.values()) {
            if (t.value == typeInt) {
              type = t;
              break;
            }
          }

          break;
        case 2:
          lineW = AnimatableValueParser.parseFloatAnimation(reader, composition, false);
          break;
        case 3:
          position =
              KeyframeParser.parse(reader, composition);
          break;
        case 4:
          degrees = AnimatableValueParser.parseFloatAnimation(reader, composition, false);
          break;
        case 5:
          lineH = AnimatableValueParser.parseFloatAnimation(reader, composition);
          break;
        case 6:
          opacity = AnimatableValueParser.parseFloatAnimation(reader, composition, false);
          break;
        case 7:
          offset = AnimatableValueParser.parseFloatAnimation(reader, composition);
          break;
        case 8:
          roundedness = AnimatableValueParser.parseFloatAnimation(reader, composition, false);
          break;
        case 9:
          hidden = reader.nextBoolean();
          break;

        default:
          reader.skipName();
          reader.skipValue();
      }
    }

    // Arguments follow the ShapeData3 constructor's order, which differs from the case order:
    // lineW comes before position, and lineH comes after offset.
    return new ShapeData3(
        name,
        type,
        lineW,
        position,
        degrees,
        offset,
        lineH,
        roundedness,
        opacity,
        hidden);
  }
}
