/*
 * On API 28 this delegates to ViewBoundsHelper. On other versions it calls
 * View.setTransitionVisibility directly until a NoSuchMethodError clears the static flag, after
 * which calls there do nothing.
 */
package nc.renaelcrepus.appcache;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.View;

@SuppressLint("NewApi")
public class SafeTransitionVisibility extends ViewBoundsHelper {

    public static boolean supported = true;

    @Override
    public void setTransitionVisibility(View view, int visibility) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            super.setTransitionVisibility(view, visibility);
        } else if (supported) {
            try {
                view.setTransitionVisibility(visibility);
            } catch (NoSuchMethodError e) {
                supported = false;
            }
        }
    }

}
