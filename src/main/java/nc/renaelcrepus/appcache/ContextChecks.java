package nc.renaelcrepus.appcache;

import android.content.Context;

import androidx.core.os.UserManagerCompat;

/** Whether the app's context can publish launcher shortcuts now: there is one and its user is unlocked. */
public final class ContextChecks {

    private ContextChecks() {
    }

    public static boolean isValid(Context context) {
        return context != null && UserManagerCompat.isUserUnlocked(context);
    }
}
