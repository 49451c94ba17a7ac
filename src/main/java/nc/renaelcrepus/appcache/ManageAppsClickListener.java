/*
 * Opens the app manager screen from the owner's activity when the attached view is clicked.
 */
package nc.renaelcrepus.appcache;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oh.app.modules.appmanager.AppManagerActivity;

public final class ManageAppsClickListener implements View.OnClickListener {
    public final ActionOwner host;

    public ManageAppsClickListener(ActionOwner owner) {
        this.host = owner;
    }

    @Override
    public final void onClick(View view) {
        // The activity is read from the owner at click time, not at construction, and it must be
        // non-null.
        Activity activity = this.host.activity;
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
        Intent addFlags = new Intent(activity, AppManagerActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Preconditions.requireNotNullMessage(addFlags, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // With these flags, an app manager already in the task is brought forward and the
        // activities above it are finished, so no second copy is stacked.
        activity.startActivity(addFlags);
    }
}
