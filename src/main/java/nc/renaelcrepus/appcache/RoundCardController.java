/*
 * Reads and updates the corner radius and shadow size kept on a card's CardBackground, and sets
 * the card's shadow padding from them.
 */
package nc.renaelcrepus.appcache;

public class RoundCardController implements CardController {
    public final CardBackground getBackground(Selectable cardView) {
        // Casts without a check, so every card passed to this controller must use a
        // CardBackground.
        return (CardBackground) cardView.getCardBackground();
    }

    @Override
    public float getRadius(Selectable cardView) {
        return getBackground(cardView).radius;
    }

    @Override
    public float getShadowSize(Selectable cardView) {
        return getBackground(cardView).shadowSize;
    }

    @Override
    public void setShadowSize(Selectable cardView, float shadowSize) {
        final CardBackground background = getBackground(cardView);
        final Selectable cvView = cardView;
        final boolean useCompatPadding = cvView.getUseCompatPadding();
        final boolean preventCornerOverlap = cvView.getPreventCornerOverlap();
        // The background is updated, its path rebuilt and the drawable invalidated only when the
        // shadow size or either of the card's two padding flags differs from what the background
        // already holds.
        if (shadowSize != background.shadowSize
                || background.useCompatPadding != useCompatPadding
                || background.preventCornerOverlap != preventCornerOverlap) {
            background.shadowSize = shadowSize;
            background.useCompatPadding = useCompatPadding;
            background.preventCornerOverlap = preventCornerOverlap;
            background.updatePath(null);
            background.invalidateSelf();
        }
        // Without compat padding the card gets zero shadow padding. With it, the horizontal and
        // vertical padding are the two interpolated offsets for the stored shadow size and radius,
        // rounded up, so a value of 2.1 becomes 3.
        if (!cvView.getUseCompatPadding()) {
            cvView.setShadowPadding(0, 0, 0, 0);
            return;
        }
        float maxShadowSize = getBackground(cardView).shadowSize;
        float radius = getBackground(cardView).radius;
        int hPadding = (int) Math.ceil(ShadowDrawable.interpolateOffset(maxShadowSize, radius, cvView.getPreventCornerOverlap()));
        int vPadding = (int) Math.ceil(ShadowDrawable.interpolateScaled(maxShadowSize, radius, cvView.getPreventCornerOverlap()));
        cvView.setShadowPadding(hPadding, vPadding, hPadding, vPadding);
    }
}
