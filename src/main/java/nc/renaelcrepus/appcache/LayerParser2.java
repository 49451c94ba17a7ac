/*
 * Parses a Lottie transform-style JSON object into an AnimatableDimension, reading each known
 * property by its index in NAMES and skipping unknown ones. After reading, several properties
 * whose keyframes report isCached() and hold a neutral value are set to null, so the returned
 * object carries fewer tracks. The reader may sit at the object's opening brace or already inside
 * it; only in the first case does this method consume the braces.
 */
package nc.renaelcrepus.appcache;

import com.airbnb.lottie.parser.moshi.JsonReader;
import java.io.IOException;

import android.graphics.PointF;

public class LayerParser2 {
    /**
     * Positions in this list are the case labels of the switch in parseLayer; reordering the
     * entries changes which field each property lands in.
     */
    public static final JsonReader.Options NAMES =
            JsonReader.Options.of("", "", "", "", "", "",
                    "", "", "", "");
    public static final JsonReader.Options CHILD_NAMES =
            JsonReader.Options.of("");

    public static AnimatableDimension parseLayer(JsonReader jsonReader,
                                                 Composition composition) throws IOException {
        boolean isObject = jsonReader.peek() == JsonReader.Token.BEGIN_OBJECT;

        if (isObject) {
            jsonReader.beginObject();
        }
        PointKeyframeProvider pointKeyframeProvider = null;
        KeyframeSource<PointF, PointF> keyframeSource = null;
        FloatAnimation floatAnimation = null;
        FloatAnimation floatAnimation2 = null;
        IntegerKeyframeTrack integerTrack = null;
        FloatAnimation floatAnimation4 = null;
        FloatAnimation floatAnimation5 = null;
        FloatAnimation floatAnimation6 = null;
        ShapeKeyframeAnimation shapeAnimation = null;

        while (jsonReader.hasNext()) {
            switch (jsonReader.selectName(NAMES)) {
                case 0:
                    jsonReader.beginObject();
                    while (jsonReader.hasNext()) {
                        // Only entry 0 of the nested object is read, as a point provider; every
                        // other entry is skipped.
                        if (jsonReader.selectName(CHILD_NAMES) != 0) {
                            jsonReader.skipName();
                            jsonReader.skipValue();
                        } else {
                            pointKeyframeProvider = KeyframeParser.parsePointProvider(
                                    jsonReader, composition);
                        }
                    }
                    jsonReader.endObject();
                    break;
                case 1:
                    keyframeSource = KeyframeParser.parseKeyframeSource(jsonReader,
                            composition);
                    break;
                case 2:
                    shapeAnimation = new ShapeKeyframeAnimation(
                            AnimatableValueParser.parseKeyframes(jsonReader, composition,
                                    ShapeValueParser.INSTANCE));
                    break;
                // Index 3 adds a warning and then falls through, so it is parsed exactly like
                // index 4 into floatAnimation; if both appear, the later one wins.
                case 3:
                    composition.addWarning("Lottie doesn't support 3D layers.");
                    // falls through
                case 4:
                    floatAnimation = AnimatableValueParser.parseFloatAnimation(jsonReader,
                            composition, false);
                    // An empty track gets one keyframe with 0 values spanning 0 to
                    // getDurationFrames(), for example 0 to 60 in a 60-frame composition, and a
                    // first keyframe with a null start value is replaced by that same keyframe, so
                    // the first keyframe here has a non-null start.
                    if (floatAnimation.keyframes.isEmpty()) {
                        floatAnimation.keyframes.add(new Keyframe<>(composition,
                                Float.valueOf(0.0f), Float.valueOf(0.0f), null, 0.0f,
                                Float.valueOf(composition.getDurationFrames())));
                    } else if (floatAnimation.keyframes.get(0).startValue == null) {
                        floatAnimation.keyframes.set(0, new Keyframe<>(composition,
                                Float.valueOf(0.0f), Float.valueOf(0.0f), null, 0.0f,
                                Float.valueOf(composition.getDurationFrames())));
                    }
                    break;
                case 5:
                    integerTrack = AnimatableValueParser.parseIntegerKeyframeTrack(jsonReader,
                            composition);
                    break;
                case 6:
                    floatAnimation4 = AnimatableValueParser.parseFloatAnimation(jsonReader,
                            composition, false);
                    break;
                case 7:
                    floatAnimation5 = AnimatableValueParser.parseFloatAnimation(jsonReader,
                            composition, false);
                    break;
                case 8:
                    floatAnimation2 = AnimatableValueParser.parseFloatAnimation(jsonReader,
                            composition, false);
                    break;
                case 9:
                    floatAnimation6 = AnimatableValueParser.parseFloatAnimation(jsonReader,
                            composition, false);
                    break;
                // Unmatched names are consumed together with their values so the loop stays
                // aligned on the next name.
                default:
                    jsonReader.skipName();
                    jsonReader.skipValue();
                    break;
            }
        }
        if (isObject) {
            jsonReader.endObject();
        }
        // Drop values that are static and equal to their neutral default.
        if (pointKeyframeProvider == null || pointKeyframeProvider.isCached()
                && pointKeyframeProvider.keyframes.get(0).startValue.equals(0.0f, 0.0f)) {
            // && binds tighter than ||: the provider is dropped when null, or when isCached() is
            // true and its first start point equals (0, 0); an uncached provider at the origin is
            // kept.
            pointKeyframeProvider = null;
        }
        // A SplitPointValue source is never dropped by this check unless it is null.
        if (keyframeSource == null || !(keyframeSource instanceof SplitPointValue)
                && keyframeSource.isCached()
                && ((PointF) ((Keyframe) keyframeSource.getKeyframes().get(0)).startValue).equals(0.0f, 0.0f)) {
            keyframeSource = null;
        }
        if (floatAnimation == null || floatAnimation.isCached()
                && floatAnimation.keyframes.get(0).startValue.floatValue() == 0.0f) {
            floatAnimation = null;
        }
        // Unlike the other checks, a null shape animation simply stays null; a cached one is
        // dropped only when both scales are exactly 1.
        if (shapeAnimation != null && shapeAnimation.isCached()) {
            Scale startScale = shapeAnimation.keyframes.get(0).startValue;
            if (startScale.scaleX == 1.0f && startScale.scaleY == 1.0f) {
                shapeAnimation = null;
            }
        }
        if (floatAnimation2 == null || floatAnimation2.isCached()
                && floatAnimation2.keyframes.get(0).startValue.floatValue() == 0.0f) {
            floatAnimation2 = null;
        }
        if (floatAnimation6 == null || floatAnimation6.isCached()
                && floatAnimation6.keyframes.get(0).startValue.floatValue() == 0.0f) {
            floatAnimation6 = null;
        }
        // integerTrack, floatAnimation4 and floatAnimation5 are passed through unpruned; the
        // argument order differs from the parse order, so floatAnimation2 from index 8 goes eighth
        // and floatAnimation from index 3 or 4 goes fourth.
        return new AnimatableDimension(pointKeyframeProvider, keyframeSource, shapeAnimation,
                floatAnimation, integerTrack, floatAnimation4, floatAnimation5, floatAnimation2,
                floatAnimation6);
    }
}
