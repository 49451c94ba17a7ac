package nc.renaelcrepus.appcache;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The permissions the app asks for on its permission pages, in the order they are listed and requested
 * (PermissionRequestActivity drops the second on ROMs that grant it otherwise).
 */
public final class PermissionRegistry {
    public static final ArrayList<PermissionRequester.Holder> permissions = new ArrayList<>(Arrays.asList(
            PermissionRequester.Holder.BACKGROUND_START_ACTIVITY,
            PermissionRequester.Holder.SYSTEM_ALERT_WINDOW,
            PermissionRequester.Holder.USAGE_ACCESS,
            PermissionRequester.Holder.ACCESS_NOTIFICATIONS,
            PermissionRequester.Holder.POST_NOTIFICATION));

    public static ArrayList<PermissionRequester.Holder> permissions() {
        return permissions;
    }
}
