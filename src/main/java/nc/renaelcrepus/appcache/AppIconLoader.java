/*
 * Loads app icons for the inclusive index range start..end of a package-name list and returns them
 * as a map from package name to Drawable. Each package is handled on its own: when loading one
 * fails, the error is printed and that package is left out of the map while the rest of the range
 * continues.
 */
package nc.renaelcrepus.appcache;

import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public final class AppIconLoader implements Callable {
    public final PackageManager packageManager;
    public final List<String> packageNames;
    public final int start;
    public final int end;

    public AppIconLoader(PackageManager packageManager, List<String> packageNames, int i, int i2) {
        Preconditions.requireNotNullParameter(packageManager, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(packageNames, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.packageManager = packageManager;
        this.packageNames = packageNames;
        this.start = i;
        this.end = i2;
    }

    @Override
    public Object call() {
        HashMap<String, Drawable> hashMap = new HashMap<>();
        int i = this.start;
        int i2 = this.end;
        // When start is greater than end, the loop is skipped and an empty map is returned; with
        // start 0 and end 2, indices 0, 1 and 2 are loaded, because the end check runs before the
        // index advances.
        if (i <= i2) {
            while (true) {
                int i3 = i + 1;
                try {
                    String str = this.packageNames.get(i);
                    Drawable applicationIcon = this.packageManager.getApplicationIcon(str);
                    // On API 26 and later, adaptive icons are drawn into an ARGB_8888 bitmap and
                    // wrapped in a BitmapDrawable; other icon types are stored as returned.
                    if (Build.VERSION.SDK_INT >= 26 && applicationIcon != null && (applicationIcon instanceof AdaptiveIconDrawable)) {
                        applicationIcon = new BitmapDrawable(null, BitmapUtils.drawableToBitmap(applicationIcon, Bitmap.Config.ARGB_8888));
                    }
                    Preconditions.requireNotNullMessage(applicationIcon, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    hashMap.put(str, applicationIcon);
                } catch (Throwable th) {
                    th.printStackTrace();
                }
                if (i == i2) {
                    break;
                }
                i = i3;
            }
        }
        return (Object) hashMap;
    }
}
