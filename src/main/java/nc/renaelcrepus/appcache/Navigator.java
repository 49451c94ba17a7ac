package nc.renaelcrepus.appcache;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.modules.donepage.DonePageLitePreActivity;

/**
 * Opens the light done pages for a result (JunkRequest, BoostResult); the pages read it from {@link #current}.
 */
public final class Navigator {

    /** The result the light done pages show. */
    public static NamedValue current;

    private Navigator() {
    }

    public static void navigate(Activity activity, NamedValue result) {
        current = result;
        Intent intent = new Intent(activity, DonePageLitePreActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, 0);
    }
}
