package nc.renaelcrepus.appcache;

import android.view.View;

/** Shrinks and dims the game cards of the game boost page the farther they are from the centre. */
public final class GameCardTransformer implements ViewTransformer {
    public final float minScale = 0.8f;
    public final float minAlpha = 0.6f;

    @Override
    public void transform(View view, float position) {
        float distance = Math.min(1f, Math.abs(position));
        float scale = 1f - (1f - minScale) * distance;
        view.setPivotX(view.getWidth() / 2f);
        view.setPivotY(view.getHeight() / 2f);
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setAlpha(1f - (1f - minAlpha) * distance);
    }
}
