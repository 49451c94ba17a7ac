package nc.renaelcrepus.appcache;

import com.oh.app.modules.batterysaver.BatterySaverOptimizeActivity;

import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

/**
 * Waits for the colours of the app icons on the battery saver's optimize page: once they are extracted, the
 * optimize animation starts with them on the main thread.
 */
public final class PendingPaletteCallback implements BatterySaverOptimizeActivity.PaletteCallback {
    public final BatterySaverOptimizeActivity activity;
    public final List bitmaps;
    public final AtomicReferenceArray palettes;
    public final int count;

    public PendingPaletteCallback(BatterySaverOptimizeActivity activity, List bitmaps, AtomicReferenceArray palettes,
            int count) {
        this.activity = activity;
        this.bitmaps = bitmaps;
        this.palettes = palettes;
        this.count = count;
    }

    @Override
    public void onReady() {
        activity.runOnUiThread(() -> BatterySaverOptimizeActivity.updateBottomView(activity, bitmaps, palettes, count));
    }
}
