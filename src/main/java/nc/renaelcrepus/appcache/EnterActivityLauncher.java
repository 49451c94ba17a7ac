/*
 * Waits for a broadcast that names one of three accepted values, then opens the enter screen the
 * next time a BaseDialogActivity resumes. The constructor registers this object for lifecycle
 * callbacks on the application and registers the receiver on the host activity. The receiver only
 * sets pendingEnter. onActivityResumed consumes that flag and posts the launch 200 ms later. Both
 * registrations are removed together when the host activity is destroyed.
 */
package nc.renaelcrepus.appcache;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;

import com.oh.app.R;
import com.oh.app.enter.EnterActivity;

public final class EnterActivityLauncher implements Application.ActivityLifecycleCallbacks {

    public static final String TAG = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public final BroadcastReceiver receiver;
    /**
     * Host activity: the receiver is registered on it, and its destruction ends all listening.
     */
    public Activity activity;
    /**
     * Set by the receiver and cleared on the next BaseDialogActivity resume, so each accepted
     * broadcast leads to at most one launch, however many arrive before that resume.
     */
    public boolean pendingEnter;

    static {
        StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    public EnterActivityLauncher(Activity activity) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        this.activity = activity;
        this.receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                // Drops null intents and intents whose action differs from the expected decoded
                // action.
                if (intent == null || !Preconditions.areEqual(StringDecoder.decode(new byte[]{},
                        new byte[]{}), intent.getAction())) {
                    return;
                }
                String stringExtra = intent.getStringExtra(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                StringDecoder.decode(new byte[]{},
                        new byte[]{});
                Preconditions.concatMessage(StringDecoder.decode(new byte[]{},
                        new byte[]{}), stringExtra);
                // Only an extra equal to one of three decoded values arms the launch; any other
                // value leaves the flag as it was.
                if (Preconditions.areEqual(StringDecoder.decode(new byte[]{},
                        new byte[]{}), stringExtra) || Preconditions.areEqual(StringDecoder.decode(new byte[]{},
                        new byte[]{}), stringExtra) || Preconditions.areEqual(StringDecoder.decode(new byte[]{},
                        new byte[]{}), stringExtra)) {
                    EnterActivityLauncher.this.pendingEnter = true;
                }
            }
        };
        // Registered on the application, not on the host, so that resumes of every activity in the
        // app are observed.
        BaseApplication.instance.registerActivityLifecycleCallbacks(this);
        this.activity.registerReceiver(this.receiver, new IntentFilter(StringDecoder.decode(new byte[]{},
                new byte[]{})));
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        StringDecoder.decode(new byte[]{},
                new byte[]{});
        // Resumes of other activities leave the flag set, so the launch keeps waiting for a dialog
        // activity.
        if (!(activity instanceof BaseDialogActivity)) {
            return;
        }
        if (this.pendingEnter) {
            // Cleared before posting, so another resume during the delay does not queue a second
            // launch.
            this.pendingEnter = false;
            StringDecoder.decode(new byte[]{},
                new byte[]{});
            // The Handler binds to the calling thread's looper, so the launch runs on that thread
            // 200 ms after the resume.
            new Handler().postDelayed(() -> {
                startEnterActivity(activity);
            }, 200);
        }
    }

    /**
     * Starts EnterActivity with an empty Intent as one extra and a decoded string as another.
     * NEW_TASK allows the start from any activity. SINGLE_TOP with CLEAR_TOP reuses an existing
     * enter screen instead of stacking a new one.
     */
    public static void startEnterActivity(Activity activity) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        Intent intent = new Intent(activity, EnterActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{
        }, new byte[]{}), new Intent());
        intent.putExtra(StringDecoder.decode(new byte[]{},
                new byte[]{}), StringDecoder.decode(new byte[]{},
                new byte[]{}));
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP
                | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP
        );
        activity.startActivity(intent);
        // Must follow startActivity directly to replace the default transition with the short
        // fades.
        activity.overridePendingTransition(R.anim.enter_fade_in_short, R.anim.enter_fade_out_short);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Only the host's destruction unregisters, and both listeners are removed at the same time
        // so neither outlives the other.
        if (Preconditions.areEqual(activity, this.activity)) {
            BaseApplication.instance.unregisterActivityLifecycleCallbacks(this);
            this.activity.unregisterReceiver(receiver);
        }
    }
}
