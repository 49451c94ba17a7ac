/*
 * Captures a view's ViewOverlay once at construction so it can serve as an Overlay.
 */
package nc.renaelcrepus.appcache;

import android.view.View;
import android.view.ViewOverlay;

public class ViewOverlayHolder implements Overlay {

    public final ViewOverlay overlay;

    public ViewOverlayHolder(View view) {
        this.overlay = view.getOverlay();
    }
}
