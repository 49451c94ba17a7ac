package nc.renaelcrepus.appcache;

import android.content.res.Resources;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;
import java.util.List;

/**
 * Reads the animated values of an animation's JSON: a value's keyframes, each read by the value's parser.
 */
public final class AnimatableValueParser {

    private AnimatableValueParser() {
    }

    /** A number animated over keyframes, in dp. */
    public static FloatAnimation parseFloatAnimation(JsonReader reader, Composition composition) throws IOException {
        return parseFloatAnimation(reader, composition, true);
    }

    /** A number animated over keyframes, in dp or as it stands. */
    public static FloatAnimation parseFloatAnimation(JsonReader reader, Composition composition, boolean isDp)
            throws IOException {
        float scale = isDp ? Resources.getSystem().getDisplayMetrics().density : 1f;
        return new FloatAnimation(ShapeParser3.<Float>parse(reader, composition, scale, ScaledFloatEvaluator.INSTANCE,
                false));
    }

    public static IntegerKeyframeTrack parseIntegerKeyframeTrack(JsonReader reader, Composition composition)
            throws IOException {
        return new IntegerKeyframeTrack(ShapeParser3.<Integer>parse(reader, composition, 1f,
                RoundedValueParser.INSTANCE, false));
    }

    public static AnimatableColor parseAnimatableColor(JsonReader reader, Composition composition) throws IOException {
        return new AnimatableColor(ShapeParser3.<Integer>parse(reader, composition, 1f, ColorParser.INSTANCE, false));
    }

    /** The keyframes of a value the given parser reads. */
    public static <T> List<Keyframe<T>> parseKeyframes(JsonReader reader, Composition composition,
                                                       PropertyConverter<T> parser) throws IOException {
        return ShapeParser3.parse(reader, composition, 1f, parser, false);
    }
}
