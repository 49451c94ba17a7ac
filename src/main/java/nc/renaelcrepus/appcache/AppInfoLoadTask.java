/*
 * Loads an installed app's icon and label on the calling thread and stores them on the owning
 * item. It then posts a rebind of the view holder through the owner's handler. If the package is
 * not found, the stack trace is printed and the item keeps its old icon and title.
 */
package nc.renaelcrepus.appcache;

import kotlin.jvm.functions.Function0;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class AppInfoLoadTask extends LambdaBase implements Function0<Unit> {
    public final VirusIgnoreItem owner;
    public final VirusIgnoreItem.ViewHolder item;

    public AppInfoLoadTask(VirusIgnoreItem owner, VirusIgnoreItem.ViewHolder item) {
        super(0);
        this.owner = owner;
        this.item = item;
    }

    @Override
    public Unit invoke() {
        VirusIgnoreItem owner = this.owner;
        VirusIgnoreItem.ViewHolder holder = this.item;
        try {
            PackageManager pm = owner.context.getPackageManager();
            ApplicationInfo info = pm.getApplicationInfo(owner.itemId, 128);
            owner.icon = info.loadIcon(pm);
            owner.title = info.loadLabel(pm).toString();
            // The rebind is posted only after both icon and title are assigned, so the bound view
            // sees the two values together.
            owner.handler.post(() -> {
                VirusIgnoreItem.bindContent(owner, holder);
            });
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return Unit.INSTANCE;
    }
}
