/*
 * Starts the clipboard manager screen from the owner's activity when the hot-tool item's button is
 * clicked.
 */
package nc.renaelcrepus.appcache;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oh.app.modules.clipboard.ClipboardManagerActivity;

/** Home hot-tool list: the clipboard item's button opens the clipboard manager. */
public final class ClipboardAction implements View.OnClickListener {

    public final ActionOwner owner;

    public ClipboardAction(ActionOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.owner.activity;
        // SINGLE_TOP with CLEAR_TOP reuses a clipboard manager already in the task and closes the
        // screens above it, instead of stacking another copy.
        activity.startActivity(new Intent(activity, ClipboardManagerActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
