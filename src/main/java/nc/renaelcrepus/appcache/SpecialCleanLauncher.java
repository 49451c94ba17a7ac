/*
 * Keeps one shared instance and a set of string constants, all assigned from StringDecoder.decode
 * in the static initializer, and opens SpecialCleanActivity from a given Activity. Nothing shown
 * here reads the constants. launchSpecialClean checks its argument, builds a single-top, clear-top
 * intent, adds one int extra and starts the activity.
 */
package nc.renaelcrepus.appcache;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.modules.specialclean.home.SpecialCleanActivity;

public final class SpecialCleanLauncher {

    /**
     * Assigned as the final step of the static initializer, after every constant, so any code
     * reaching the class through INSTANCE finds the constants set.
     */
    public static final SpecialCleanLauncher INSTANCE;

    public static final String STORE_NAME;
    public static final String KEY_WX_JUNK_SIZE;
    public static final String KEY_QQ_JUNK_SIZE;
    public static final String KEY_SHORT_VIDEO_JUNK_SIZE;
    public static final String KEY_WX_CLEANED_SIZE;
    public static final String KEY_QQ_CLEANED_SIZE;
    public static final String KEY_SHORT_VIDEO_CLEANED_SIZE;
    public static final String KEY_TOTAL_CLEANED_SIZE;

    /**
     * Fails through Preconditions before building anything if activity is null.
     */
    public final void launchSpecialClean(Activity activity) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // With SINGLE_TOP and CLEAR_TOP, an existing SpecialCleanActivity in the task has the
        // activities above it finished and receives this intent through onNewIntent instead of a
        // second copy being created.
        Intent intent = new Intent(activity, SpecialCleanActivity.class).addFlags(
                Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // addFlags returns the Intent it was called on, so this check covers the intent built just
        // above.
        Preconditions.requireNotNullMessage(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The extra is the int 0, stored under a key that StringDecoder.decode produces at call
        // time.
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        activity.startActivity(intent);
    }

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});

        // Assigned once in the static initializer, so every value is fixed when the class first
        // loads and before INSTANCE exists.
        STORE_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_WX_JUNK_SIZE = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_QQ_JUNK_SIZE = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_SHORT_VIDEO_JUNK_SIZE = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_WX_CLEANED_SIZE = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_QQ_CLEANED_SIZE = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_SHORT_VIDEO_CLEANED_SIZE = StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_TOTAL_CLEANED_SIZE = StringDecoder.decode(new byte[]{}, new byte[]{});

        INSTANCE = new SpecialCleanLauncher();
    }
}
