/*
 * Tints a view's background drawable from three sources, in order of precedence: the view's own
 * background tint, a support tint set through the setters here, and an internal tint looked up for
 * the background resource id. The own-tint path is checked on API 21 always and, above 21, only
 * while an internal tint exists. loadFromAttributes seeds these sources from XML attributes. Each
 * setter updates its TintInfo and then calls applySupportBackgroundTint, which re-resolves the
 * precedence against the current drawable state.
 */
package nc.renaelcrepus.appcache;

import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.view.ViewCompat;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.R;

/**
 * Helper class which manages setting and updating the backgroundTint and
 * backgroundTintMode of {@link View}s via {@link View#setBackgroundTintList(ColorStateList)}
 * and {@link View#setBackgroundTintMode(PorterDuff.Mode)}.
 */
public class BackgroundTintHelper {
    public final View view;
    /**
     * Tint looked up from backgroundResId through drawableManager; null when that resource yields
     * no tint list.
     */
    public TintInfo internalBackgroundTint;
    /**
     * Created by the support setters and never set back to null here, so once either setter runs
     * it outranks internalBackgroundTint.
     */
    public TintInfo tintInfo;
    /**
     * Scratch TintInfo reused by applySupportBackgroundTint to avoid allocating on every call; its
     * fields are reset before each use.
     */
    public TintInfo tmpInfo;
    /**
     * -1 means no known background resource; clearBackgroundResource sets it back to -1.
     */
    public int backgroundResId = -1;

    public final TintHelper drawableManager;

    public BackgroundTintHelper(View view) {
        this.view = view;
        drawableManager = TintHelper.create();
    }

