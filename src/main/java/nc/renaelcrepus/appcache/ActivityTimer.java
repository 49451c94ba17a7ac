/*
 * Holds an activity together with a Handler made at construction and a Timer field that starts out
 * null.
 */
package nc.renaelcrepus.appcache;

import android.app.Activity;
import android.os.Handler;

import java.util.Timer;

public final class ActivityTimer {

    public final Activity activity;
    public Timer timer;
    public final Handler handler;

    public ActivityTimer(final Activity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.activity = activity;
        // The no-argument Handler binds to the calling thread's Looper, so this object must be
        // built on a thread that has one, such as the main thread.
        this.handler = new Handler();
    }
}
