/*
 * Stores a name, two float animations, a dash pattern and a hidden flag as final fields, and turns
 * them into drawable content on request.
 */
package nc.renaelcrepus.appcache;

public class FillContentFactory implements KeyframeFactory {
    public final String name;
    public final FloatAnimation color;
    public final FloatAnimation opacity;
    public final AnimatableDimension dashPattern;
    public final boolean hidden;

    public FillContentFactory(String name, FloatAnimation color, FloatAnimation opacity,
                              AnimatableDimension dashPattern, boolean hidden) {
        this.name = name;
        this.color = color;
        this.opacity = opacity;
        this.dashPattern = dashPattern;
        this.hidden = hidden;
    }

    @Override
    public Dependable createKeyframe(LottieDrawable drawable, BaseLayer context) {
        // Each call builds a new RepeaterContent and passes it this factory as its model.
        return new RepeaterContent(drawable, context, this);
    }
}