    /**
     * Reads background, backgroundTint and backgroundTintMode in that order; the typed array is
     * recycled in the finally block even if a lookup throws.
     */
    public void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        Context context = view.getContext();
        TintTypedArray a = TintTypedArray.obtainStyledAttributes(context, attrs,
                R.styleable.ViewBackgroundHelper, defStyleAttr, 0);
        ViewCompat.saveAttributeDataForStyleable(view, view.getContext(), R.styleable.ViewBackgroundHelper,
                attrs, a.getWrappedTypeArray(), defStyleAttr, 0);
        try {
            if (a.hasValue(R.styleable.ViewBackgroundHelper_android_background)) {
                // A background given as a plain colour has no resource id, so this stays -1 and
                // the tint lookup runs with -1.
                backgroundResId = a.getResourceId(
                        R.styleable.ViewBackgroundHelper_android_background, -1);
                ColorStateList tint = drawableManager.getTintList(view.getContext(),
                        backgroundResId);
                if (tint != null) {
                    setInternalBackgroundTint(tint);
                }
            }
            if (a.hasValue(R.styleable.ViewBackgroundHelper_backgroundTint)) {
                view.setBackgroundTintList(
                        a.getColorStateList(R.styleable.ViewBackgroundHelper_backgroundTint));
                if (Build.VERSION.SDK_INT == 21) {
                    // Re-apply the background so the new tint takes effect
                    Drawable background = view.getBackground();
                    boolean hasTint = view.getBackgroundTintList() != null
                            || view.getBackgroundTintMode() != null;
                    if (background != null && hasTint) {
                        if (background.isStateful()) {
                            // The drawable is synced to the view's current state before it is
                            // re-set, so a stateful background shows the right state straight
                            // away.
                            background.setState(view.getDrawableState());
                        }
                        view.setBackground(background);
                    }
                }
            }
            if (a.hasValue(R.styleable.ViewBackgroundHelper_backgroundTintMode)) {
                // parseTintMode falls back to the null default for -1 or an unrecognised value,
                // which leaves the view with no tint mode.
                view.setBackgroundTintMode(DrawableUtils.parseTintMode(
                        a.getInt(R.styleable.ViewBackgroundHelper_backgroundTintMode, -1), null));
                if (Build.VERSION.SDK_INT == 21) {
                    // Re-apply the background so the new tint mode takes effect
                    Drawable background = view.getBackground();
                    boolean hasTint = view.getBackgroundTintList() != null
                            || view.getBackgroundTintMode() != null;
                    if (background != null && hasTint) {
                        if (background.isStateful()) {
                            background.setState(view.getDrawableState());
                        }
                        view.setBackground(background);
                    }
                }
            }
        } finally {
            a.recycle();
        }
    }

    public void setBackgroundResource(int resId) {
        backgroundResId = resId;
        // Records the id first, then replaces the internal tint with whatever the lookup returns;
        // a null result clears it.
        setInternalBackgroundTint(drawableManager != null ? drawableManager.getTintList(
                view.getContext(), resId) : null);
        applySupportBackgroundTint();
    }

    public void setInternalBackgroundTint(ColorStateList tintList) {
        // A null list drops the internal tint entirely rather than keeping an empty TintInfo.
        if (tintList != null) {
            if (internalBackgroundTint == null) {
                internalBackgroundTint = new TintInfo();
            }
            internalBackgroundTint.tintList = tintList;
            internalBackgroundTint.hasTintList = true;
        } else {
            internalBackgroundTint = null;
        }
        applySupportBackgroundTint();
    }

    public ColorStateList getSupportBackgroundTintList() {
        return (tintInfo != null) ? tintInfo.tintList : null;
    }

    public void setSupportBackgroundTintList(ColorStateList tintList) {
        if (tintInfo == null) {
            tintInfo = new TintInfo();
        }
        tintInfo.tintList = tintList;
        // hasTintList is set even when tintList is null, so a cleared list still counts as
        // explicitly set.
        tintInfo.hasTintList = true;
        applySupportBackgroundTint();
    }

    public PorterDuff.Mode getSupportBackgroundTintMode() {
        return (tintInfo != null) ? tintInfo.tintMode : null;
    }

    public void setSupportBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (tintInfo == null) {
            tintInfo = new TintInfo();
        }
        tintInfo.tintMode = tintMode;
        tintInfo.hasTintMode = true;
        applySupportBackgroundTint();
    }

    /**
     * Forgets the resource id and its internal tint, leaving only the view's own tint or the
     * support tint to apply.
     */
    public void clearBackgroundResource() {
        backgroundResId = -1;
        setInternalBackgroundTint(null);
        applySupportBackgroundTint();
    }

    public void applySupportBackgroundTint() {
        Drawable background = view.getBackground();
        if (background != null) {
            // Example: on API 23 with no internal tint this is false and only the support or
            // internal tint is used; on API 21 it is always true; below 21 it is always false.
            if ((Build.VERSION.SDK_INT > 21 ? (internalBackgroundTint != null) : Build.VERSION.SDK_INT
                    == 21)) {
                if (tmpInfo == null) {
                    tmpInfo = new TintInfo();
                }
                final TintInfo info = tmpInfo;
                info.tintList = null;
                info.hasTintList = false;
                info.tintMode = null;
                info.hasTintMode = false;

                final ColorStateList tintList = ViewCompat.getBackgroundTintList(view);
                if (tintList != null) {
                    info.hasTintList = true;
                    info.tintList = tintList;
                }

                final PorterDuff.Mode mode = view.getBackgroundTintMode();
                if (mode != null) {
                    info.hasTintMode = true;
                    info.tintMode = mode;
                }

                // If the view reports neither a list nor a mode, control falls through to the
                // support and internal tints.
                if (info.hasTintList || info.hasTintMode) {
                    // The view's own background tint takes precedence
                    TintHelper.tintDrawable(background, info, view.getDrawableState());
                    return;
                }
            }

            // tintInfo wins even if it holds only a mode, because its mere presence decides the
            // branch.
            if (tintInfo != null) {
                // Otherwise, if we have a support tint, use that
                TintHelper.tintDrawable(background, tintInfo, view.getDrawableState());
            } else if (internalBackgroundTint != null) {
                // Otherwise, if we have an internal tint, use that
                TintHelper.tintDrawable(background, internalBackgroundTint,
                        view.getDrawableState());
            }
        }
    }
}
