/*
 * Draws a single bitmap as an animation layer, at its pixel size scaled by screen density and
 * under the parent matrix and alpha. loadBitmap finds the bitmap by trying a value-callback
 * override, then the drawable's image asset manager (cached thumbnail, custom fetcher, data URL or
 * asset folder), then the composition's preloaded image. addValueCallback installs the bitmap and
 * colour filter overrides, and getBounds reuses the same lookup so measured bounds match what is
 * drawn.
 */
package nc.renaelcrepus.appcache;

import com.airbnb.lottie.value.LottieValueCallback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import com.airbnb.lottie.animation.LPaint;

import java.io.IOException;
import java.io.InputStream;

public class ImageLayer extends BaseLayer {
    /**
     * Set only through addValueCallback; when it yields a bitmap, that bitmap replaces the asset
     * lookup.
     */
    public AnimatableValue<Bitmap, Bitmap> bitmapAnimation;
    public AnimatableValue<ColorFilter, ColorFilter> colorFilterAnimation;
    /**
     * Bitmap filtering and anti-aliasing smooth the image when density scaling stretches it.
     */
    public final Paint paint = new LPaint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    /**
     * Reused on every draw so no rectangles are allocated per frame.
     */
    public final Rect src = new Rect();
    public final Rect dst = new Rect();

    public ImageLayer(LottieDrawable lottieDrawable, LayerModel layerModel) {
        super(lottieDrawable, layerModel);
    }

    @Override
    public <T> void addValueCallback(T property, LottieValueCallback<T> callback) {
        // The transform sees every callback, so transform properties still apply; the checks below
        // handle this layer's own keys.
        this.transform.applyValueCallback(property, callback);
        // Keys are matched by identity, so only the exact DrawingDefaults constants count; a null
        // callback removes the override.
        if (property == DrawingDefaults.EMPTY_COLOR_FILTER) {
            if (callback == null) {
                this.colorFilterAnimation = null;
            } else {
                this.colorFilterAnimation = new ValueAnimation<>((LottieValueCallback<ColorFilter>) callback, null);
            }
        } else if (property == DrawingDefaults.PIXEL_BITMAP) {
            if (callback == null) {
                this.bitmapAnimation = null;
            } else {
                this.bitmapAnimation = new ValueAnimation<>((LottieValueCallback<Bitmap>) callback, null);
            }
        }
    }

