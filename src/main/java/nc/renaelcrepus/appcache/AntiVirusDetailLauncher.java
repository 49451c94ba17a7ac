package nc.renaelcrepus.appcache;

import com.oh.app.modules.antivirus.AntiVirusDetailActivity;

public final class AntiVirusDetailLauncher extends LambdaBase implements NoArgFunction<UnitValue> {
    public final AntiVirusDetailActivity activity;

    public AntiVirusDetailLauncher(AntiVirusDetailActivity activity) {
        super(0);
        this.activity = activity;
    }

    @Override
    public Object invoke() {
        AntiVirusDetailActivity activity = this.activity;
        AntiVirusOpenDialogAction action = new AntiVirusOpenDialogAction(activity);
        if (activity.permissionItem != null && !activity.permissionItem.slideDone) {
            activity.permissionItem.requestPermissionsAndRun(new AntiVirusPermissionCallback(activity, action));
        } else {
            action.invoke();
        }
        return UnitValue.INSTANCE;
    }
}
