/*
 * Sets a view's four bounds through View.setLeftTopRightBottom. After the first NoSuchMethodError,
 * the call is turned off for the rest of the process.
 */
package nc.renaelcrepus.appcache;

import android.annotation.SuppressLint;
import android.view.View;

public class ViewBoundsHelper extends ViewUtilsBase {

    /**
     * Static, so it is shared by all instances. Once it is false, later calls do nothing and the
     * bounds are not applied at all.
     */
    public static boolean nativeLayoutEnabled = true;

    @Override
    @SuppressLint("NewApi")
    public void setLeftTopRightBottom(View view,
                                      int left,
                                      int top,
                                      int right,
                                      int bottom) {
        if (nativeLayoutEnabled) {
            try {
                view.setLeftTopRightBottom(left, top, right, bottom);
            } catch (NoSuchMethodError e) {
                nativeLayoutEnabled = false;
            }

        }
    }
}
