package nc.renaelcrepus.appcache;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permission checks: whether a permission is granted, and asking for the storage permission the photo
 * manager reads the pictures with.
 */
public final class PermissionUtils {
    public static final PermissionUtils INSTANCE = new PermissionUtils();

    private PermissionUtils() {
    }

    public static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == 0;
    }

    /**
     * Asks for the storage permission when it is missing. True while it is being asked for: the answer comes to the
     * activity's onRequestPermissionsResult; false when it is granted already.
     */
    public final boolean requestIfMissing(Activity activity) {
        if (Build.VERSION.SDK_INT < 23 || isGranted(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
            return false;
        }
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
        return true;
    }
}
