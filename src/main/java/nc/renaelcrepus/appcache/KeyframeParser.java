/*
 * Reads a position property from a Lottie JSON reader. parseKeyframeSource walks one object and
 * picks, by name index, a path value, an x animation or a y animation; a path value is read by
 * parsePointProvider into PathKeyframe items, or into a single static point. When a path value was
 * read it is returned even if x or y were given too; otherwise x and y are wrapped together as a
 * split point value.
 */
package nc.renaelcrepus.appcache;

import android.content.res.Resources;
import android.graphics.PointF;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads animated positions: keyframes along a path, or x and y animated apart.
 */
public final class KeyframeParser {
    /**
     * selectName returns an index into these names: 0 is read as the path value, 1 as x, 2 as y.
     */
    public static final JsonReader.Options NAMES = JsonReader.Options.of("", "", "");

    private KeyframeParser() {
    }

    /** A position animated along a path (or a fixed point), in dp. */
    public static PointKeyframeProvider parsePointProvider(JsonReader reader, Composition composition)
            throws IOException {
        // The system display density is passed to the value parsers as their scale.
        float scale = Resources.getSystem().getDisplayMetrics().density;
        List<Keyframe<PointF>> keyframes = new ArrayList<>();
        if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
            reader.beginArray();
            while (reader.hasNext()) {
                // An object element is parsed as an animated keyframe; any other element is read
                // as a plain value.
                boolean animated = reader.peek() == JsonReader.Token.BEGIN_OBJECT;
                Keyframe<PointF> keyframe = ValueParser.parseKeyframe(reader, composition, scale,
                        PointFConverter.instance, animated, false);
                keyframes.add(new PathKeyframe(composition, keyframe));
            }
            reader.endArray();
            // Runs once on the complete list, after the array is closed.
            ShapeParser3.linkKeyframes(keyframes);
        } else {
            // A value that is not an array becomes one keyframe that lasts the whole animation.
            keyframes.add(new Keyframe<>(JsonParsers.parsePoint(reader, scale)));
        }
        return new PointKeyframeProvider(keyframes);
    }

    /** A position given as one path value, or as x and y animated apart. */
    public static KeyframeSource<PointF, PointF> parseKeyframeSource(JsonReader reader, Composition composition)
            throws IOException {
        PointKeyframeProvider pathAnimation = null;
        FloatAnimation xAnimation = null;
        FloatAnimation yAnimation = null;
        boolean hasExpressions = false;

        reader.beginObject();
        while (reader.peek() != JsonReader.Token.END_OBJECT) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    pathAnimation = parsePointProvider(reader, composition);
                    break;
                case 1:
                    // A string here is an expression and is skipped; the flag gives one warning
                    // for the object however many are seen.
                    if (reader.peek() == JsonReader.Token.STRING) {
                        hasExpressions = true;
                        reader.skipValue();
                    } else {
                        xAnimation = AnimatableValueParser.parseFloatAnimation(reader, composition);
                    }
                    break;
                case 2:
                    if (reader.peek() == JsonReader.Token.STRING) {
                        hasExpressions = true;
                        reader.skipValue();
                    } else {
                        yAnimation = AnimatableValueParser.parseFloatAnimation(reader, composition);
                    }
                    break;
                default:
                    // An unknown name and its value are both skipped, so the loop always moves on
                    // to the next name or the end.
                    reader.skipName();
                    reader.skipValue();
            }
        }
        reader.endObject();

        if (hasExpressions) {
            composition.addWarning("Lottie doesn't support expressions.");
        }
        if (pathAnimation != null) {
            return pathAnimation;
        }
        // Reached when no path value was read; an x or y left out, or given as an expression, is
        // passed as null.
        return new SplitPointValue(xAnimation, yAnimation);
    }

    /** The same as {@link #parseKeyframeSource}. */
    public static KeyframeSource<PointF, PointF> parse(JsonReader reader, Composition composition)
            throws IOException {
        return parseKeyframeSource(reader, composition);
    }
}
