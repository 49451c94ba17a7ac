package nc.renaelcrepus.appcache;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;

import com.oh.app.modules.clipboard.data.ClipboardInfo;
import com.oh.app.modules.clipboard.data.ClipboardItemInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

/**
 * The clipboard manager's state: whether the user turned it on, and the history of the texts copied to the system
 * clipboard (oldest first), kept in the app's store.
 */
public final class Notifier {
    public static final String STORE_NAME = "clipboard_manager";
    public static final String KEY_ENABLED = "enabled";
    public static final String KEY_ITEMS = "items";

    public static final ContentObservers prefs = ContentObservers.factory.openSingleProcess(STORE_NAME);
    public static final Notifier INSTANCE = new Notifier();

    private Notifier() {
    }

    public final boolean isEnabled() {
        return prefs.getBoolean(KEY_ENABLED, false);
    }

    public final ClipboardInfo getClipboardData() {
        ClipboardInfo info = prefs.getParcelable(KEY_ITEMS, ClipboardInfo.class, null);
        if (info == null || info.items == null) {
            return new ClipboardInfo(new ArrayList<>());
        }
        return info;
    }

    public final void addItem(ClipboardItemInfo item) {
        ClipboardInfo info = getClipboardData();
        info.items.add(item);
        prefs.putParcelable(KEY_ITEMS, info);
    }

    public final void removeItem(ClipboardItemInfo item) {
        ClipboardInfo info = getClipboardData();
        info.items.remove(item);
        prefs.putParcelable(KEY_ITEMS, info);
    }

    /** The text on the system clipboard now, or "". */
    public final String getLastText() {
        ClipboardManager manager = clipboardManager();
        if (manager == null || !manager.hasPrimaryClip()) {
            return "";
        }
        ClipData clip = manager.getPrimaryClip();
        if (clip == null || clip.getItemCount() == 0) {
            return "";
        }
        CharSequence text = clip.getItemAt(0).coerceToText(BaseApplication.appContext);
        return text == null ? "" : text.toString();
    }

    /** Empties the system clipboard, so that a text taken out of the history is not recorded again. */
    public final void refresh() {
        ClipboardManager manager = clipboardManager();
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            manager.clearPrimaryClip();
        } else {
            manager.setPrimaryClip(ClipData.newPlainText("", ""));
        }
    }

    /** Cleans the clipboard: the history and the system clipboard. */
    public final void dismiss() {
        prefs.putParcelable(KEY_ITEMS, new ClipboardInfo(new ArrayList<>()));
        refresh();
    }

    public final String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    private ClipboardManager clipboardManager() {
        return (ClipboardManager) BaseApplication.appContext.getSystemService(Context.CLIPBOARD_SERVICE);
    }
}
