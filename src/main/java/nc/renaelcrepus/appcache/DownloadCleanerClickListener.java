/*
 * Opens the download cleaner screen on click, using the activity that the given ActionOwner holds
 * at that moment; SINGLE_TOP together with CLEAR_TOP brings an existing instance of that screen
 * forward and closes the activities above it, instead of stacking a new copy.
 */
package nc.renaelcrepus.appcache;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oh.app.modules.downloadcleaner.DownloadCleanerActivity;

public final class DownloadCleanerClickListener implements View.OnClickListener {
    /**
     * Read at click time rather than copied in the constructor, so the activity the owner holds
     * when the user taps is the one used.
     */
    public final ActionOwner owner;

    @Override
    public final void onClick(View view) {
        Activity activity = owner.activity;
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        activity.startActivity(new Intent(activity, DownloadCleanerActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                )
        );
    }

    public DownloadCleanerClickListener(ActionOwner hotListAdapter) {
        owner = hotListAdapter;
    }
}
