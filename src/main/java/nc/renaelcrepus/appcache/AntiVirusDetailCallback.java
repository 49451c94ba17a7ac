/*
 * Zero-argument Kotlin callback that, when invoked, runs the held activity's finish animation
 * through the activity's static helper and returns Unit.
 */
package nc.renaelcrepus.appcache;

import kotlin.jvm.functions.Function0;

import com.oh.app.modules.antivirus.AntiVirusDetailActivity;

public final class AntiVirusDetailCallback extends LambdaBase implements Function0<Unit> {

    public final AntiVirusDetailActivity activity;

    public AntiVirusDetailCallback(AntiVirusDetailActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        AntiVirusDetailActivity.callFinishAnimation(activity);
        return Unit.INSTANCE;
    }
}
