/*
 * Builds and publishes the app's dynamic launcher shortcuts. addShortcuts asks createShortcut for
 * one ShortcutInfo per feature key and hands the whole list to ShortcutManager in a single call.
 * createShortcut picks the icon, ID, label and intent extras for a key and wraps an intent aimed
 * at MainActivity. The key and ID constants are shared by both methods and are assigned during
 * static initialisation, before either method can run.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

import com.oh.app.R;
import com.oh.app.main.MainActivity;

import java.util.ArrayList;

/**
 * Creates dynamic app launcher shortcuts for key features on Android 7.1+.
 *
 * <p>Shortcuts are published via {@link #addShortcuts()}. Each shortcut is built via
 * {@link #createShortcut(Context, String)}, which opens {@link MainActivity} for the chosen feature.
 */
public final class ShortcutHelper {

    static {
        // Decoded values that are not kept.
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Feature keys select a branch in createShortcut. They are matched with equals, so callers
     * must pass one of these values for a shortcut to get a real ID and label.
     */
    public static final String JUNK_CLEAN_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CPU_COOLER_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    static {
        // Decoded values that are not kept.
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static final String PHONE_BOOST_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SECURITY_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Shortcut IDs are what the launcher stores. Republishing with an ID that already exists
     * updates that shortcut rather than adding a second one.
     */
    public static final String JUNK_CLEAN_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PHONE_BOOST_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String CPU_COOLER_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SECURITY_ID = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Publishes dynamic shortcuts for the key features on Android 7.1+.
     *
     * <p>No-op on older devices or if the app context is not valid; failures while publishing are ignored.
     */
    public static final void addShortcuts() {
        // ShortcutManager and ShortcutInfo only exist from API 25, so nothing below this check
        // runs on lower levels.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            Context appContext = BaseApplication.appContext;
            if (ContextChecks.isValid(appContext)) {
                ShortcutManager shortcutManager = appContext.getSystemService(ShortcutManager.class);
                try {
                    // All four shortcuts are built before anything is published. If any
                    // createShortcut call throws, the catch below skips addDynamicShortcuts, and
                    // none from this call are added.
                    ArrayList<ShortcutInfo> dynamicShortcuts = new ArrayList<>();
                    Preconditions.requireNotNullMessage(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    dynamicShortcuts.add(createShortcut(appContext, JUNK_CLEAN_KEY));
                    dynamicShortcuts.add(createShortcut(appContext, SECURITY_KEY));
                    dynamicShortcuts.add(createShortcut(appContext, CPU_COOLER_KEY));
                    dynamicShortcuts.add(createShortcut(appContext, PHONE_BOOST_KEY));
                    // The boolean result of this batched call is discarded, so an update the
                    // manager declines is not reported to callers.
                    shortcutManager.addDynamicShortcuts(dynamicShortcuts);
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Creates a {@link ShortcutInfo} for the given key representing one of the feature entry points.
     *
     * <p>The shortcut opens the app with the feature's action and extra. Shortcut IDs, labels and icons
     * are determined by the target feature; an unknown key yields an empty ID and label.
     */
    public static final ShortcutInfo createShortcut(Context context, String key) {
        // Fallback values for an unmatched key: icon 0 and empty ID and label go straight to the
        // builder.
        int icon = 0;
        String shortcutId = "";
        String label = "";
        String source;
        Intent launchIntent = new Intent(context, MainActivity.class);
        launchIntent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // NEW_TASK lets the launcher start the activity outside an existing task. CLEAR_TOP with
        // SINGLE_TOP brings an existing MainActivity to the front and delivers this intent to it
        // instead of stacking a new instance.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // The hash only narrows the candidate, and each branch still checks equals. A different
        // string whose hash collides with a key's hash therefore falls through to the fallback
        // values.
        int i = key.hashCode();
        if (i != -884479701) {
            if (i != 760811897) {
                if (i != 961477167) {
                    // This branch builds and returns its own ShortcutInfo. The other three
                    // branches only set the fields and fall through to the shared build at the
                    // end.
                    if (i == -1253541095 && key.equals(PHONE_BOOST_KEY)) {
                        icon = R.drawable.svg_pin_shortcut_phone_boost;
                        shortcutId = PHONE_BOOST_ID;
                        label = StringDecoder.decode(new byte[]{}, new byte[]{});
                        launchIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        source = StringDecoder.decode(new byte[]{}, new byte[]{});
                        // Each branch tags the intent through DensityUtils.addExtraFlag after
                        // adding its feature extra, so both travel together in the shortcut's
                        // intent.
                        DensityUtils.addExtraFlag(launchIntent, source);
                        ShortcutInfo info = new ShortcutInfo.Builder(context, shortcutId).setShortLabel(label).setLongLabel(label).setIcon(Icon.createWithResource(context, icon)).setIntent(launchIntent).build();
                        Preconditions.requireNotNullMessage(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return info;
                    }
                } else if (key.equals(CPU_COOLER_KEY)) {
                    icon = R.drawable.svg_pin_shortcut_cpu_cooler;
                    shortcutId = CPU_COOLER_ID;
                    label = StringDecoder.decode(new byte[]{}, new byte[]{});
                    launchIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    source = StringDecoder.decode(new byte[]{}, new byte[]{});
                    DensityUtils.addExtraFlag(launchIntent, source);
                }
            } else if (key.equals(SECURITY_KEY)) {
                icon = R.drawable.svg_pin_shortcut_security;
                shortcutId = SECURITY_ID;
                label = StringDecoder.decode(new byte[]{}, new byte[]{});
                launchIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                source = StringDecoder.decode(new byte[]{}, new byte[]{});
                DensityUtils.addExtraFlag(launchIntent, source);
            }
        } else if (key.equals(JUNK_CLEAN_KEY)) {
            icon = R.drawable.svg_pin_shortcut_junk_clean;
            shortcutId = JUNK_CLEAN_ID;
            label = StringDecoder.decode(new byte[]{}, new byte[]{});
            launchIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            source = StringDecoder.decode(new byte[]{}, new byte[]{});
            DensityUtils.addExtraFlag(launchIntent, source);
        }
        // This is the shared build for the three non-returning branches and for unmatched keys.
        // The short and long labels both receive the same text.
        ShortcutInfo info = new ShortcutInfo.Builder(context, shortcutId).setShortLabel(label).setLongLabel(label).setIcon(Icon.createWithResource(context, icon)).setIntent(launchIntent).build();
        Preconditions.requireNotNullMessage(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return info;
    }
}
