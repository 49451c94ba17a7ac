/*
 * Click handler that opens ClipboardManagerActivity from the activity held by an ActionOwner,
 * failing at once if that activity is null.
 */
package nc.renaelcrepus.appcache;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oh.app.modules.clipboard.ClipboardManagerActivity;

public final class ClipboardClickListener implements View.OnClickListener {

    public ClipboardClickListener(ActionOwner activityHolder) {
        this.activityHolder = activityHolder;
    }
    public final ActionOwner activityHolder;

    @Override
    public final void onClick(View view) {
        // The activity is read at click time, so the holder must have it set before any click
        // arrives.
        Activity realActivity = this.activityHolder.activity;
        Preconditions.requireNotNullParameter(realActivity, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Activity activity = realActivity;
        Intent activities = new Intent(activity, ClipboardManagerActivity.class);
        // 0x24000000 is FLAG_ACTIVITY_SINGLE_TOP (0x20000000) combined with
        // FLAG_ACTIVITY_CLEAR_TOP (0x04000000).
        Intent clipboard = activities.addFlags(0x24000000);
        activity.startActivity(clipboard);
    }
}
