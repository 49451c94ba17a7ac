/*
 * Applies tints to drawables. tintDrawable turns a TintInfo into a PorterDuff color filter for the
 * drawable's current state through createTintFilter. getTintList asks the wrapped
 * ResourceManagerInternal for a resource's default tint through a reflected method, which is
 * looked up once and cached in static fields that every instance shares.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.appcompat.widget.DrawableUtils;
import androidx.appcompat.widget.ResourceManagerInternal;

import java.lang.reflect.Method;

/** Tints drawables for the tint helpers (BackgroundTintHelper, ImageViewTintHelper), as AppCompat does. */
public final class TintHelper {

    /**
     * Used when a tint list is set but no mode, so a color alone draws with SRC_IN.
     */
    public static final PorterDuff.Mode DEFAULT_MODE = PorterDuff.Mode.SRC_IN;

    private static Method getTintListMethod;
    private static boolean getTintListFetched;

    public final ResourceManagerInternal resourceManager;

    public TintHelper(ResourceManagerInternal resourceManager) {
        this.resourceManager = resourceManager;
    }

    public static TintHelper create() {
        return new TintHelper(ResourceManagerInternal.get());
    }

    /** The tint AppCompat gives its own drawable resId by default, or null when it gives none. */
    public ColorStateList getTintList(Context context, int resId) {
        // The lookup runs once per process, and the flag is set even when it fails, so after a
        // failed lookup every later call returns null at once.
        if (!getTintListFetched) {
            try {
                getTintListMethod = ResourceManagerInternal.class.getDeclaredMethod("getTintList", Context.class, int.class);
                getTintListMethod.setAccessible(true);
            } catch (NoSuchMethodException e) {
                getTintListMethod = null;
            }
            getTintListFetched = true;
        }
        if (getTintListMethod == null) {
            return null;
        }
        try {
            return (ColorStateList) getTintListMethod.invoke(resourceManager, context, resId);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public static void tintDrawable(Drawable drawable, TintInfo tint, int[] state) {
        if (DrawableUtils.canSafelyMutateDrawable(drawable) && drawable.mutate() != drawable) {
            // The drawable could not be mutated: tinting it would tint every user of its constant state.
            return;
        }
        // A mode set without a list gives a null tint, so createTintFilter returns null and
        // setColorFilter(null) leaves the drawable unfiltered.
        if (tint.hasTintList || tint.hasTintMode) {
            drawable.setColorFilter(createTintFilter(tint.hasTintList ? tint.tintList : null,
                    tint.hasTintMode ? tint.tintMode : DEFAULT_MODE, state));
        } else {
            drawable.clearColorFilter();
        }
        if (Build.VERSION.SDK_INT <= 23) {
            // Pre-M drawables do not invalidate themselves when their color filter changes.
            drawable.invalidateSelf();
        }
    }

    public static PorterDuffColorFilter createTintFilter(ColorStateList tint, PorterDuff.Mode tintMode, int[] state) {
        if (tint == null || tintMode == null) {
            return null;
        }
        // Example: a list with red for pressed and blue as its default gives red for the pressed
        // state; a list that matches no state and has no default gives transparent.
        int color = tint.getColorForState(state, Color.TRANSPARENT);
        return ResourceManagerInternal.getPorterDuffColorFilter(color, tintMode);
    }
}
