/*
 * Passes a media list and a selected position to CompleteShowActivity through static fields
 * instead of intent extras. launch replaces the shared list and index and then starts the
 * activity, which reads them back through getItemCount and getSelectedItem. getSelectedItem relies
 * on selectedIndex being within the list; otherwise items.get throws IndexOutOfBoundsException.
 */
package nc.renaelcrepus.appcache;

import android.content.Intent;

import com.oh.app.modules.photovideoclean.CompleteShowActivity;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CompleteShowHolder {

    public static final CompleteShowHolder INSTANCE = null;
    /**
     * CopyOnWriteArrayList lets readers iterate while launch replaces the contents, without a
     * ConcurrentModificationException.
     */
    public static final CopyOnWriteArrayList<MediaItem> items = new CopyOnWriteArrayList<MediaItem>();
    public static int selectedIndex;

    public static final int getItemCount() {
        return items.size();
    }

    public static final MediaItem getSelectedItem() {
        Object item = items.get(selectedIndex);
        Preconditions.requireNotNullMessage(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (MediaItem) item;
    }

    public static final void launch(BaseDialogActivity activity, ArrayList<MediaItem> items, int selectedIndex) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(items, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Clearing first makes each launch replace the previous list rather than append to it.
        CompleteShowHolder.items.clear();
        CompleteShowHolder.items.addAll(items);
        CompleteShowHolder.selectedIndex = selectedIndex;
        Intent intent = new Intent(activity, CompleteShowActivity.class);
        // With both flags, an instance already on top is reused, and activities above an existing
        // instance are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }
}
