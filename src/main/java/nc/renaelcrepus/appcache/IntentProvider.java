package nc.renaelcrepus.appcache;

import android.content.Intent;

public interface IntentProvider {

    /**
     * Gets the Intent.
     *
     * @return the Intent
     */
    Intent getIntent();
}
