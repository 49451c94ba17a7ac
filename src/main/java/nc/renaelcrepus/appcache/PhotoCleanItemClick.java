/*
 * Opens the photo and video clean home page from the host's activity when the item is clicked.
 */
package nc.renaelcrepus.appcache;

import kotlin.jvm.internal.Intrinsics;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oh.app.modules.photovideoclean.PhotoVideoCleanHomeActivity;

public final class PhotoCleanItemClick implements View.OnClickListener {

    public final ActionOwner host;

    public PhotoCleanItemClick(ActionOwner hotToolAdapter) {
        this.host = hotToolAdapter;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.host.activity;
        // Throws before anything starts if the host has no activity.
        Intrinsics.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // CLEAR_TOP with SINGLE_TOP reuses an instance of the page already on the back stack and
        // closes the pages above it, instead of stacking a new copy.
        activity.startActivity(new Intent(activity, PhotoVideoCleanHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }
}
