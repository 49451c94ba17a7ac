/*
 * Wraps an input connection so that committed rich content goes first to a callback, and reaches
 * the wrapped connection only when the callback declines it.
 */
package nc.renaelcrepus.appcache;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

public class ContentInputConnection extends InputConnectionWrapper {
    public final Marker6 callback;

    public ContentInputConnection(InputConnection inputConnection, boolean mutable, Marker6 callback) {
        super(inputConnection, mutable);
        this.callback = callback;
    }

    @Override
    public boolean commitContent(InputContentInfo inputContentInfo, int i, Bundle bundle) {
        // The wrapped content is only available from API 25 on
        InputContentCompat content = inputContentInfo != null && Build.VERSION.SDK_INT >= 25 ? new InputContentCompat(new InputContentCompat.Api25Impl(inputContentInfo)) : null;
        // The callback must implement CommitListener, or the cast fails. Content is null below API
        // 25 or when no info was passed, yet the callback is still asked.
        if (!((CommitListener) this.callback).onCommitContent(content, i, bundle)) {
            return super.commitContent(inputContentInfo, i, bundle);
        }
        return true;
    }
}
