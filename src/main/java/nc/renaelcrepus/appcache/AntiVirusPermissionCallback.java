package nc.renaelcrepus.appcache;

import com.oh.app.modules.antivirus.AntiVirusDetailActivity;
import kotlin.jvm.functions.Function1;

/**
 * Antivirus details: once the permission item has slid out, takes it off the list and goes on to the app lock
 * suggestion.
 */
public final class AntiVirusPermissionCallback extends LambdaBase implements Function1<AbstractRecyclerItem<?>, Unit> {

    public final AntiVirusDetailActivity activity;
    public final AntiVirusOpenDialogAction next;

    public AntiVirusPermissionCallback(AntiVirusDetailActivity activity, AntiVirusOpenDialogAction next) {
        super(1);
        this.activity = activity;
        this.next = next;
    }

    @Override
    public Unit invoke(AbstractRecyclerItem<?> item) {
        AbstractRecyclerItem<?> removed = (AbstractRecyclerItem<?>) item;
        activity.items.remove(removed);
        AntiVirusDetailActivity.access$updateDescriptionCount(activity, removed);
        next.invoke();
        return Unit.INSTANCE;
    }
}
