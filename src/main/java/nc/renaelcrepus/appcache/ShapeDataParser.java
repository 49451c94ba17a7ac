/*
 * Reads one shape object from a Lottie JsonReader into a ShapeData, matching keys against NAMES by
 * index. Scalars are read directly, and animated values go through AnimatableValueParser. A nested
 * array of typed entries supplies an offset animation and a list of further animations. The
 * composition is passed to every sub-parser and may be flagged as having masks; if opacity is
 * absent, it defaults to a constant 100.
 */
package nc.renaelcrepus.appcache;

import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShapeDataParser {
    public static JsonReader.Options NAMES = JsonReader.Options.of(
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "",
            "");
    /**
     * Keys of each entry in the nested array: index 0 is the type tag, and index 1 is its
     * animation.
     */
    public static final JsonReader.Options CHILD_NAMES = JsonReader.Options.of("", "");

    public static ShapeData parse(JsonReader reader, Composition composition) throws IOException {
        String name = null;
        FloatAnimation offset = null;
        FloatAnimation width = null;
        List<FloatAnimation> keyframeformList = new ArrayList<>();

        ShapeData.LineCapType lineCapType = null;
        ShapeData.LineJoinType lineJoinType = null;

        // Fields absent from the JSON keep these defaults; offset, colour, width and both enums
        // stay null.
        float miterLimit = 0;

        boolean hidden = false;

        IntegerKeyframeTrack opacity = null;
        AnimatableColor color=null;
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    name = reader.nextString();
                    break;
                case 1:
                    color=AnimatableValueParser.parseAnimatableColor(reader,composition);
                    break;
                case 2:
                    width = AnimatableValueParser.parseFloatAnimation(reader, composition);
                    break;
                case 3:
                    opacity = AnimatableValueParser.parseIntegerKeyframeTrack(reader, composition);
                    break;
                case 4:
                    // The JSON value is 1-based: 1 picks the first constant and 2 the second,
                    // while 0 or a value past the count throws ArrayIndexOutOfBoundsException.
                    lineCapType = ShapeData.LineCapType.values()[reader.nextInt() - 1];
                    break;
                case 5:
                    lineJoinType = ShapeData.LineJoinType.values()[reader.nextInt() - 1];
                    break;
                case 6:
                    miterLimit = (float) reader.nextDouble();
                    break;
                case 7:
                    hidden = reader.nextBoolean();
                    break;
                case 8:
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each entry is an object read through to its end, so the order of keys
                        // inside it does not matter.
                        reader.beginObject();
                        String ty = null;
                        FloatAnimation data = null;
                        while (reader.hasNext()) {
                            switch (reader.selectName(CHILD_NAMES)) {
                                case 0:
                                    ty = reader.nextString();
                                    break;
                                case 1:
                                    data = AnimatableValueParser.parseFloatAnimation(reader, composition);
                                    break;
                                default:
                                    reader.skipName();
                                    reader.skipValue();
                            }
                        }
                        reader.endObject();
                        // Entry type 0 sets the offset; types 1 and 2 are collected into the list.
                        int hashCode = ty.hashCode();
                        int type;
                        if (hashCode == 111 && ty.equals("")) {
                            type = 0;
                        } else if (hashCode == 100 && ty.equals("")) {
                            type = 1;
                        } else if (hashCode == 103 && ty.equals("")) {
                            type = 2;
                        } else {
                            type = -1;
                        }
                        if (type == 0) {
                            // A later offset entry overwrites an earlier one, while list entries
                            // keep their array order.
                            offset = data;
                        } else if (type == 1 || type == 2) {
                            composition.hasMasks = true;
                            keyframeformList.add(data);
                        }
                    }
                    reader.endArray();
                    // Checked once after the whole array is read; an empty array leaves the list
                    // empty.
                    if (keyframeformList.size() == 1) {
                        // if there is only one input, just repeat it.
                        keyframeformList.add(keyframeformList.get(0));
                    }
                    break;
                default:
                    reader.skipValue();
            }
        }
        if (opacity == null) {
            opacity = new IntegerKeyframeTrack(Collections.singletonList(
                    new Keyframe<>( 100)));
        }
        // Arguments follow the constructor's order: the typed-entry offset and list come before
        // colour, opacity and width.
        return new ShapeData(name, offset, keyframeformList, color, opacity, width, lineCapType, lineJoinType, miterLimit, hidden);
    }
}
