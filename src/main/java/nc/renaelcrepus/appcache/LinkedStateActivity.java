/*
 * Activity type extending BaseDialogActivity with no added behavior. The Registered lint check,
 * which flags activities missing from the manifest, is suppressed for it.
 */
package nc.renaelcrepus.appcache;

import android.annotation.SuppressLint;

import java.util.LinkedHashMap;

@SuppressLint("Registered")
public class LinkedStateActivity extends BaseDialogActivity {
    public LinkedStateActivity() {
        new LinkedHashMap<>();
    }
}
