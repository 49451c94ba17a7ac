/*
 * A Runnable that reports a font retrieval failure to a FontCallback when it runs.
 */
package nc.renaelcrepus.appcache;

import androidx.core.content.res.ResourcesCompat.FontCallback;

public class IndexRunnable implements Runnable {
    public final FontCallback target;
    public final int index;

    public IndexRunnable(TypefaceResultDispatcher font2, FontCallback target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void run() {
        // The stored index is passed as the failure reason code.
        target.onFontRetrievalFailed(this.index);
    }
}
