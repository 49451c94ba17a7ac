/*
 * Runs a process-wide app lock monitor whose state lives entirely in static fields shared by the
 * singleton, the listeners and the static initializer. start registers a screen receiver and a
 * top-app listener with TopAppManager, and stop unregisters both and clears the whitelists, the
 * color cache and the stored package entries; the started flag makes repeated calls no-ops. Each
 * foreground change goes through topAppListener, which runs a chain of checks and ends in either
 * AppColorCache.reload or, for an app with a non-empty label, setPackageInfo. lockMode 1 keeps a
 * delimited package list plus a per-package counter in prefs, and mode 2 keeps a single stored
 * package. stateListener starts or stops monitoring when the access state it listens to changes.
 */
package nc.renaelcrepus.appcache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.oh.app.R;
import com.oh.app.main.MainActivity;

import nc.renaelcrepus.eeb.moc.ColorExtractor;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AppLockManager {

    /**
     * Singleton holder; the instance methods read and write only the static fields, so there is
     * one shared state per process.
     */
    public static final AppLockManager INSTANCE;
    /**
     * Set by setSuppressed and cleared by clearSuppress; while true, a granted-access event in
     * stateListener adds a temporary whitelist entry that lasts 6000 ms.
     */
    public static final AtomicBoolean suppressRelaunch;
    /**
     * Guards start and stop so that a second start, or a stop without a start, returns without
     * registering or unregistering anything twice.
     */
    public static final AtomicBoolean started;
    /**
     * Becomes true only after stateListener has been registered, so that registerTopAppListener
     * adds it at most once.
     */
    public static final AtomicBoolean initialized;
    /**
     * Packages that topAppListener sends straight to reload; writes go through the synchronized
     * add and remove methods.
     */
    public static final HashSet<String> temporaryWhitelist;
    /**
     * Packages that are passed over only while isPhoneBusy is true; start refills it with one
     * entry and stop empties it.
     */
    public static final ArrayList<String> whitelist;
    /**
     * Store opened once in the static initializer; it holds the mode-1 list, the per-package
     * counters keyed by package name and the mode-2 package.
     */
    public static ContentObservers prefs;
    /**
     * One-shot entry: the next matching foreground package is reloaded and this is reset to "".
     */
    public static String pendingPackage;
    /**
     * One-shot entry compared against the lowercased foreground package; on a match it is reset to
     * "".
     */
    public static String currentPackage;
    /**
     * 1 selects the list mode and 2 the single-package mode; any other value skips the
     * mode-specific step in topAppListener and makes addToWhitelist do nothing.
     */
    public static int lockMode;
    public static final Handler mainHandler;
    /**
     * A hint toast is shown only while a package's counter is below this; it stays 0 until start
     * sets it to 5.
     */
    public static int maxToastCount;
    /**
     * Null while stopped, which isPhoneBusy reads as busy.
     */
    public static TelephonyManager telephonyManager;

    public static final TopAppManager.TopAppListener topAppListener;
    public static final BroadcastReceiver screenReceiver;
    public static final AppOpsUsageChecker.AccessListener stateListener;

    /**
     * Static target for the method reference that catchStopSafely posts to mainHandler.
     */
    public static final void stopMonitor() {
        AppLockManager.INSTANCE.stop();
    }

    /**
     * Runs from the delayed post made in setSuppressed.
     */
    public static final void clearSuppress() {
        AppLockManager.suppressRelaunch.set(false);
    }

    public static final void startMonitor() {
        AppLockManager.INSTANCE.start();
    }

    /**
     * Undoes start: it clears the flag and whitelist, stops the monitor, removes the listener and
     * the receiver, hides and drops the lock window, then deletes the stored per-package entries.
     */
    public final void stop() {
        StringDecoder.decode(new byte[0], new byte[0]);
        StringDecoder.decode(new byte[0], new byte[0]);

        if (!AppLockManager.started.get()) {
            StringDecoder.decode(new byte[0], new byte[0]);
            StringDecoder.decode(new byte[0], new byte[0]);
            return;
        }
        AppLockManager.started.set(false);
        AppList.setActive(false);

        // Once telephonyManager is null, isPhoneBusy returns true until the next start.
        AppLockManager.whitelist.clear();
        AppLockManager.telephonyManager = null;

        String name = AppLockManager.class.getName();
        Preconditions.requireNotNullMessage(name, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.requireNotNullParameter(name, "uniqueString");
        // Uses the same class-name key that start passes to startMonitor, so the two calls pair
        // up.
        TopAppManager.instance.stopMonitor(name);

        Preconditions.requireNotNullParameter(AppLockManager.topAppListener, "topAppFastListener");
        // Removes the exact listener instance that start added.
        TopAppManager.listeners.remove(AppLockManager.topAppListener);

        // Android throws IllegalArgumentException for a receiver that is not registered; the
        // started guard above keeps this call paired with the register in start.
        BaseApplication.appContext.unregisterReceiver(AppLockManager.screenReceiver);
        StringDecoder.decode(new byte[0], new byte[0]);
        StringDecoder.decode(new byte[0], new byte[0]);
        LockAppWindow lockWindow = AppColorCache.loader;
        if (lockWindow != null) {
            lockWindow.hide();
            if (lockWindow.lockAppView == null) {
                throw null;
            }
            AppColorCache.loader = null;
        }
        // Cached colors are dropped so a later start begins empty.
        AppColorCache.colorCache.clear();

        AppLockManager.temporaryWhitelist.clear();
        AppLockManager.prefs.remove(StringDecoder.decode(new byte[0], new byte[0]));

        String storedPackageNames = AppLockManager.prefs.getString(StringDecoder.decode(new byte[0], new byte[0]), "");
        Preconditions.requireNotNullObject(storedPackageNames);

        // The string is split on the stored separator and copied into a new list before the loop
        // that changes prefs; for a stored value "a<sep>b" the loop removes the keys a and b.
        List<String> splitPackageList = StringUtils.split(storedPackageNames, new String[]{StringDecoder.decode(new byte[0], new byte[0])}, false, 0, 6);
        ArrayList<String> packageList = new ArrayList<>(splitPackageList);

        for (String packageName : packageList) {
            ContentObservers contentObservers = AppLockManager.prefs;
            Preconditions.requireNotNullMessage(packageName, StringDecoder.decode(new byte[0], new byte[0]));
            // Each listed name is removed as a key, which is how the counters written with
            // putInt(packageName, …) are keyed.
            contentObservers.remove(packageName);
        }

        AppLockManager.prefs.remove(StringDecoder.decode(new byte[0], new byte[0]));
        StringDecoder.decode(new byte[0], new byte[0]);
        StringDecoder.decode(new byte[0], new byte[0]);
    }

    /**
     * Returns at once if already started; otherwise it sets up state in order: flag, timestamp,
     * mode, toast limit, whitelist, telephony, color cache callback, screen receiver, then the
     * top-app listener and monitor.
     */
    public final void start() {
        StringDecoder.decode(new byte[0], new byte[0]);
        StringDecoder.decode(new byte[0], new byte[0]);

        if (AppLockManager.started.get()) {
            StringDecoder.decode(new byte[0], new byte[0]);
            StringDecoder.decode(new byte[0], new byte[0]);
            return;
        }

        AppLockManager.started.set(true);
        AppList.setActive(true);

        // 0 means no timestamp has been stored, so only the first start records the current time.
        if (AppList.getTimestamp() == 0L) {
            AppList.setTimestamp(System.currentTimeMillis());
        }

        // The in-memory lockMode is replaced on every start, overriding both the default 2 and any
        // value set through setLockMode.
        AppLockManager.lockMode = AppList.getVersion();
        AppLockManager.maxToastCount = 5;

        AppLockManager.whitelist.clear();
        AppLockManager.whitelist.add(StringDecoder.decode(new byte[0], new byte[0]));

        Object systemService = BaseApplication.appContext.getSystemService(StringDecoder.decode(new byte[0], new byte[0]));
        // A missing system service ends start with a NullPointerException after started has
        // already been set to true.
        if (systemService == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[0], new byte[0]));
        }
        AppLockManager.telephonyManager = (TelephonyManager) systemService;

        AppColorCache.INSTANCE.init();
        // The callback routes color updates back into addToWhitelist on this class.
        AppColorCache.INSTANCE.setCallback(new AppLockCallback());

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(StringDecoder.decode(new byte[0], new byte[0]));
        intentFilter.addAction(StringDecoder.decode(new byte[0], new byte[0]));
        intentFilter.addAction(StringDecoder.decode(new byte[0], new byte[0]));

        // The receiver must be registered here for the unregister in stop to succeed.
        BaseApplication.appContext.registerReceiver(AppLockManager.screenReceiver, intentFilter);

        Preconditions.requireNotNullParameter(AppLockManager.topAppListener, "topAppFastListener");
        TopAppManager.listeners.add(AppLockManager.topAppListener);
        String name = AppLockManager.class.getName();
        Preconditions.requireNotNullMessage(name, StringDecoder.decode(new byte[0], new byte[0]));
        // The class name is the key that stop later hands to stopMonitor.
        TopAppManager.instance.startMonitor(100L, name);
        StringDecoder.decode(new byte[0], new byte[0]);
        StringDecoder.decode(new byte[0], new byte[0]);
    }

    /**
     * synchronized on INSTANCE, so add and remove on the HashSet do not run at the same time.
     */
    public final synchronized void addTemporaryWhitelist(String packageName) {
        Preconditions.requireNotNullParameter(packageName, StringDecoder.decode(new byte[0], new byte[0]));

        AppLockManager.temporaryWhitelist.add(packageName);
    }

    public final synchronized void removeTemporaryWhitelist(String packageName) {
        Preconditions.requireNotNullParameter(packageName, StringDecoder.decode(new byte[0], new byte[0]));

        AppLockManager.temporaryWhitelist.remove(packageName);
    }

    /**
     * In mode 1 it appends the package to the stored delimited list and resets its counter to 0;
     * in mode 2 it replaces the single stored package; in other modes it does nothing.
     */
    public final void addToWhitelist(String packageName) {
        Preconditions.requireNotNullParameter(packageName, StringDecoder.decode(new byte[0], new byte[0]));

        switch (AppLockManager.lockMode) {
            case 1: {
                String packageNames = AppLockManager.prefs.getString(StringDecoder.decode(new byte[0], new byte[0]), "");
                Preconditions.requireNotNullObject(packageNames);
                List<String> split = StringUtils.split(packageNames, new String[]{StringDecoder.decode(new byte[0], new byte[0])}, false, 0, 6);
                ArrayList<String> packageList = new ArrayList<>(split);
                // A duplicate leaves both the list and the existing counter untouched: with list
                // [a], adding b gives [a, b] and counter b = 0, while adding a again changes
                // nothing.
                if (!packageList.contains(packageName)) {
                    packageList.add(packageName);
                    String key = StringDecoder.decode(new byte[0], new byte[0]);
                    // The list is joined back with the separator and written in full, replacing
                    // the previous string.
                    String joined = TextUtils.join(StringDecoder.decode(new byte[0], new byte[0]), packageList);
                    Preconditions.requireNotNullMessage(joined, StringDecoder.decode(new byte[0], new byte[0]));
                    AppLockManager.prefs.putString(key, joined);
                    AppLockManager.prefs.putInt(packageName, 0);
                }
                break;
            }
            case 2: {
                AppLockManager.prefs.putString(StringDecoder.decode(new byte[0], new byte[0]), packageName);
                break;
            }
        }
    }

    /**
     * Only sets the in-memory mode, which the next start overwrites from AppList.getVersion(); it
     * then clears stored strings and deletes the listed per-package counters.
     */
    public final void setLockMode(int mode) {
        AppLockManager.lockMode = mode;

        AppLockManager.prefs.putString(StringDecoder.decode(new byte[0], new byte[0]), "");

        String storedPackageNames = AppLockManager.prefs.getString(StringDecoder.decode(new byte[0], new byte[0]), "");
        Preconditions.requireNotNullObject(storedPackageNames);

        List<String> splitPackageList = StringUtils.split(storedPackageNames, new String[]{StringDecoder.decode(new byte[0], new byte[0])}, false, 0, 6);
        ArrayList<String> packageList = new ArrayList<>(splitPackageList);

        for (String packageName : packageList) {
            ContentObservers contentObservers = AppLockManager.prefs;
            Preconditions.requireNotNullMessage(packageName, StringDecoder.decode(new byte[0], new byte[0]));
            contentObservers.remove(packageName);
        }

        AppLockManager.prefs.putString(StringDecoder.decode(new byte[0], new byte[0]), "");
    }

    public final boolean isPhoneBusy() {
        // Call state 0 is TelephonyManager.CALL_STATE_IDLE, so ringing, an active call or no
        // manager at all count as busy.
        return !(AppLockManager.telephonyManager != null && AppLockManager.telephonyManager.getCallState() == 0);
    }

    /**
     * true sets the flag and posts clearSuppress 250000 ms later; false clears it at once but does
     * not remove earlier posts, so an older delayed clear can reset a newer true sooner than
     * 250000 ms after it.
     */
    public final void setSuppressed(boolean suppressed) {
        if (suppressed) {
            AppLockManager.suppressRelaunch.set(true);
            AppLockManager.mainHandler.postDelayed(AppLockManager::clearSuppress, 250000L);
        } else {
            AppLockManager.suppressRelaunch.set(false);
        }
    }

    /**
     * Read once by topAppListener, which clears it after the first match.
     */
    public final void setCurrentPackage(String packageName) {
        Preconditions.requireNotNullParameter(packageName, StringDecoder.decode(new byte[0], new byte[0]));
        AppLockManager.currentPackage = packageName;
    }

    /**
     * A later call overwrites any value not yet consumed by topAppListener.
     */
    public final void setPendingPackage(String packageName) {
        Preconditions.requireNotNullParameter(packageName, StringDecoder.decode(new byte[0], new byte[0]));
        AppLockManager.pendingPackage = packageName;
    }

    public final boolean isRunning() {
        return AppLockManager.started.get();
    }

    /**
     * The screen-off branch goes through the static stopMonitor, so stop runs later on the main
     * looper rather than on the calling thread.
     */
    public final void catchStopSafely() {
        StringDecoder.decode(new byte[0], new byte[0]);
        StringDecoder.decode(new byte[0], new byte[0]);

        // Runs directly or hands the call to the main handler
        if (DensityUtils.isScreenOn()) {
            stop();
        } else {
            AppLockManager.mainHandler.post(AppLockManager::stopMonitor);
        }
    }

    /**
     * Same branching as catchStopSafely, posting the static startMonitor when the screen is off.
     */
    public final void startSafely() {
        StringDecoder.decode(new byte[0], new byte[0]);
        Preconditions.concatMessage(StringDecoder.decode(new byte[0], new byte[0]), DensityUtils.isScreenOn());

        if (DensityUtils.isScreenOn()) {
            start();
        } else {
            AppLockManager.mainHandler.post(AppLockManager::startMonitor);
        }
    }

    /**
     * Registers stateListener with AppOpsUsageChecker, using mainHandler for its callbacks; if
     * isAutoStartDenied is false nothing is registered and initialized stays false, so a later
     * call can try again.
     */
    public final void registerTopAppListener() {
        if (AppLockManager.initialized.get()) {
            return;
        }

        if (UsageAccessChecker.isAutoStartDenied()) {
            AppOpsUsageChecker.INSTANCE.addListener(stateListener, AppLockManager.mainHandler);
            AppLockManager.initialized.set(true);
            StringDecoder.decode(new byte[0], new byte[0]);
            StringDecoder.decode(new byte[0], new byte[0]);
        }
    }

    static {

        // The fields are assigned before the listeners and before the start logic at the end of
        // this block, which reads several of them.
        INSTANCE = new AppLockManager();

        suppressRelaunch = new AtomicBoolean();

        started = new AtomicBoolean();

        initialized = new AtomicBoolean();

        temporaryWhitelist = new HashSet<>();

        whitelist = new ArrayList<>();

        // Opened once per process and shared by every method that reads or writes prefs.
        prefs = ContentObservers.factory.openSingleProcess(StringDecoder.decode(new byte[0], new byte[0]));

        pendingPackage = "";

        currentPackage = "";

        // Default mode until start reads it from AppList.getVersion().
        lockMode = 2;

        // Main-looper handler used for posted start and stop, suppress expiry, temporary-whitelist
        // expiry and stateListener callbacks.
        mainHandler = new Handler(Looper.getMainLooper());

        // Runs on each foreground change and stops at the first check that applies; most exits
        // call reload, and only an app that reaches the end with a non-empty label gets
        // setPackageInfo.
        topAppListener = new TopAppManager.TopAppListener() {
            @Override
            public void onTopAppChanged(String packageName, String activityName) {
                Preconditions.requireNotNullParameter(packageName, StringDecoder.decode(new byte[0], new byte[0]));
                Preconditions.requireNotNullParameter(activityName, StringDecoder.decode(new byte[0], new byte[0]));

                String pkg;

                // A package accepted by isExempt, or an aliased one whose activity matches,
                // continues under a replacement name; an aliased package whose activity does not
                // match is ignored without any call.
                if (ColorExtractor.isExempt(packageName)) {
                    packageName = StringDecoder.decode(new byte[0], new byte[0]);
                } else if (ColorExtractor.hasAlias(packageName)) {
                    if (!ColorExtractor.isAliasMatch(packageName, activityName)) {
                        return;
                    }

                    packageName = StringDecoder.decode(new byte[0], new byte[0]);
                }

                StringDecoder.decode(new byte[0], new byte[0]);
                Preconditions.concatMessage(StringDecoder.decode(new byte[0], new byte[0]), packageName);

                // An empty name goes straight to reload, skipping the mode and whitelist checks.
                if ((packageName.length() == 0) == true) {
                    StringDecoder.decode(new byte[0], new byte[0]);
                    StringDecoder.decode(new byte[0], new byte[0]);
                    AppColorCache.INSTANCE.reload(packageName);
                    return;
                }

                // The mode step runs before the general checks; values other than 1 and 2 fall
                // through to them.
                switch (AppLockManager.lockMode) {
                    default: {
                        break;
                    }
                    case 1: {
                        String string = AppLockManager.prefs.getString(StringDecoder.decode(new byte[0], new byte[0]), "");
                        // A null stored value is treated as "".
                        if (StringUtils.contains(string == null ? "" : string, packageName, false, 2)) {
                            int i = AppLockManager.prefs.getInt(packageName, 0);
                            // With maxToastCount 5, the counter values 0 to 4 show the toast, so
                            // only the first five visits see it; the counter keeps rising
                            // afterward.
                            if (i < AppLockManager.maxToastCount) {
                                Toast toast = new Toast(BaseApplication.appContext);
                                View view = View.inflate(BaseApplication.appContext, R.layout.toast_hint_lock_after_screen_off, null);
                                toast.setView(view);
                                // Duration 1 is Toast.LENGTH_LONG.
                                toast.setDuration(1);
                                toast.show();
                            }
                            AppLockManager.prefs.putInt(packageName, i + 1);
                            AppColorCache.INSTANCE.reload(packageName);
                            StringDecoder.decode(new byte[0], new byte[0]);
                            StringDecoder.decode(new byte[0], new byte[0]);
                            return;
                        }
                        break;
                    }
                    case 2: {
                        // A match with the single stored package is reloaded; any other foreground
                        // package clears the stored value, so that package is honoured only until
                        // some other package comes to the front.
                        if (TextUtils.equals(AppLockManager.prefs.getString(StringDecoder.decode(new byte[0], new byte[0]), ""), packageName)) {
                            AppColorCache.INSTANCE.reload(packageName);
                            StringDecoder.decode(new byte[0], new byte[0]);
                            StringDecoder.decode(new byte[0], new byte[0]);
                            return;
                        }

                        AppLockManager.prefs.putString(StringDecoder.decode(new byte[0], new byte[0]), "");
                        break;
                    }
                }

                // Packages not cached by AppList are reloaded without any further checks.
                if (!AppList.isCached(packageName)) {
                    AppColorCache.INSTANCE.reload(packageName);
                    StringDecoder.decode(new byte[0], new byte[0]);
                    StringDecoder.decode(new byte[0], new byte[0]);
                    return;
                }

                // One named package passes only while isOverlayOpAllowed is true; otherwise it
                // continues through the remaining checks.
                if (TextUtils.equals(packageName,
                        StringDecoder.decode(new byte[0], new byte[0]))) {
                    if (UsageAccessChecker.isOverlayOpAllowed()) {
                        StringDecoder.decode(new byte[0], new byte[0]);
                        StringDecoder.decode(new byte[0], new byte[0]);
                        AppColorCache.INSTANCE.reload(packageName);
                        return;
                    }
                }

                if (TextUtils.equals(packageName, AppLockManager.pendingPackage)) {
                    // Clearing before reload makes the pending entry count for a single foreground
                    // event.
                    AppLockManager.pendingPackage = "";

                    StringDecoder.decode(new byte[0], new byte[0]);
                    StringDecoder.decode(new byte[0], new byte[0]);
                    AppColorCache.INSTANCE.reload(packageName);
                    return;
                }

                if (AppLockManager.currentPackage.length() > 0) {
                    // The lowercased name is what gets matched, and a match resets currentPackage
                    // so that it applies once.
                    pkg = packageName.toLowerCase();

                    Preconditions.requireNotNullMessage(pkg, StringDecoder.decode(new byte[0], new byte[0]));

                    if (StringUtils.contains(pkg, AppLockManager.currentPackage, false, 2)) {
                        AppLockManager.currentPackage = "";

                        StringDecoder.decode(new byte[0], new byte[0]);
                        StringDecoder.decode(new byte[0], new byte[0]);
                        AppColorCache.INSTANCE.reload(packageName);
                        return;
                    }
                }

                if (AppLockManager.temporaryWhitelist.contains(packageName)) {
                    StringDecoder.decode(new byte[0], new byte[0]);
                    StringDecoder.decode(new byte[0], new byte[0]);
                    AppColorCache.INSTANCE.reload(packageName);
                    return;
                }

                // The fixed whitelist matters only during a call or while no telephony manager is
                // set.
                if (AppLockManager.INSTANCE.isPhoneBusy() && AppLockManager.whitelist.contains(packageName)) {
                    StringDecoder.decode(new byte[0], new byte[0]);
                    StringDecoder.decode(new byte[0], new byte[0]);
                    AppColorCache.INSTANCE.reload(packageName);
                    return;
                }

                // Two named packages get fixed labels; all others are looked up, and a package
                // with no ApplicationInfo is reloaded.
                if (TextUtils.equals(packageName,
                        StringDecoder.decode(new byte[0], new byte[0]))) {
                    pkg = StringDecoder.decode(new byte[0], new byte[0]);
                } else if (TextUtils.equals(packageName,
                        StringDecoder.decode(new byte[0], new byte[0]))) {
                    pkg = StringDecoder.decode(new byte[0], new byte[0]);
                } else {
                    ApplicationInfo appInfo = AppLabelProvider.instance.getAppInfo(packageName);
                    if (appInfo == null) {
                        StringDecoder.decode(new byte[0], new byte[0]);
                        StringDecoder.decode(new byte[0], new byte[0]);
                        AppColorCache.INSTANCE.reload(packageName);
                        return;
                    }

                    pkg = AppLabelProvider.instance.getAppLabel(appInfo);
                }

                // A null or empty label falls through to reload instead of setPackageInfo.
                if (pkg != null && pkg.length() != 0) {
                    StringDecoder.decode(new byte[0], new byte[0]);
                    StringDecoder.decode(new byte[0], new byte[0]);
                    AppColorCache.INSTANCE.setPackageInfo(pkg, packageName);
                    return;
                }

                StringDecoder.decode(new byte[0], new byte[0]);
                StringDecoder.decode(new byte[0], new byte[0]);
                AppColorCache.INSTANCE.reload(packageName);
            }
        };

        // Handles the three actions registered in start: the first is ignored, the second
        // re-checks the current top package, and the third clears the mode-specific stored state.
        screenReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Null intents and intents without an action are ignored.
                if (intent == null) {
                    return;
                }

                if (intent.getAction() == null) {
                    return;
                }

                if (Preconditions.areEqual(intent.getAction(),
                        StringDecoder.decode(new byte[0], new byte[0]))) {
                    StringDecoder.decode(new byte[0], new byte[0]);
                    StringDecoder.decode(new byte[0], new byte[0]);
                    return;
                }

                if (Preconditions.areEqual(intent.getAction(),
                        StringDecoder.decode(new byte[0], new byte[0]))) {
                    // Uses the package TopAppManager reports as on top instead of an event
                    // argument, and skips the temporary-whitelist, pending and current-package
                    // checks that topAppListener applies.
                    String s = TopAppManager.instance.getTopPackage();

                    if (TextUtils.isEmpty(s)) {
                        StringDecoder.decode(new byte[0], new byte[0]);
                        StringDecoder.decode(new byte[0], new byte[0]);
                        return;
                    }

                    if (!AppList.isCached(s)) {
                        StringDecoder.decode(new byte[0], new byte[0]);
                        StringDecoder.decode(new byte[0], new byte[0]);
                        return;
                    }

                    if (AppLockManager.INSTANCE.isPhoneBusy() && AppLockManager.whitelist.contains(s)) {
                        StringDecoder.decode(new byte[0], new byte[0]);
                        StringDecoder.decode(new byte[0], new byte[0]);
                        return;
                    }

                    ApplicationInfo appInfo = AppLabelProvider.instance.getAppInfo(s);
                    if (appInfo == null) {
                        StringDecoder.decode(new byte[0], new byte[0]);
                        StringDecoder.decode(new byte[0], new byte[0]);
                        return;
                    }

                    String appLabel = AppLabelProvider.instance.getAppLabel(appInfo);
                    // The condition is true when the label is null or empty, and then nothing is
                    // stored.
                    if (((appLabel != null) && (appLabel.length() != 0) ? false : true) != false) {
                        StringDecoder.decode(new byte[0], new byte[0]);
                        StringDecoder.decode(new byte[0], new byte[0]);
                        return;
                    }

                    StringDecoder.decode(new byte[0], new byte[0]);
                    StringDecoder.decode(new byte[0], new byte[0]);
                    AppColorCache.INSTANCE.setPackageInfo(appLabel, s);
                } else if (Preconditions.areEqual(intent.getAction(),
                        StringDecoder.decode(new byte[0], new byte[0]))) {
                    StringDecoder.decode(new byte[0], new byte[0]);
                    StringDecoder.decode(new byte[0], new byte[0]);

                    // Mode 1 deletes the counter of each listed package and empties the list; mode
                    // 2 empties the single stored package; any other mode returns without changes.
                    switch (AppLockManager.lockMode) {
                        default:
                            return;
                        case 1: {
                            String string = AppLockManager.prefs.getString(StringDecoder.decode(new byte[0], new byte[0]), "");
                            Preconditions.requireNotNullObject(string);

                            List<String> split = StringUtils.split(string, new String[]{StringDecoder.decode(new byte[0], new byte[0])}, false, 0, 6);

                            for (String pkg : new ArrayList<>(split)) {
                                ContentObservers contentObservers = AppLockManager.prefs;
                                Preconditions.requireNotNullMessage(pkg, StringDecoder.decode(new byte[0], new byte[0]));
                                contentObservers.remove(pkg);
                            }

                            AppLockManager.prefs.putString(StringDecoder.decode(new byte[0], new byte[0]), "");
                            break;
                        }
                        case 2: {
                            AppLockManager.prefs.putString(StringDecoder.decode(new byte[0], new byte[0]), "");
                            break;
                        }
                    }
                }
            }
        };

        // Granted access starts monitoring, records a flag in a separate store and brings the main
        // activity forward; a revocation stops monitoring.
        stateListener = new AppOpsUsageChecker.AccessListener() {
            @Override
            public void onAccessChanged(boolean granted) {
                StringDecoder.decode(new byte[0], new byte[0]);
                Preconditions.concatMessage(StringDecoder.decode(new byte[0], new byte[0]), granted);

                if (granted) {
                    AppLockManager.INSTANCE.startSafely();

                    // Locked on AppList.class so that this write is serialized with other code
                    // locking that class.
                    synchronized (AppList.class) {
                        ContentObservers.factory.openSingleProcess(StringDecoder.decode(new byte[0], new byte[0]))
                                .putBoolean(StringDecoder.decode(new byte[0], new byte[0]), true);
                    }

                    // The temporary entry is removed by a delayed post 6000 ms later, regardless
                    // of what else changes in that time.
                    if (AppLockManager.suppressRelaunch.get()) {
                        AppLockManager.INSTANCE.addTemporaryWhitelist(StringDecoder.decode(new byte[0], new byte[0]));
                        AppLockManager.mainHandler.postDelayed(() -> AppLockManager.INSTANCE.removeTemporaryWhitelist(StringDecoder.decode(new byte[0], new byte[0])),
                                6000L);
                    }

                    Intent intent = new Intent(BaseApplication.appContext, MainActivity.class);
                    DensityUtils.putLaunchExtra(intent, StringDecoder.decode(new byte[0], new byte[0]));
                    // NEW_TASK | CLEAR_TOP | SINGLE_TOP
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // Starting an activity from the application context needs
                    // FLAG_ACTIVITY_NEW_TASK, which the flags above include.
                    BaseApplication.appContext.startActivity(intent);
                    return;
                }

                // A denial goes through catchStopSafely, which stops now or posts the stop,
                // depending on the screen state.
                AppLockManager.INSTANCE.catchStopSafely();
            }
        };

        StringDecoder.decode(new byte[0], new byte[0]);
        StringDecoder.decode(new byte[0], new byte[0]);

        // When AppList holds a valid state with at least one entry, class loading itself sets
        // monitoring up, so BaseApplication.appContext must already be set before this class first
        // loads.
        if (AppList.hasValidState() && AppList.count() >= 1) {
            StringDecoder.decode(new byte[0], new byte[0]);
            StringDecoder.decode(new byte[0], new byte[0]);
            // stateListener is added only when isAutoStartDenied is true, and that same case skips
            // starting below, so one path waits for the listener to start monitoring and the other
            // starts at once without a listener.
            INSTANCE.registerTopAppListener();

            if (UsageAccessChecker.isAutoStartDenied()) {
                AppList.setActive(false);
                StringDecoder.decode(new byte[0], new byte[0]);
                StringDecoder.decode(new byte[0], new byte[0]);
            } else {
                INSTANCE.startSafely();
                StringDecoder.decode(new byte[0], new byte[0]);
                StringDecoder.decode(new byte[0], new byte[0]);
            }
        }
    }
}
