/*
 * Forwards a font-load result to a FontCallback on the handler's thread: resultCode 0 posts a
 * TypefaceRunnable carrying the typeface, and any other code posts an IndexRunnable carrying that
 * code.
 */
package nc.renaelcrepus.appcache;

import android.os.Handler;

import androidx.core.content.res.ResourcesCompat.FontCallback;

public class TypefaceResultDispatcher {

    public final FontCallback callback;
    public final Handler handler;

    public void dispatchResult(FontRequests.TypefaceResult typefaceResult) {
        final boolean success = typefaceResult.resultCode == 0;
        if (success) {
            this.handler.post(new TypefaceRunnable(this, this.callback, typefaceResult.typeface));
        } else {
            this.handler.post(new IndexRunnable(this, this.callback, typefaceResult.resultCode));
        }
    }

    public TypefaceResultDispatcher(FontCallback callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }
}
