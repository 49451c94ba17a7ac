package nc.renaelcrepus.appcache;

import androidx.cardview.widget.CardView;

public class RoundCardController implements CardController {
    public final CardBackground getBackground(Selectable cardView) {
        return (CardBackground) ((CardView.a) cardView).do__2;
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
        final CardView.a cvView = (CardView.a) cardView;
        final boolean useCompatPadding = cvView.this$0.getUseCompatPadding();
        final boolean preventCornerOverlap = cvView.do__2();
        if (shadowSize != background.shadowSize
                || background.useCompatPadding != useCompatPadding
                || background.preventCornerOverlap != preventCornerOverlap) {
            background.shadowSize = shadowSize;
            background.useCompatPadding = useCompatPadding;
            background.preventCornerOverlap = preventCornerOverlap;
            background.updatePath(null);
            background.invalidateSelf();
        }
        if (!cvView.this$0.getUseCompatPadding()) {
            cvView.if__2(0, 0, 0, 0);
            return;
        }
        float maxShadowSize = getBackground(cardView).shadowSize;
        float radius = getBackground(cardView).radius;
        int hPadding = (int) Math.ceil(ShadowDrawable.interpolateOffset(maxShadowSize, radius, cvView.do__2()));
        int vPadding = (int) Math.ceil(ShadowDrawable.interpolateScaled(maxShadowSize, radius, cvView.do__2()));
        cvView.if__2(hPadding, vPadding, hPadding, vPadding);
    }
}
