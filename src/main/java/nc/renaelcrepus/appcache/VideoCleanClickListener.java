package nc.renaelcrepus.appcache;

import android.view.View;

/** Home hot-tool list: the video cleaner item opens the special clean page for short videos (entry type 2). */
public final class VideoCleanClickListener implements View.OnClickListener {

    public final ActionOwner owner;

    public VideoCleanClickListener(ActionOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        ResultPageNavigator.INSTANCE.openSpecialCleanDone(this.owner.activity);
    }
}
