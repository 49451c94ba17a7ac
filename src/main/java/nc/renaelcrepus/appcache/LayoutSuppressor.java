package nc.renaelcrepus.appcache;

import android.os.Build;
import android.view.ViewGroup;

public class LayoutSuppressor {

    public static boolean fallbackEnabled = true;

    /**
     * Suppresses or resumes layout of the group. Below API 29 the call is tried until
     * the method turns out to be missing.
     *
     * @param viewGroup target layout
     * @param suppress  if layout does suppress
     */
    public static void setLayoutSuppressed( ViewGroup viewGroup, boolean suppress) {
        if (Build.VERSION.SDK_INT >= 29) {
            viewGroup.suppressLayout(suppress);
        } else if (fallbackEnabled) {
            try {
                viewGroup.suppressLayout(suppress);
            } catch (NoSuchMethodError exception1) {
                fallbackEnabled = false;
            }
        }
    }


}
