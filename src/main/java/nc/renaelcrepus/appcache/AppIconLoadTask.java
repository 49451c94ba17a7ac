package nc.renaelcrepus.appcache;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class AppIconLoadTask extends LambdaBase implements Supplier<Unit> {

    public final IgnoreListAdapter parent;
    public final IgnoreListAdapter.ViewHolder callback;

    public AppIconLoadTask(IgnoreListAdapter parent, IgnoreListAdapter.ViewHolder callback) {
        super(0);
        this.parent = parent;
        this.callback = callback;
    }

    @Override
    public Object get() {
        IgnoreListAdapter parent = this.parent;
        IgnoreListAdapter.ViewHolder callback = this.callback;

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
