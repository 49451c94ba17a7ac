/*
 * Function0 that opens the antivirus detail dialog when invoked. When the activity's permission
 * item has not finished its slide step, the dialog is routed through a permission request first.
 */
package nc.renaelcrepus.appcache;

import kotlin.jvm.functions.Function0;

import com.oh.app.modules.antivirus.AntiVirusDetailActivity;

public final class AntiVirusDetailLauncher extends LambdaBase implements Function0<Unit> {
    public final AntiVirusDetailActivity activity;

    public AntiVirusDetailLauncher(AntiVirusDetailActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Unit invoke() {
        AntiVirusDetailActivity activity = this.activity;
        AntiVirusOpenDialogAction action = new AntiVirusOpenDialogAction(activity);
        // With no permissionItem, or one whose slideDone is set, the dialog action runs at once.
        // Otherwise the action is wrapped in AntiVirusPermissionCallback and handed to
        // requestPermissionsAndRun.
        if (activity.permissionItem != null && !activity.permissionItem.slideDone) {
            activity.permissionItem.requestPermissionsAndRun(new AntiVirusPermissionCallback(activity, action));
        } else {
            action.invoke();
        }
        return Unit.INSTANCE;
    }
}
