/*
 * Passes the caller's Intent straight through as the launch intent and wraps the returned code and
 * data in an ActivityResult, so the input must already be an Intent.
 */
package nc.renaelcrepus.appcache;

import androidx.activity.result.contract.ActivityResultContract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.ActivityResult;

public final class ActivityResultAdapter extends ActivityResultContract {
    @Override
    public Intent createIntent(Context context, Object input) {
        return (Intent) input;
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return new ActivityResult(resultCode, intent);
    }
}
