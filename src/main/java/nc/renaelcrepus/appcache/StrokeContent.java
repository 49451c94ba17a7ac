/*
 * A stroke whose color follows a keyframe animation. The base class is built from the stroke
 * model's cap, join, miter limit, opacity, width and dash settings, and the color animation is
 * added to the layer so it advances with the layer's progress. Each draw sets the paint color from
 * the current keyframe before the base stroke draws; a hidden stroke draws nothing.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Canvas;
import android.graphics.Matrix;

/**
 * Draws the paths before it in its group with a stroke of one (animated) color.
 */
public class StrokeContent extends BaseStrokeContent {
    public final String name;
    public final boolean hidden;
    public final AnimatableValue<Integer, Integer> colorAnimation;

    public StrokeContent(LottieDrawable drawable, BaseLayer layer, ShapeData stroke) {
        super(drawable, layer, stroke.capType.toPaintCap(), stroke.joinType.toPaintJoin(), stroke.miterLimit,
                stroke.opacity, stroke.width, stroke.lineDashPattern, stroke.dashOffset);
        this.name = stroke.name;
        this.hidden = stroke.hidden;
        this.colorAnimation = stroke.color.createAnimation();
        this.colorAnimation.listeners.add(this);
        layer.addAnimation(this.colorAnimation);
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }
        paint.setColor(((ColorKeyframeAnimation) colorAnimation).getColor(colorAnimation.getCurrentKeyframe(),
                colorAnimation.getCurrentKeyframeProgress()));
        super.draw(canvas, parentMatrix, parentAlpha);
    }

    @Override
    public String getName() {
        return name;
    }
}
