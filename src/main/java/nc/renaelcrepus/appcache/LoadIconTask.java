/*
 * Looks up the item's package by its key and loads its icon and label into the item. It then posts
 * the row binding to the item's handler.
 */
package nc.renaelcrepus.appcache;

import kotlin.jvm.functions.Function0;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/** Loads an app list item's icon and label off the main thread, then shows them in its row. */
public final class LoadIconTask extends LambdaBase implements Function0<Unit> {

    public final AppItem item;
    public final AppItem.AppInfoViewHolder holder;

    public LoadIconTask(AppItem item, AppItem.AppInfoViewHolder holder) {
        super(0);
        this.item = item;
        this.holder = holder;
    }

    @Override
    public Unit invoke() {
        AppItem item = this.item;
        // Locked items are skipped, so their icon and title stay as they were; a package that
        // cannot be found only prints its stack trace.
        if (!item.locked) {
            try {
                PackageManager pm = item.context.getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(item.key, PackageManager.GET_META_DATA);
                item.icon = info.loadIcon(pm);
                item.title = info.loadLabel(pm).toString();
                // Binding goes through the handler, so the row is updated on that handler's
                // thread.
                item.handler.post(() -> AppItem.bindStatus(item, holder));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return Unit.INSTANCE;
    }
}
