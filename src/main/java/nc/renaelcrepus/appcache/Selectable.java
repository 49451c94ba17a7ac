package nc.renaelcrepus.appcache;

import android.graphics.drawable.Drawable;

/**
 * What a card's shadow implementation reads from and writes to its card view.
 */
public interface Selectable {
    Drawable getCardBackground();

    boolean getUseCompatPadding();

    boolean getPreventCornerOverlap();

    void setShadowPadding(int left, int top, int right, int bottom);
}
