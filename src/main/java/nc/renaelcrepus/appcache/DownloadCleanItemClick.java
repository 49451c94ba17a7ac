package nc.renaelcrepus.appcache;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oh.app.modules.downloadcleaner.DownloadCleanerActivity;

/** Home hot-tool list: a click on the download cleaner item opens the download cleaner. */
public final class DownloadCleanItemClick implements View.OnClickListener {

    public final ActionOwner owner;

    public DownloadCleanItemClick(ActionOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.owner.activity;
        activity.startActivity(new Intent(activity, DownloadCleanerActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
