/*
 * Dialog key listener that passes every key event, with its dialog, to the static back-key handler
 * of AppLockHomeActivity for the held activity.
 */
package nc.renaelcrepus.appcache;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.oh.app.modules.applock.main.AppLockHomeActivity;

/**
 * Forwards dialog key events to the app lock home activity.
 */
public final class AppLockKeyListener implements DialogInterface.OnKeyListener {

	public final AppLockHomeActivity activity;

	public AppLockKeyListener(AppLockHomeActivity appLockHomeActivity) {
		activity = appLockHomeActivity;
	}

	@Override
	public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
		AppLockHomeActivity.onBackKeyToMain(activity, dialogInterface, keyCode, keyEvent);
		// Returns false whatever the handler did, so the dialog still goes on to its own key
		// handling.
		return false;
	}
}
