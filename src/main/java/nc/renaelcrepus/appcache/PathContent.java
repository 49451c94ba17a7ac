/*
 * Supplies the path of one shape for Lottie drawing, rebuilding it from the animated shape value
 * only after a change. The constructor registers the shape animation with the layer and listens to
 * it; resolveDependencies collects simultaneous animation groups from earlier contents, and
 * getPath passes the path through them.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Path;

import java.util.List;

public class PathContent implements Content, AnimatableValue.Listener {
    public final Path path = new Path();
    public final String name;
    public final LottieDrawable drawable;
    public final AnimatableValue<?, Path> shape;
    public final boolean hidden;
    /**
     * Despite the name, true means the stored path is current; onValueChanged clears it to force a
     * rebuild on the next getPath.
     */
    public boolean dirty;
    public ShapeGroup2 trimPaths = new ShapeGroup2();

    public PathContent(LottieDrawable lottieDrawable, BaseLayer baseLayer, ShapePath shapePath) {
        this.name = shapePath.name;
        this.hidden = shapePath.hidden;
        this.drawable = lottieDrawable;
        AnimatableValue<?, Path> createAnimation = shapePath.modifier.createAnimation();
        this.shape = createAnimation;
        baseLayer.addAnimation(createAnimation);
        createAnimation.listeners.add(this);
    }

    @Override
    public void onValueChanged() {
        this.dirty = false;
        this.drawable.invalidateSelf();
    }

    @Override
    public void resolveDependencies(List<Dependable> contentsBefore, List<Dependable> contentsAfter) {
        for (int i = 0; i < contentsBefore.size(); i++) {
            Dependable dependable = contentsBefore.get(i);
            if (dependable instanceof AnimationGroup) {
                AnimationGroup animationGroup = (AnimationGroup) dependable;
                // Only groups of type SIMULTANEOUSLY are collected, and this object registers on
                // each one as a listener.
                if (animationGroup.type == AnimationGroupSpec.Type.SIMULTANEOUSLY) {
                    this.trimPaths.contents.add(animationGroup);
                    animationGroup.listeners.add(this);
                }
            }
        }
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public Path getPath() {
        if (this.dirty) {
            return this.path;
        }
        this.path.reset();
        // A hidden shape yields an empty path, still marked current.
        if (this.hidden) {
            this.dirty = true;
            return this.path;
        }
        this.path.set(this.shape.getCurrentValue());
        this.path.setFillType(Path.FillType.EVEN_ODD);
        this.trimPaths.fillPath(this.path);
        this.dirty = true;
        return this.path;
    }
}
