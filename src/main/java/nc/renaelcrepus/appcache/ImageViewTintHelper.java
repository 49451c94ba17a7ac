/*
 * Keeps image tint settings for one ImageView and applies them to its drawable. loadAttributes
 * reads the srcCompat, tint and tintMode styled attributes, and the setters record a tint list or
 * mode and then call applyTint, which tints through TintHelper. On API 21 only, applyTint first
 * copies the view's own image tint list and mode into platformTint and uses them when either is
 * set. Otherwise it falls back to the recorded tint.
 */
package nc.renaelcrepus.appcache;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.view.ViewCompat;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.appcompat.R;

public class ImageViewTintHelper {

    /**
     * Tint recorded by setImageTintList and setImageTintMode, created on first use; while it is
     * null, applyTint leaves the drawable untinted outside the API 21 path.
     */
    public TintInfo tint;
    /**
     * Scratch TintInfo used only on API 21, cleared and refilled from the view on every applyTint
     * call.
     */
    public TintInfo platformTint;
    public final ImageView view;

    public void applyTint() {
        Drawable drawable = this.view.getDrawable();
        if (drawable != null) {
            DrawableSupport.fixDrawable(drawable);
        }
        if (drawable != null) {
            int apiLevel = Build.VERSION.SDK_INT;
            boolean isLollipop = apiLevel == 21;
            if (isLollipop) {
                if (this.platformTint == null) {
                    this.platformTint = new TintInfo();
                }
                TintInfo info2 = this.platformTint;
                // All four fields are reset before the view is read, so a tint the view has since
                // dropped does not linger from an earlier call.
                info2.tintList = null;
                info2.hasTintList = false;
                info2.tintMode = null;
                info2.hasTintMode = false;
                ColorStateList tintList = this.view.getImageTintList();
                if (tintList != null) {
                    info2.hasTintList = true;
                    info2.tintList = tintList;
                }
                PorterDuff.Mode tintMode = this.view.getImageTintMode();
                if (tintMode != null) {
                    info2.hasTintMode = true;
                    info2.tintMode = tintMode;
                }
                // A tint list or mode set on the view wins here, and the early return skips the
                // recorded tint.
                if (info2.hasTintList || info2.hasTintMode) {
                    TintHelper.tintDrawable(drawable, info2, this.view.getDrawableState());
                    return;
                }
            }
            // Reached on levels other than 21, or on 21 when the view has neither a tint list nor
            // a tint mode.
            TintInfo info = this.tint;
            if (info != null) {
                TintHelper.tintDrawable(drawable, info, this.view.getDrawableState());
            }
        }
    }

    public void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        // The typed array is recycled in the finally block, so it is released even when reading an
        // attribute throws.
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(this.view.getContext(), attrs, R.styleable.AppCompatImageView, defStyleAttr, 0);
        ImageView imageView = this.view;
        ViewCompat.saveAttributeDataForStyleable(imageView, imageView.getContext(), R.styleable.AppCompatImageView, attrs, a.getWrappedTypeArray(), defStyleAttr, 0);
        try {
            Drawable drawable = this.view.getDrawable();
            // srcCompat is read only when the view has no drawable yet, and -1 marks a missing
            // resource id.
            if (drawable == null) {
                int id = a.getResourceId(R.styleable.AppCompatImageView_srcCompat, -1);
                if (id != -1 && (drawable = AppCompatResources.getDrawable(this.view.getContext(), id)) != null) {
                    this.view.setImageDrawable(drawable);
                }
            }
            if (drawable != null) {
                DrawableSupport.fixDrawable(drawable);
            }
            if (a.hasValue(R.styleable.AppCompatImageView_tint)) {
                this.view.setImageTintList(a.getColorStateList(R.styleable.AppCompatImageView_tint));
                // On API 21, once a tint list exists, a stateful drawable gets the view's current
                // state and is then set on the view again.
                if (Build.VERSION.SDK_INT == 21) {
                    Drawable imageDrawable = this.view.getDrawable();
                    boolean hasLevel = this.view.getImageTintList() != null;
                    if (imageDrawable != null && hasLevel) {
                        if (imageDrawable.isStateful()) {
                            imageDrawable.setState(this.view.getDrawableState());
                        }
                        this.view.setImageDrawable(imageDrawable);
                    }
                }
            }
            if (a.hasValue(R.styleable.AppCompatImageView_tintMode)) {
                this.view.setImageTintMode(DrawableSupport.parseTintMode(a.getInt(R.styleable.AppCompatImageView_tintMode, -1), null));
                // This API 21 step checks for a tint list, not a tint mode, so a mode set without
                // a list skips it.
                if (Build.VERSION.SDK_INT == 21) {
                    Drawable imageDrawable2 = this.view.getDrawable();
                    boolean hasLevel2 = this.view.getImageTintList() != null;
                    if (imageDrawable2 != null && hasLevel2) {
                        if (imageDrawable2.isStateful()) {
                            imageDrawable2.setState(this.view.getDrawableState());
                        }
                        this.view.setImageDrawable(imageDrawable2);
                    }
                }
            }
        } finally {
            a.recycle();
        }
    }

    public ImageViewTintHelper(ImageView view2) {
        this.view = view2;
    }

    /**
     * An id of zero clears the image. Any other id loads through AppCompatResources and may still
     * set null if loading fails. Either way applyTint then runs so the new drawable gets the
     * recorded tint.
     */
    public void setImageResource(int id) {
        if (id != 0) {
            Drawable d = AppCompatResources.getDrawable(this.view.getContext(), id);
            if (d != null) {
                DrawableSupport.fixDrawable(d);
            }
            this.view.setImageDrawable(d);
        } else {
            this.view.setImageDrawable(null);
        }
        applyTint();
    }

    /**
     * hasTintList is set even when tintList is null, so a null list still counts as present for
     * the tint.
     */
    public void setImageTintList(ColorStateList tintList) {
        if (this.tint == null) {
            this.tint = new TintInfo();
        }
        TintInfo info = this.tint;
        info.tintList = tintList;
        info.hasTintList = true;
        applyTint();
    }

    /**
     * As with the tint list, hasTintMode becomes true even for a null mode.
     */
    public void setImageTintMode(PorterDuff.Mode tintMode) {
        if (this.tint == null) {
            this.tint = new TintInfo();
        }
        TintInfo info = this.tint;
        info.tintMode = tintMode;
        info.hasTintMode = true;
        applyTint();
    }
}
