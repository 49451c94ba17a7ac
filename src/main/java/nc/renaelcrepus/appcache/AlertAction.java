package nc.renaelcrepus.appcache;

import android.app.Activity;

/**
 * An alert the main window may show instead of the exit tip when back is pressed (picked by score from
 * {@link MessageLog#ENTRIES}): shown over the activity, then run.
 */
public interface AlertAction extends ScoredCandidate, Runnable {

    String getKey();

    String getText();

    void show(Activity activity);
}
