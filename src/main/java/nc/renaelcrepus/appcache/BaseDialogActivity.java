/*
 * Base activity that passes one string extra, stored under FORWARDED_EXTRA, from its current
 * intent into every intent it starts or receives, and keeps at most one dialog on screen.
 * copyExtras is the shared step: it is called before startActivity, before startActivityForResult
 * and in onNewIntent. showDialog, dismissDialog and onDestroy share the dialog field: a new dialog
 * replaces the old one, and the held dialog is dismissed when the activity is destroyed.
 */
package nc.renaelcrepus.appcache;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

public abstract class BaseDialogActivity extends StateOwner implements ActivityMarker {

    public static final String INTENT_EXTRA;
    public static final String FORWARDED_EXTRA;
    /**
     * The single dialog currently shown through showDialog, or null when none is held.
     */
    public Dialog dialog;

    // Carries the forwarded extra from the current intent over to the next one.
    public final void copyExtras( Intent fromIntent,  Intent toIntent) {
        // Only a non-empty value is copied, so an empty extra never overwrites the target. Any
        // exception is swallowed unless DebugCheck reports a debuggable build, in which case it is
        // rethrown.
        try {
            String stringExtra = fromIntent.getStringExtra(FORWARDED_EXTRA);
            if (!TextUtils.isEmpty(stringExtra)) {
                toIntent.putExtra(FORWARDED_EXTRA, stringExtra);
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        } catch (Exception e) {
            if (DebugCheck.isDebuggable()) {
                throw e;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The held dialog is dismissed so it does not outlive the activity's window.
        dismissDialog();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // The copy must run before setIntent, while getIntent() still returns the previous
            // intent that holds the value.
            copyExtras(getIntent(), intent);
            setIntent(intent);
        }
    }

    public void dismissDialog() {
        Dialog dialog = this.dialog;
        if (dialog != null) {
            dialog.dismiss();
            this.dialog = null;
        }
    }

    public void showDialog( Dialog dialog) {
        // A finishing activity shows nothing, and the currently held dialog is left as it is.
        if (isFinishing()) {
            return;
        }
        // The previous dialog is dismissed first, so at most one dialog held here is visible.
        dismissDialog();
        this.dialog = dialog;
        dialog.show();
    }

    @Override
    public void startActivity(final Intent intent,  final Bundle bundle) {
        // Extras are copied before the launch so the started activity receives the forwarded
        // value.
        copyExtras(getIntent(), intent);
        super.startActivity(intent, bundle);
        if (DebugCheck.isDebuggable()) {
            ComponentName component = intent.getComponent();
            if (component != null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                component.getShortClassName();
            }
        }
    }

    @Override
    public void startActivityForResult(final Intent intent, final int code) {
        copyExtras(getIntent(), intent);
        super.startActivityForResult(intent, code);
        if (DebugCheck.isDebuggable()) {
            ComponentName component = intent.getComponent();
            if (component != null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                component.getShortClassName();
            }
        }
    }

    static {
        // Both extra keys are computed once, when the class loads, through StringDecoder.
        INTENT_EXTRA = StringDecoder.decode(new byte[]{}, new byte[]{});
        FORWARDED_EXTRA = StringDecoder.decode(new byte[]{}, new byte[]{});
    }
}
