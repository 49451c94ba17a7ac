package nc.renaelcrepus.appcache;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses a list of keyframes from a JSON reader.
 */
public class ShapeParser3 {

  public static JsonReader2.Options emptyToken = JsonReader2.Options.of("");

  public static <T> List<Keyframe<T>> parse(
      JsonReader2 reader, Composition composition, float scale,
      PropertyConverter<T> valueFactory,
      boolean multiDimensional) throws ShapeParseException {
    List<Keyframe<T>> keyframes = new ArrayList<>();

    if (reader.peek() == JsonReader2.JsonToken2.STRING) {
      composition.addWarning("Lottie doesn't support expressions.");
      return keyframes;
    }

    reader.beginArray();
    while (reader.hasNext()) {
      switch (reader.selectName(emptyToken)) {
        case 0:
          if (reader.peek() == JsonReader2.JsonToken2.BEGIN_ARRAY) {
            reader.beginInnerArray();
            if (reader.peek() == JsonReader2.JsonToken2.NUMBER) {
              keyframes.add(ValueParser.parseKeyframe(reader, composition, scale, valueFactory,
                  false, multiDimensional));
            } else {
              while (reader.hasNext()) {
                keyframes.add(ValueParser.parseKeyframe(reader, composition, scale, valueFactory,
                    true, multiDimensional));
              }
            }
            reader.endInnerArray();
          } else {
            keyframes.add(ValueParser.parseKeyframe(reader, composition, scale, valueFactory,
                false, multiDimensional));
          }
          break;
        default:
          reader.skipValue();
      }
    }
    reader.endArray();

    linkKeyframes(keyframes);

    return keyframes;
  }

  /**
   * Link each keyframe to the next so that we can easily tell when it is time to go
   * to the next keyframe.
   */
  public static <T> void linkKeyframes(List<? extends Keyframe<T>> keyframes) {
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

    Keyframe<T> lastKeyframe = keyframes.get(keyframes.size() - 1);
    if ((lastKeyframe.startValue == null || lastKeyframe.endValue == null) && keyframes.size() > 1) {
      keyframes.remove(lastKeyframe);
    }
  }
}
