package nc.renaelcrepus.appcache;

import android.content.Context;

import com.oh.clean.data.AppJunkInfo;

/**
 * One junk file the scan found, kept under the junk row ({@link JunkChildItem}) it belongs to.
 */
public final class JunkFileItem {
    public final Context context;
    public final AppJunkInfo junkInfo;

    public JunkFileItem(Context context, AppJunkInfo junkInfo) {
        this.context = context;
        this.junkInfo = junkInfo;
    }
}
