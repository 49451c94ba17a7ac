package nc.renaelcrepus.appcache;

import com.oh.app.modules.donepage.promote.DonePagePromoteActivity;

/** The permission of a promote item was granted: brings the promote page back in front of the settings page. */
public final class PromoteCallback implements Runnable {

    public final DonePagePromoteActivity activity;
    public final PermissionRequester.Holder holder;

    public PromoteCallback(DonePagePromoteActivity activity, PermissionRequester.Holder holder) {
        this.activity = activity;
        this.holder = holder;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            DonePagePromoteActivity.start(activity);
        }
    }
}
