/*
 * Activity base that may open the lock screen on each start and closes itself if that screen comes
 * back cancelled. The lock screen opens only when the cached launch value differs from lastState
 * and the app list and permission checks all pass. Setting skipStart suppresses this for one
 * start.
 */
package nc.renaelcrepus.appcache;

import android.annotation.SuppressLint;
import android.content.Intent;

import com.oh.app.modules.applock.lockscreen.LockSelfActivity;

import java.util.LinkedHashMap;

@SuppressLint("Registered")
public class LockGuardActivity extends LinkedStateActivity {

    /**
     * The next onStart consumes this flag and resets it, so only one start is skipped.
     */
    public boolean skipStart;
    /**
     * Shared by all instances and compared with the cached launch value; this class reads it but
     * never writes it.
     */
    public static int lastState = -1;

    public LockGuardActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.skipStart) {
            this.skipStart = false;
        } else {
            int cachedValue = LaunchCountProvider.getCachedValue();
            // The conditions are evaluated left to right, so the permission checks run only when
            // the value differs and the app list state is valid.
            if (cachedValue != lastState && AppList.hasValidState() && UsageAccessChecker.checkAutoStartPermission() && UsageAccessChecker.isOverlayOpAllowed()) {

                // FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP
                Intent tokeStartFromActionToMain = new Intent(this, LockSelfActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Preconditions.requireNotNullMessage(tokeStartFromActionToMain, StringDecoder.decode(new byte[]{-67, 67, -128, 72, -102, 89, -36, 89, -100, 68, -121, 1, -44, 97, -101, 78, -97, 126, -111, 65, -110, 108, -105, 89, 22, -83, 82, 3, -78, 97, -75, 106, -85, 108, -73, 121, -67, 123, -67, 121, -83, 114, -73, 97, -79, 108, -90, 114, -96, 98, -92, 4}, new byte[]{-12, 45}));
                // Request code 301 is matched in onActivityResult to recognise the lock screen's
                // answer.
                startActivityForResult(tokeStartFromActionToMain, 301);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leave when the lock screen was cancelled
        if (requestCode == 301 && resultCode == 0) {
            // Any other result code, or a different request, leaves the activity open.
            finish();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