    @Override
    public void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        Bitmap bitmap = loadBitmap();
        // A recycled bitmap cannot be drawn, so the layer is skipped for that frame.
        if (bitmap != null && !bitmap.isRecycled()) {
            float density = GraphicsUtils.getDensity();
            this.paint.setAlpha(parentAlpha);
            if (this.colorFilterAnimation != null) {
                this.paint.setColorFilter((ColorFilter) this.colorFilterAnimation.getCurrentValue());
            }
            // save and restore keep the concatenated parent matrix from leaking into later
            // drawing.
            canvas.save();
            canvas.concat(parentMatrix);
            this.src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            // Destination is the bitmap size times density, e.g. a 100x50 bitmap at density 2
            // fills 0,0 to 200x100 before the parent matrix applies.
            this.dst.set(0, 0, (int) (((float) bitmap.getWidth()) * density), (int) (((float) bitmap.getHeight()) * density));
            canvas.drawBitmap(bitmap, this.src, this.dst, this.paint);
            canvas.restore();
        }
    }

    public final Bitmap loadBitmap() {
        if (this.bitmapAnimation != null) {
            // A callback returning null falls through to the normal lookup.
            Bitmap bitmap = (Bitmap) this.bitmapAnimation.getCurrentValue();
            if (bitmap != null) {
                return bitmap;
            }
        }
        String refId = this.layerModel.refId;
        LottieDrawable lottieDrawable = this.lottieDrawable;
        ImageAssetManager bitmapProvider;
        // Without a Drawable callback there is no context for an asset manager, so the lookup goes
        // straight to the composition's preloaded images.
        if (lottieDrawable.getCallback() == null) {
            bitmapProvider = null;
        } else {
            ImageAssetManager current = lottieDrawable.imageAssetManager;
            if (current != null) {
                Drawable.Callback callback = lottieDrawable.getCallback();
                Context context = callback instanceof View ? ((View) callback).getContext() : null;
                // A manager made for another context is dropped and built again
                if (!(context == null && current.context == null || current.context != null && current.context.equals(context))) {
                    lottieDrawable.imageAssetManager = null;
                }
            }
            if (lottieDrawable.imageAssetManager == null) {
                lottieDrawable.imageAssetManager = new ImageAssetManager(lottieDrawable.getCallback(),
                        lottieDrawable.imageAssetsFolder, lottieDrawable.bitmapFetcher,
                        lottieDrawable.composition.images);
            }
            bitmapProvider = lottieDrawable.imageAssetManager;
        }
        if (bitmapProvider != null) {
            Thumbnail asset = bitmapProvider.assets.get(refId);
            // An unknown refId yields null here, without falling back to the composition.
            if (asset == null) {
                return null;
            }
            Bitmap bitmap = asset.thumbnail;
            // A thumbnail already on the asset is returned without decoding.
            if (bitmap != null) {
                return bitmap;
            }
            BitmapProvider fetcher = bitmapProvider.delegate;
            // Without a custom fetcher the image is decoded here; the options mark the source as
            // 160 dpi with scaling on.
            if (fetcher == null) {
                String fileName = asset.name;
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inScaled = true;
                options.inDensity = 160;
                // Data URLs are recognised by prefix and a base64 marker; for
                // data:image/png;base64,XYZ only XYZ, after the first comma, is decoded.
                if (fileName.startsWith("data:") && fileName.indexOf("base64,") > 0) {
                    byte[] data;
                    try {
                        data = Base64.decode(fileName.substring(fileName.indexOf(',') + 1), Base64.DEFAULT);
                    } catch (IllegalArgumentException e) {
                        Logger.logException("data URL did not have correct base64 format.", e);
                        return null;
                    }
                    bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                } else {
                    InputStream stream;
                    try {
                        if (TextUtils.isEmpty(bitmapProvider.imageFolder)) {
                            throw new IllegalStateException("");
                        }
                        // The folder is joined directly to the name, so it must end with a path
                        // separator for the asset to resolve.
                        stream = bitmapProvider.context.getAssets().open(bitmapProvider.imageFolder + fileName);
                    } catch (IOException e) {
                        Logger.logException("Unable to open asset.", e);
                        return null;
                    }
                    try {
                        bitmap = BitmapFactory.decodeStream(stream, null, options);
                    } catch (IllegalArgumentException e) {
                        Logger.logException("Unable to decode image.", e);
                        return null;
                    }
                    // Asset-folder images are scaled to the width and height declared on the
                    // asset; data URL images are not.
                    bitmap = GraphicsUtils.scaleBitmap(bitmap, asset.width, asset.height);
                }
            } else {
                // A custom fetcher does the loading; a null result is returned at once and nothing
                // is handed to the manager.
                bitmap = fetcher.toBitmap(asset);
                if (bitmap == null) {
                    return null;
                }
            }
            // The new bitmap is handed to the manager under refId before it is returned.
            bitmapProvider.putBitmap(refId, bitmap);
            return bitmap;
        }
        Composition composition = lottieDrawable.composition;
        // Fallback when no asset manager exists: the composition's image thumbnail, or null when
        // the composition or entry is missing.
        Thumbnail asset = composition == null ? null : composition.images.get(refId);
        if (asset != null) {
            return asset.thumbnail;
        }
        return null;
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyTransform) {
        super.getBounds(outBounds, parentMatrix, applyTransform);
        // With a bitmap, the base bounds are replaced by its density-scaled size mapped through
        // boundsMatrix; without one the base bounds stand.
        Bitmap bitmap = loadBitmap();
        if (bitmap != null) {
            outBounds.set(0.0f, 0.0f, GraphicsUtils.getDensity() * ((float) bitmap.getWidth()), GraphicsUtils.getDensity() * ((float) bitmap.getHeight()));
            this.boundsMatrix.mapRect(outBounds);
        }
    }
}
