/*
 * Opens the app manager screen when the bound view is clicked. The activity is read from the owner
 * at click time and checked for null, and the clear-top and single-top flags make an app manager
 * instance already on the task come forward instead of a new one being stacked.
 */
package nc.renaelcrepus.appcache;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oh.app.modules.appmanager.AppManagerActivity;

public final class AppManagerClickListener implements View.OnClickListener {
    final public ActionOwner owner;
    public AppManagerClickListener(ActionOwner owner) {
        this.owner = owner;
    }
    @Override
    public final void onClick(View view) {
        Activity activity = this.owner.activity;
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP
        Intent intent = new Intent(activity, AppManagerActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Preconditions.requireNotNullMessage(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(intent);
    }
}
