/*
 * Loads an installed app's icon and label for an IgnoreListAdapter entry, using parent.key as the
 * package name, unless the entry is hidden. Results go into parent.icon and parent.title before
 * IgnoreListAdapter.bindItem is posted to parent.handler, so binding runs on that handler's thread
 * with the fields already filled.
 */
package nc.renaelcrepus.appcache;

import kotlin.jvm.functions.Function0;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class AppIconLoadTask extends LambdaBase implements Function0<Unit> {

    public final IgnoreListAdapter parent;
    public final IgnoreListAdapter.VH callback;

    public AppIconLoadTask(IgnoreListAdapter parent, IgnoreListAdapter.VH callback) {
        super(0);
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public Unit invoke() {
        IgnoreListAdapter parent = this.parent;
        IgnoreListAdapter.VH callback = this.callback;

        if (!parent.hidden) {
            try {
                PackageManager pm = parent.context.getPackageManager();
                ApplicationInfo info = pm.getApplicationInfo(parent.key, PackageManager.GET_META_DATA);
                parent.icon = info.loadIcon(pm);
                parent.title = info.loadLabel(pm).toString();

                parent.handler.post(() -> IgnoreListAdapter.bindItem(parent, callback));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return Unit.INSTANCE;
    }
}
