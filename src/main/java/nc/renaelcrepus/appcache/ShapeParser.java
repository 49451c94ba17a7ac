/*
 * Reads one glyph object from Lottie-style JSON into a ShapeData, along with its shape groups.
 * Top-level names are matched against FONT_KEYS by position. Indexes 0 to 4 fill the character,
 * size, width, style and family, and index 5 opens a nested object whose "shapes" array is parsed
 * element by element with ShapeParser4.parseShape. Names that match nothing are skipped along with
 * their values. Fields missing from the JSON stay at 0, null or '\0'.
 */
package nc.renaelcrepus.appcache;

import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;

import java.util.ArrayList;

public class ShapeParser {
  /**
   * Index order matters: the switch in parse assigns values by position, so reordering or
   * inserting names here changes which field each value fills.
   */
  public static final JsonReader.Options FONT_KEYS = JsonReader.Options.of(
      "", "size", "", "style", "fFamily", "data");
  public static final JsonReader.Options SHAPES_KEYS = JsonReader.Options.of("shapes");

  public static ShapeData parse(
      JsonReader reader, Composition composition) throws IOException {
    ArrayList<ShapeGroup> shapes = new ArrayList<>();
    reader.beginObject();
    double size = 0;
    String style = null;
    String family = null;
    double width = 0;
    char character = '\0';
    while (reader.hasNext()) {
      switch (reader.selectName(FONT_KEYS)) {
        case 0:
          // Keeps only the first character; an empty string would throw
          // StringIndexOutOfBoundsException.
          character = reader.nextString().charAt(0);
          break;
        case 1:
          size = reader.nextDouble();
          break;
        case 2:
          width = reader.nextDouble();
          break;
        case 3:
          style = reader.nextString();
          break;
        case 4:
          family = reader.nextString();
          break;
        case 5:
          reader.beginObject();
          while (reader.hasNext()) {
            switch (reader.selectName(SHAPES_KEYS)) {
              case 0:
                reader.beginArray();
                while (reader.hasNext()) {
                  // Every parsed shape is cast to ShapeGroup, and any other content type throws
                  // ClassCastException.
                  shapes.add((ShapeGroup) ShapeParser4.parseShape(reader, composition));
                }
                reader.endArray();
                break;
              default:
                // Unknown names inside the nested object are dropped so the reader stays aligned
                // for the next name.
                reader.skipName();
                reader.skipValue();
                break;
            }
          }
          reader.endObject();
          break;
        default:
          reader.skipName();
          reader.skipValue();
          break;
      }
    }
    reader.endObject();
    return new ShapeData(shapes, character, size, width, style, family);
  }
}
