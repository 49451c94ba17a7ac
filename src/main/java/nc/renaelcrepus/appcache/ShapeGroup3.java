/*
 * Builds the drawable contents of a shape group from its models and draws them as one unit. When
 * the group has a transform, it is combined with the parent matrix and opacity. Drawing, path
 * building and bounds all walk the contents from last to first. The constructor lets greedy
 * contents absorb the ones before them, and resolveDependencies tells each child which contents
 * lie before and after it.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * The contents of a shape group, drawn under the group's own transform.
 */
public class ShapeGroup3 implements ShapeRenderer, Content, AnimatableValue.Listener {
    public final Matrix matrix = new Matrix();
    public final Path path = new Path();
    public final RectF rect = new RectF();
    public final String name;
    public final boolean hidden;
    public final List<Dependable> contents;
    public final LottieDrawable lottieDrawable;
    public final RepeaterTransform transformAnimation;

    /**
     * findTransform picks out the transform model. Every model, the transform included, also goes
     * through contentsFromModels, which drops any model that makes no content.
     */
    public ShapeGroup3(LottieDrawable lottieDrawable, BaseLayer layer, ShapeGroup shapeGroup) {
        this(lottieDrawable, layer, shapeGroup.name, shapeGroup.closed,
                contentsFromModels(lottieDrawable, layer, shapeGroup.shapes), findTransform(shapeGroup.shapes));
    }

    public ShapeGroup3(LottieDrawable lottieDrawable, BaseLayer layer, String name, boolean hidden,
                       List<Dependable> contents, AnimatableDimension transform) {
        this.name = name;
        this.lottieDrawable = lottieDrawable;
        this.hidden = hidden;
        this.contents = contents;

        // Changes in the transform's animation call onValueChanged, which invalidates the drawable
        // so the next frame redraws with the new matrix.
        if (transform != null) {
            transformAnimation = transform.createAnimation();
            transformAnimation.attachLayer(layer);
            transformAnimation.addListener(this);
        } else {
            transformAnimation = null;
        }

        // Contents such as repeaters take the contents before them into themselves.
        List<IteratorVisitor> greedyContents = new ArrayList<>();
        // Greedy contents are gathered from the end and then applied in list order, earliest
        // first. Each one gets an iterator placed after the last element, so it steps back over
        // the same list that earlier greedy contents may already have changed.
        for (int i = contents.size() - 1; i >= 0; i--) {
            Dependable content = contents.get(i);
            if (content instanceof IteratorVisitor) {
                greedyContents.add((IteratorVisitor) content);
            }
        }
        for (int i = greedyContents.size() - 1; i >= 0; i--) {
            greedyContents.get(i).applyToIterator(contents.listIterator(contents.size()));
        }
    }

    public static List<Dependable> contentsFromModels(LottieDrawable drawable, BaseLayer layer,
                                                      List<KeyframeFactory> models) {
        List<Dependable> contents = new ArrayList<>(models.size());
        for (int i = 0; i < models.size(); i++) {
            Dependable content = models.get(i).createKeyframe(drawable, layer);
            if (content != null) {
                contents.add(content);
            }
        }
        return contents;
    }

    /**
     * Only the first transform model counts. With none, the group draws with the parent's matrix
     * and alpha alone.
     */
    public static AnimatableDimension findTransform(List<KeyframeFactory> models) {
        for (int i = 0; i < models.size(); i++) {
            KeyframeFactory model = models.get(i);
            if (model instanceof AnimatableDimension) {
                return (AnimatableDimension) model;
            }
        }
        return null;
    }

    @Override
    public void onValueChanged() {
        lottieDrawable.invalidateSelf();
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void resolveDependencies(List<Dependable> contentsBefore, List<Dependable> contentsAfter) {
        List<Dependable> myContentsBefore = new ArrayList<>(contentsBefore.size() + contents.size());
        myContentsBefore.addAll(contentsBefore);
        // Going from last to first, each child receives as its before-list the outer contents plus
        // every later child, and as its after-list the children ahead of it, which matches draw
        // painting the last child first. With children A, B, C, C gets outer and [A, B], and B
        // gets outer plus C and [A].
        for (int i = contents.size() - 1; i >= 0; i--) {
            Dependable content = contents.get(i);
            content.resolveDependencies(myContentsBefore, contents.subList(0, i));
            myContentsBefore.add(content);
        }
    }

    @Override
    public Path getPath() {
        // The matrix, path and rect are reused fields, so the returned path is rebuilt in place by
        // the next call.
        matrix.reset();
        if (transformAnimation != null) {
            matrix.set(transformAnimation.getMatrix());
        }
        path.reset();
        if (hidden) {
            return path;
        }
        for (int i = contents.size() - 1; i >= 0; i--) {
            Dependable content = contents.get(i);
            if (content instanceof Content) {
                path.addPath(((Content) content).getPath(), matrix);
            }
        }
        return path;
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }
        matrix.set(parentMatrix);
        int alpha;
        if (transformAnimation != null) {
            matrix.preConcat(transformAnimation.getMatrix());
            int opacity = transformAnimation.opacityAnimation == null ? 100
                    : transformAnimation.opacityAnimation.getCurrentValue();
            // Group opacity is a percent that scales the parent alpha. Opacity 50 with parent
            // alpha 200 gives 0.5 × 200 / 255 × 255 = 100. Without an opacity animation it counts
            // as 100, which leaves 200.
            alpha = (int) ((opacity / 100f * parentAlpha / 255f) * 255);
        } else {
            alpha = parentAlpha;
        }
        for (int i = contents.size() - 1; i >= 0; i--) {
            Dependable content = contents.get(i);
            if (content instanceof ShapeRenderer) {
                ((ShapeRenderer) content).draw(canvas, matrix, alpha);
            }
        }
    }

    @Override
    public void drawBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        matrix.set(parentMatrix);
        if (transformAnimation != null) {
            matrix.preConcat(transformAnimation.getMatrix());
        }
        // outBounds is only widened by union and is never reset here, so it must arrive holding
        // the bounds to extend.
        rect.set(0, 0, 0, 0);
        for (int i = contents.size() - 1; i >= 0; i--) {
            Dependable content = contents.get(i);
            if (content instanceof ShapeRenderer) {
                ((ShapeRenderer) content).drawBounds(rect, matrix, applyParents);
                outBounds.union(rect);
            }
        }
    }
}
