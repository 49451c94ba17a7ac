package nc.renaelcrepus.appcache;

import java.util.ArrayList;

/**
 * Static holder of a status tag and a version number.
 */
public final class AppLockGuideState {
    public static final AppLockGuideState INSTANCE = null;

    // Initial version number
    public static int version = 101;
    // Current status tag
    public static String tag = "";

    public static final ArrayList<String> history = new ArrayList<>();

    /**
     * Updates the status tag and version.
     *
     * @param newStatus  new status tag, must not be null
     * @param newVersion new version number
     */
    public static final void setStatus(String newStatus, int newVersion) {
        // Validate the input
        Preconditions.requireNotNullParameter(newStatus, StringDecoder.decode(new byte[]{}, new byte[]{}));

        tag = newStatus;
        version = newVersion;
    }
}
