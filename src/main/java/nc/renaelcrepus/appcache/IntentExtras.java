package nc.renaelcrepus.appcache;

import android.content.Intent;

/** Extras the app's own launch intents carry. */
public final class IntentExtras {

    /** Where a launch came from (a notification, a widget...). */
    public static final String EXTRA_SOURCE = "source";

    private IntentExtras() {
    }

    public static Intent addSource(Intent intent, String source) {
        return intent.putExtra(EXTRA_SOURCE, source);
    }
}
