/*
 * Animates a gradient between keyframes by interpolating each color stop. One GradientColors2 is
 * allocated up front, sized from the first keyframe's start colors. Every getValue overwrites and
 * returns that same instance, so callers must copy it to keep a frame.
 */
package nc.renaelcrepus.appcache;

import java.util.List;

public class GradientEvaluator extends KeyframeAnimation {

    public final GradientColors2 stops;

    public GradientEvaluator(List keyframes) {
        super(keyframes);
        // An empty keyframe list throws here; a null start value gives zero-length arrays.
        Keyframe first = (Keyframe) keyframes.get(0);
        GradientColors2 startColors = (GradientColors2)first.startValue;
        int size = startColors != null ? startColors.colors.length : 0;
        this.stops = new GradientColors2(new float[size], new int[size]);
    }

    @Override
    public Object getValue(Keyframe keyframe, float f) {

        GradientColors2 result = this.stops;
        GradientColors2 start = (GradientColors2)keyframe.startValue;
        GradientColors2 end = (GradientColors2)keyframe.endValue;
        if (result != null) {
            // Keyframes must also have no more stops than the first keyframe, or the writes below
            // run past the preallocated arrays.
            if (start.colors.length == end.colors.length) {
                int i = 0;

                for(int count = start.colors.length; i < count; ++i) {
                    result.positions[i] = MathUtils.lerp(start.positions[i], end.positions[i], f);
                    result.colors[i] = DensityUtils.interpolateColor(f, start.colors[i], end.colors[i]);
                }

                return (Object)this.stops;
            } else {
                StringBuilder message = StringBuilders.startBuilder("Cannot interpolate between gradients. Lengths vary (");
                message.append(start.colors.length);
                message.append("");
                message.append(end.colors.length);
                message.append(")");
                throw new IllegalArgumentException(message.toString());
            }
        } else {
            throw null;
        }
    }

}
