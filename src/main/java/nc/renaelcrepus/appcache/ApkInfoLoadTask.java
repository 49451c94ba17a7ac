/*
 * Loads an archive file's package details into an AppManagerItem and then binds them to a view
 * holder. It reads the archive at item.path and takes its package name, icon and version. It
 * compares that version with any installed copy of the same package to choose an "old" or "new"
 * subtitle. Finally it posts AppManagerItem.bindCommon to the item's handler. All item fields are
 * written on the calling thread before the post, so the bind sees them filled.
 */
package nc.renaelcrepus.appcache;

import androidx.core.content.ContextCompat;

import kotlin.jvm.functions.Function0;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.oh.app.R;

public final class ApkInfoLoadTask extends LambdaBase implements Function0<Unit> {

    public final AppManagerItem item;
    public final AppManagerItem.AppManagerViewHolder holder;


    @Override
    public Unit invoke() {
        AppManagerItem baseline = item;

        final AppManagerItem.AppManagerViewHolder myHolder = holder;
        // A busy item is skipped entirely: no bind is posted and the holder keeps whatever it
        // showed before.
        if (!baseline.busy) {

                PackageManager pkgManager = baseline.context.getPackageManager();
                PackageInfo pkgInfo = pkgManager.getPackageArchiveInfo(baseline.path
                        , PackageManager.GET_ACTIVITIES);

                if (pkgInfo != null) {
                    baseline.iconPath = pkgInfo.packageName;
                    ApplicationInfo appInfo = pkgInfo.applicationInfo;

                    // Pointing both source dirs at the archive path lets loadIcon read resources
                    // from the file even though it isn't installed.
                    appInfo.publicSourceDir = appInfo.sourceDir = baseline.path;

                    baseline.icon = appInfo.loadIcon(pkgManager);


                    // Stays -1 when getPackageInfo throws (caught below), so any archive version
                    // then counts as new. For example, an archive at version 5 with nothing
                    // installed gives the "new" string, while an installed 7 against an archive 5
                    // gives "old".
                    int versionCode = -1;
                    try {

                        if (baseline.iconPath != null) {
                            String it = baseline.iconPath;
                            Preconditions.requireNotNullObject(it);
                            versionCode = (pkgManager.getPackageInfo(it
                                    , PackageManager.GET_META_DATA)).versionCode;
                        }
                    } catch (Exception itE) {
                        itE.printStackTrace();
                    }

                    baseline.subtitle = pkgInfo.versionCode <= versionCode ?
                            baseline.context.getString(
                                    R.string.app_manager_apk_info_version_old, pkgInfo.versionName) :
                            baseline.context.getString(
                                    R.string.app_manager_apk_info_version_new, pkgInfo.versionName);

                }

                // Also reached when the archive couldn't be parsed (pkgInfo null) or loadIcon gave
                // null; the default launcher drawable fills the gap.
                if (baseline.icon == null) {
                    baseline.icon = ContextCompat.getDrawable(baseline.context, R.drawable.default_app_launcher);
                }

                // The bind runs through the handler rather than inline, using the holder captured
                // at construction.
                baseline

                        .handler.post(() -> AppManagerItem.bindCommon(baseline, myHolder));
            }
            return Unit.INSTANCE;
    }

    public ApkInfoLoadTask(AppManagerItem vmInstance, AppManagerItem.AppManagerViewHolder holder) {
        super(0);
        this.item = vmInstance;
        this.holder = holder;
    }
}
