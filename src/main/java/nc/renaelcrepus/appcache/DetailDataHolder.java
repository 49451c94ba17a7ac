package nc.renaelcrepus.appcache;

import com.oh.clean.data.AppJunkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the junk of a special clean group to the detail screen that lists it, and the junk deleted there back to the
 * special clean screen, whose totals drop by it when it shows again.
 */
public final class DetailDataHolder {
    // The junk the detail screen about to open lists.
    public static final ArrayList<AppJunkInfo> junkInfos = new ArrayList<>();
    // Junk the detail screens deleted.
    public static final ArrayList<AppJunkInfo> pendingItems = new ArrayList<>();
    public static final ArrayList<AppJunkInfo> selection = new ArrayList<>();
    public static final ArrayList<AppJunkInfo> detailList = new ArrayList<>();

    public static void setJunkInfos(List<AppJunkInfo> infos) {
        junkInfos.clear();
        junkInfos.addAll(infos);
    }

    public static void recordRemoval(AppJunkInfo info) {
        pendingItems.add(info);
    }
}
