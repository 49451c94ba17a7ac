/*
 * Click handler that opens PhotoVideoCleanHomeActivity from the activity its owner holds, adding
 * launch flags to the intent.
 */
package nc.renaelcrepus.appcache;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oh.app.modules.photovideoclean.PhotoVideoCleanHomeActivity;

public final class PhotoCleanClickListener implements View.OnClickListener {
    public final ActionOwner owner;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The activity is read from the owner when the click happens, not when the listener is
        // built.
        Activity activity = this.owner.activity;
        Preconditions.requireNotNullParameter(activity,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(new Intent(activity, PhotoVideoCleanHomeActivity.class).addFlags(
                603979776));
    }

    public PhotoCleanClickListener(ActionOwner actionOwner) {
        this.owner = actionOwner;
    }
}
