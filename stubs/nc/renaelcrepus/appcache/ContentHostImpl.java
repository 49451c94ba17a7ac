package nc.renaelcrepus.appcache;

import android.view.View;

/**
 * Stand-in for libGDX's Android graphics (AndroidGraphics and its GL surface view): GL does not run here, so the
 * host gets a plain, empty view of the animation's size, and the animation's renderer is never called.
 */
public final class ContentHostImpl implements ContentHost {

    public final AudioHost host;
    public final View view;

    public ContentHostImpl(AudioHost host, CompressionOptions options, Settings settings) {
        this.host = host;
        this.view = new View(host.activity);
        this.view.setMinimumWidth(settings.width);
        this.view.setMinimumHeight(settings.height);
    }
}
