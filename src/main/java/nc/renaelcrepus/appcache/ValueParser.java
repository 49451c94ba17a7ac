package nc.renaelcrepus.appcache;

import android.graphics.PointF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

/**
 * Reads one keyframe: its start frame, start and end values, the control points of its easing curve, whether it
 * holds its value, and the control points of a path keyframe.
 */
public final class ValueParser {
    /** Easing control points are kept within this distance of the curve. */
    public static final float MAX_CP_VALUE = 100f;
    public static final Interpolator LINEAR_INTERPOLATOR = new LinearInterpolator();
    public static final JsonReader.Options NAMES = JsonReader.Options.of("", "", "", "", "", "", "", "");

    private ValueParser() {
    }

    /**
     * A keyframe of an animated value, or the one keyframe of a value that does not change. x and y of a
     * multi-dimensional value are eased together.
     */
    public static <T> Keyframe<T> parseKeyframe(JsonReader reader, Composition composition, float scale,
                                                PropertyConverter<T> valueParser, boolean animated,
                                                boolean multiDimensional) throws IOException {
        if (!animated) {
            return new Keyframe<>(valueParser.parse(reader, scale));
        }
        PointF cp1 = null;
        PointF cp2 = null;
        float startFrame = 0;
        T startValue = null;
        T endValue = null;
        boolean hold = false;
        PointF pathCp1 = null;
        PointF pathCp2 = null;

        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(NAMES)) {
                case 0:
                    startFrame = (float) reader.nextDouble();
                    break;
                case 1:
                    startValue = valueParser.parse(reader, scale);
                    break;
                case 2:
                    endValue = valueParser.parse(reader, scale);
                    break;
                case 3:
                    cp1 = JsonParsers.parsePoint(reader, 1f);
                    break;
                case 4:
                    cp2 = JsonParsers.parsePoint(reader, 1f);
                    break;
                case 5:
                    hold = reader.nextInt() == 1;
                    break;
                case 6:
                    pathCp1 = JsonParsers.parsePoint(reader, scale);
                    break;
                case 7:
                    pathCp2 = JsonParsers.parsePoint(reader, scale);
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();

        Interpolator interpolator;
        if (hold) {
            endValue = startValue;
            interpolator = LINEAR_INTERPOLATOR;
        } else if (cp1 != null && cp2 != null) {
            interpolator = PathInterpolatorCompat.create(MathUtils.clamp(cp1.x, -1f, 1f),
                    MathUtils.clamp(cp1.y, -MAX_CP_VALUE, MAX_CP_VALUE), MathUtils.clamp(cp2.x, -1f, 1f),
                    MathUtils.clamp(cp2.y, -MAX_CP_VALUE, MAX_CP_VALUE));
        } else {
            interpolator = LINEAR_INTERPOLATOR;
        }

        Keyframe<T> keyframe = new Keyframe<>(composition, startValue, endValue, interpolator, startFrame, null);
        keyframe.controlPoint1 = pathCp1;
        keyframe.controlPoint2 = pathCp2;
        return keyframe;
    }
}
