package nc.renaelcrepus.appcache;

import java.util.List;

import kotlin.jvm.functions.Function0;

/**
 * Antivirus details, "fix all": once the app at index is handled, asks to uninstall the next one.
 */
public final class NextItemAction extends LambdaBase implements Function0<Unit> {
    public final List<?> apps;
    public final int index;

    public NextItemAction(List<?> apps, int index) {
        super(0);
        this.apps = apps;
        this.index = index;
    }

    @Override
    public Unit invoke() {
        AntiVirusItem next = (AntiVirusItem) this.apps.get(this.index + 1);
        next.trusted = true;
        AntiVirusNavigator.startUninstall(next.packageName, next.title);
        return Unit.INSTANCE;
    }
}
