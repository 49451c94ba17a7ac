/*
 * Holds the fixed settings of one fill shape: its color field, whether the fill is on, the path
 * fill type, the animated color, the opacity track and a highlight flag. createKeyframe passes the
 * shape, together with the drawable and layer it draws into, to a new FillContent.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Path;

public class ShapeFill implements KeyframeFactory
{
    public final String color;
    public final boolean fillEnabled;
    public final Path.FillType fillType;
    public final AnimatableColor shapeColor;
    public final IntegerKeyframeTrack opacity;
    public final boolean highlighted;
    
    public ShapeFill(final String color, final boolean fillEnabled, final Path.FillType fillType, final AnimatableColor shapeColor, final IntegerKeyframeTrack opacity, final boolean highlighted) {
        this.color = color;
        this.fillEnabled = fillEnabled;
        this.fillType = fillType;
        this.shapeColor = shapeColor;
        this.opacity = opacity;
        this.highlighted = highlighted;
    }
    
    @Override
    public Dependable createKeyframe(final LottieDrawable lottieDrawable, final BaseLayer baseLayer) {
        return new FillContent(lottieDrawable, baseLayer, this);
    }
    
    /**
     * Reports only fillEnabled; the color value itself is not written after "color=".
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("ShapeFill{color=, fillEnabled=");
        sb.append(this.fillEnabled);
        sb.append('}');
        return sb.toString();
    }
}
