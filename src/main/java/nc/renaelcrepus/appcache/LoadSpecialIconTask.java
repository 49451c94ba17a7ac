/*
 * Finds a placeholder icon for a SpecialCleanImageItem from the package of its first AppJunkInfo,
 * falling back to a bundled drawable, and posts SpecialCleanImageItem.setPlaceholder to the item's
 * handler once a drawable exists. The work is skipped for a released item or one with no entries.
 * The drawable is written to parent.placeholder before the post, so the posted call sees it.
 */
package nc.renaelcrepus.appcache;

import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function0;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.oh.app.R;
import com.oh.clean.data.AppJunkInfo;

public final class LoadSpecialIconTask extends LambdaBase implements Function0<Unit> {

    public final SpecialCleanImageItem parent;
    public final SpecialCleanImageItem.ViewHolder callback;

    public LoadSpecialIconTask(SpecialCleanImageItem parent, SpecialCleanImageItem.ViewHolder callback) {
        super(0);
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public Unit invoke() {
        SpecialCleanImageItem parent = this.parent;
        SpecialCleanImageItem.ViewHolder callback = this.callback;

        if (!parent.released && !parent.items.isEmpty()) {
            try {
                AppJunkInfo info = parent.items.get(0);
                PackageManager pm = parent.context.getPackageManager();
                ApplicationInfo ai = pm.getApplicationInfo(info.packageName, PackageManager.GET_META_DATA);
                parent.placeholder = ai.loadIcon(pm);
            } catch (Throwable e) {
                e.printStackTrace();
            }

            if (parent.placeholder == null) {
                // Fall back to a bundled icon for known video apps.
                String packageName = parent.items.get(0).packageName;
                int res;
                // The package name is compared against three decoded names; any other name gets
                // the generic video drawable.
                if (packageName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    res = R.drawable.special_clean_icon_douyin;
                } else if (packageName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    res = R.drawable.special_clean_icon_douyin_huoshan;
                } else if (packageName.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    res = R.drawable.special_clean_icon_kuaishou;
                } else {
                    res = R.drawable.svg_special_clean_video;
                }
                parent.placeholder = ContextCompat.getDrawable(parent.context, res);
            }

            // getDrawable can return null, in which case nothing is posted.
            if (parent.placeholder != null) {
                parent.handler.post(() -> SpecialCleanImageItem.setPlaceholder(parent, callback));
            }
        }
        return Unit.INSTANCE;
    }
}
