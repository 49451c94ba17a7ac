/*
 * Reads one animated property from JSON into a list of keyframes. A bare string is an expression:
 * it adds a warning and yields an empty list. Otherwise the object is scanned, the value under the
 * matching key is parsed as one keyframe or as an array of keyframes, and other keys are skipped.
 * The list is then passed to linkKeyframes, which chains each keyframe to the next.
 */
package nc.renaelcrepus.appcache;

import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses a list of keyframes from a JSON reader.
 */
public class ShapeParser3 {

  public static JsonReader.Options emptyToken = JsonReader.Options.of("");

  public static <T> List<Keyframe<T>> parse(
      JsonReader reader, Composition composition, float scale,
      PropertyConverter<T> valueFactory,
      boolean multiDimensional) throws IOException {
    List<Keyframe<T>> keyframes = new ArrayList<>();

    // This check runs before beginObject, so a string value is never consumed here and is left for
    // the caller.
    if (reader.peek() == JsonReader.Token.STRING) {
      composition.addWarning("Lottie doesn't support expressions.");
      return keyframes;
    }

    reader.beginObject();
    while (reader.hasNext()) {
      switch (reader.selectName(emptyToken)) {
        case 0:
          // An array that starts with a number is one value, so it is parsed once with the flag
          // false; an array of anything else is treated as one keyframe per element, each parsed
          // with the flag true.
          if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
            if (reader.peek() == JsonReader.Token.NUMBER) {
              keyframes.add(ValueParser.parseKeyframe(reader, composition, scale, valueFactory,
                  false, multiDimensional));
            } else {
              while (reader.hasNext()) {
                keyframes.add(ValueParser.parseKeyframe(reader, composition, scale, valueFactory,
                    true, multiDimensional));
              }
            }
            reader.endArray();
          } else {
            keyframes.add(ValueParser.parseKeyframe(reader, composition, scale, valueFactory,
                false, multiDimensional));
          }
          break;
        default:
          // Unrecognised keys are skipped whole so the reader stays aligned on the object's next
          // name.
          reader.skipValue();
      }
    }
    reader.endObject();

    linkKeyframes(keyframes);

    return keyframes;
  }

  /**
   * Link each keyframe to the next so that we can easily tell when it is time to go
   * to the next keyframe.
   */
  public static <T> void linkKeyframes(List<? extends Keyframe<T>> keyframes) {
    // Each keyframe ends where the next begins; its end value is taken from the next start value
    // only when parsing left it null, and a PathKeyframe then rebuilds its path.
    for (int i = 0; i < keyframes.size() - 1; i++) {
      Keyframe<T> keyframe = keyframes.get(i);
      Keyframe<T> nextKeyframe = keyframes.get(i + 1);
      keyframe.endFrame = nextKeyframe.startFrame;
      // Only set the end value if it wasn't already parsed.
      if (keyframe.endValue == null && nextKeyframe.startValue != null) {
        keyframe.endValue = (T) nextKeyframe.startValue;

        if (keyframe instanceof PathKeyframe) {
          ((PathKeyframe) keyframe).createPath();
        }
      }
    }

    // Needs at least one keyframe; on an empty list, get(size() - 1) throws
    // IndexOutOfBoundsException.
    Keyframe<T> lastKeyframe = keyframes.get(keyframes.size() - 1);
    // An incomplete last keyframe is dropped only when others remain. Example: with three
    // keyframes where the last lacks an end value, two remain, and the second's endFrame is still
    // the dropped one's startFrame.
    if ((lastKeyframe.startValue == null || lastKeyframe.endValue == null) && keyframes.size() > 1) {
      keyframes.remove(lastKeyframe);
    }
  }
}
