package nc.renaelcrepus.appcache;

import com.oh.app.modules.antivirus.AntiVirusDetailActivity;

import kotlin.jvm.functions.Function0;

/**
 * Antivirus details: goes on with fixing past the app lock suggestion: its item slides out and the remaining
 * threats are handled.
 */
public final class AntiVirusProceedAction extends LambdaBase implements Function0<Unit> {

    public final AntiVirusDetailActivity activity;

    public AntiVirusProceedAction(AntiVirusDetailActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        DangerItemBinder dialogItem = activity.dialogItem;
        if (dialogItem != null) {
            dialogItem.playSlideOutAnimation(activity.removeAndFixAction);
        }
        return Unit.INSTANCE;
    }
}
