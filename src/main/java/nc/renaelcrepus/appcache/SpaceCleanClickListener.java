/*
 * Click listener that opens SpaceCleanActivity from the activity held by its ActionOwner. It
 * passes both the activity and the intent to parameter checks before starting the activity.
 */
package nc.renaelcrepus.appcache;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.oh.app.modules.spaceclean.SpaceCleanActivity;

public final class SpaceCleanClickListener implements View.OnClickListener {
    public final ActionOwner activityHolder;

    @Override
    public final void onClick(View view) {
        Activity activity = activityHolder.activity;
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // CLEAR_TOP together with SINGLE_TOP reuses an existing instance in the task: activities
        // above it are finished, and the intent is delivered to onNewIntent instead of creating a
        // new instance.
        Intent intent = new Intent(activity, SpaceCleanActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Preconditions.requireNotNullMessage(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(intent);
    }

    public SpaceCleanClickListener(ActionOwner activityActionHolder) {
        this.activityHolder = activityActionHolder;
    }
}
