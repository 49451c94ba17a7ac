/*
 * A Runnable that hands a ready Typeface to a ResourcesCompat font callback when it runs, so the
 * delivery can be posted to another thread's queue.
 */
package nc.renaelcrepus.appcache;

import android.graphics.Typeface;

import androidx.core.content.res.ResourcesCompat.FontCallback;

public class TypefaceRunnable implements Runnable {

    public final FontCallback callback;
    public final Typeface typeface;

    public TypefaceRunnable(TypefaceResultDispatcher dispatcher, FontCallback fontCallback, Typeface typeface) {
        this.callback = fontCallback;
        this.typeface = typeface;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The callback runs on whichever thread runs this Runnable, so the code that posts it
        // chooses that thread.
        this.callback.onFontRetrieved(this.typeface);
    }
}
