/*
 * Exposes a Drawable's alpha as an animatable Property, so property animators can fade any
 * drawable by reading and writing getAlpha and setAlpha on the drawable itself.
 */
package nc.renaelcrepus.appcache;

import android.graphics.drawable.Drawable;
import android.util.Property;

import java.util.WeakHashMap;

public class DrawableAlphaProperty extends Property<Drawable, Integer> {
    public final WeakHashMap<Drawable, Integer> alphaCache = new WeakHashMap<>();

    /**
     * Shared instance for animator calls; the name passed to super is only a label for the
     * property.
     */
    public static final Property<Drawable, Integer> ALPHA = new DrawableAlphaProperty();

    public DrawableAlphaProperty() {
        super(Integer.class, "drawableAlphaCompat");
    }

    @Override
    public Integer get(Drawable object) {
        return object.getAlpha();
    }

    @Override
    public void set(Drawable object, Integer value) {
        object.setAlpha(value);
    }
}
