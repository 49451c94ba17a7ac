package nc.renaelcrepus.appcache;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.airbnb.lottie.model.layer.Layer;

/**
 * Draws a parsed animation (Composition) at a progress from 0 to 1: its layers under one composition layer. Images
 * of image layers come from the images folder of the assets, or from bitmapFetcher when set.
 */
public class LottieDrawable extends Drawable {
    public Composition composition;
    public CompositionGroupLayer compositionLayer;
    public ImageAssetManager imageAssetManager;
    public String imageAssetsFolder;
    public BitmapProvider bitmapFetcher;
    /** Whether the alpha applies to the layers as one picture rather than to each layer. */
    public boolean applyOpacityToLayers;
    public float progress;
    public int alpha = 255;
    public final Matrix matrix = new Matrix();

    /** Shows the animation; false when it is the one shown already. */
    public boolean setComposition(Composition composition) {
        if (this.composition == composition) {
            return false;
        }
        this.composition = composition;
        imageAssetManager = null;
        LayerModel container = new LayerModel();
        container.composition = composition;
        container.name = "__container";
        container.id = -1;
        container.parentId = -1;
        container.layerType = Layer.LayerType.PRE_COMP;
        container.matteType = Layer.MatteType.NONE;
        container.transform = new AnimatableDimension(null, null, null, null, null, null, null, null, null);
        container.timeStretch = 1f;
        compositionLayer = new CompositionGroupLayer(this, container, composition.layers, composition);
        setProgress(progress);
        invalidateSelf();
        return true;
    }

    public void setProgress(float progress) {
        this.progress = progress;
        if (compositionLayer != null) {
            compositionLayer.setProgress(progress);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (compositionLayer == null) {
            return;
        }
        matrix.reset();
        compositionLayer.draw(canvas, matrix, alpha);
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
