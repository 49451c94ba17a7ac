/*
 * Static facade that picks one ViewUtilsImpl per process in its static initializer and routes
 * alpha and bounds calls through it. TRANSLATION_ALPHA exposes the same alpha as an animatable
 * Property.
 */
package nc.renaelcrepus.appcache;

import androidx.core.view.ViewCompat;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

public class ViewUtils {
    public static final ViewUtilsImpl IMPL;
    /**
     * Created before IMPL is assigned, but its methods read IMPL only when called, which happens
     * after class initialization is done.
     */
    public static final Property<View, Float> TRANSLATION_ALPHA = new Property<View, Float>(Float.class, "translationAlpha") {
        @Override
        public Float get(View view) {
            return getAlpha(view);
        }

        @Override
        public void set(View view, Float value) {
            IMPL.setAlpha(view, value.floatValue());
        }
    };

    static {
        // Pick the implementation for the running API level.
        int i = Build.VERSION.SDK_INT;
        // Checked from newest down, so the first match wins: API 29 and up, then 23 to 28, then
        // 22, and anything older falls to ViewUtilsBase.
        if (i >= 29) {
            IMPL = new ViewUtilsApi29();
        } else if (i >= 23) {
            IMPL = new SafeTransitionVisibility();
        } else if (i >= 22) {
            IMPL = new ViewBoundsHelper();
        } else {
            IMPL = new ViewUtilsBase();
        }
        new Property<View, Rect>(Rect.class, "clipBounds") {
            @Override
            public Rect get(View view) {
                return ViewCompat.getClipBounds(view);
            }

            @Override
            public void set(View view, Rect rect) {
                ViewCompat.setClipBounds(view, rect);
            }
        };
    }

    public static Overlay createGhostView(View view) {
        return new ViewOverlayHolder(view);
    }

    public static ResultMarker createWrapper(View view) {
        return new WindowKey(view);
    }

    public static float getAlpha(View view) {
        return IMPL.getAlpha(view);
    }

    /**
     * The four ints are forwarded unchanged to the chosen implementation.
     */
    public static void setLeftTopRightBottom(View view, int i, int i2, int i3, int i4) {
        IMPL.setLeftTopRightBottom(view, i, i2, i3, i4);
    }
}
