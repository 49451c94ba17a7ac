/*
 * Runs the app's main screen: a ViewPager of fragments, a TabLayout whose tabs carry custom
 * MainTabView views, handling of incoming intents, and a two-step back-button exit. onCreate fills
 * the fragments SparseArray that MainPagerAdapter reads, then attaches TabSelectedListener to the
 * tabs. It passes the launch intent to handleIntent with newTask true, while onNewIntent passes
 * later intents with newTask false. A first back press may show a rate-limited alert action;
 * otherwise it shows a toast and arms exitPending for two seconds. A second press inside that
 * window resolves a group value from a config file, shows a full-screen overlay and finishes the
 * activity 1.8 seconds later.
 */
package com.oh.app.main;

import androidx.core.view.ViewPropertyAnimatorCompat;

import androidx.core.view.ViewCompat;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.R;
import com.oh.app.enter.EnterActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import nc.renaelcrepus.appcache.AlertAction;
import nc.renaelcrepus.appcache.AnimationScreen;
import nc.renaelcrepus.appcache.AudioHost;
import nc.renaelcrepus.appcache.BaseApplication;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.BaseFragment;
import nc.renaelcrepus.appcache.BaseHandler;
import nc.renaelcrepus.appcache.CipherStreams;
import nc.renaelcrepus.appcache.ContentObservers;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.EnterActivityLauncher;
import nc.renaelcrepus.appcache.ExternalAlertHelper;
import nc.renaelcrepus.appcache.HandleParams;
import nc.renaelcrepus.appcache.HomeFragment;
import nc.renaelcrepus.appcache.IntentActionHandler;
import nc.renaelcrepus.appcache.LaunchTracker;
import nc.renaelcrepus.appcache.MainTabView;
import nc.renaelcrepus.appcache.MessageLog;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.RemoteConfig;
import nc.renaelcrepus.appcache.ScanConstants;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.StringUtils;
import nc.renaelcrepus.appcache.TaskExecutor;
import nc.renaelcrepus.appcache.TransitionConstants;

import org.json.JSONObject;

public final class MainActivity extends BaseDialogActivity {

    /**
     * The "press back again" toast, kept so the second press can cancel it before the exit overlay
     * appears.
     */
    public Toast toast;
    /**
     * Assigned in onCreate; showGraphicsOverlay needs it set and uses its activity to remove the
     * dim view.
     */
    public StatusBarTint windowHelper;
    /**
     * Guards showGraphicsOverlay so the overlay and the graphics view are added at most once.
     */
    public boolean graphicsAdded;
    /**
     * True during the two-second window after a first back press; resetExitPending, posted on
     * handler, clears it.
     */
    public boolean exitPending;
    /**
     * Set when the exit path starts; later back presses then return at once, so the exit sequence
     * runs only once.
     */
    public boolean exiting;
    /**
     * Memo of findViewById results keyed by view id, filled by findCachedView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Page fragments keyed by position; MainPagerAdapter uses its size as the page count and its
     * entries as items.
     */
    public final SparseArray<BaseFragment> fragments = new SparseArray<>();
    /**
     * Posts the delayed callbacks that clear exitPending and finish the activity; it uses the
     * Looper of the thread that constructs the activity.
     */
    public final Handler handler = new Handler();

    static {
        // Runs the decoder once when the class loads; the result is discarded.
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * The body is wrapped in a catch-all that rethrows through sneakyThrow, so checked exceptions
     * from file work such as createNewFile can escape without a throws clause.
     */
    @Override
    public void onBackPressed() {
        try {
            if (exiting) {
                return;
            }
            if (exitPending) {
                Toast toast = this.toast;
                if (toast != null) {
                    toast.cancel();
                }
                // Set before the slow config work, so a third press during that work returns at
                // the check above instead of re-entering.
                exiting = true;
                // Six-part key passed to RemoteConfig.getBoolean; index 3 holds the resolved
                // group, or PATH_KEY when none is found.
                String[] strArr = new String[6];
                strArr[0] = StringDecoder.decode(new byte[]{}, new byte[]{});
                strArr[1] = StringDecoder.decode(new byte[]{}, new byte[]{});
                strArr[2] = StringDecoder.decode(new byte[]{}, new byte[]{});
                if (ScanConstants.INSTANCE == null) {
                    throw null;
                }
                String groupKey = ScanConstants.SCAN_KEY;
                String group;
                // An empty SCAN_KEY skips the config entirely, leaving group null, so index 3
                // becomes PATH_KEY.
                if (TextUtils.isEmpty(groupKey)) {
                    group = null;
                } else {
                    // The config is loaded only while CACHE is empty; after one load, or after the
                    // null placeholder put below, later exits read straight from CACHE.
                    if (ScanConstants.CACHE.isEmpty()) {
                        Context context = BaseApplication.appContext;
                        Preconditions.requireNotNullMessage(context,
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        String configPath = Preconditions.concatMessage(context.getFilesDir().getAbsolutePath(),
                                StringDecoder.decode(new byte[]{}, new byte[]{}));
                        File configFile = new File(configPath);
                        // copy the bundled entry out of the APK when the file is missing
                        extract: {
                            // When configFile is missing, the APK at sourceDir is opened as a zip
                            // and scanned for the first entry whose name matches; running out of
                            // entries leaves the block with nothing copied.
                            if (!configFile.exists()) {
                                String targetPath = Preconditions.concatMessage(context.getFilesDir().getAbsolutePath(),
                                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                                File targetFile = new File(targetPath);
                                // The target is created empty first, so it exists even when no
                                // entry matches or copying fails.
                                if (!targetFile.exists()) {
                                    targetFile.createNewFile();
                                }
                                try {
                                    String sourceDir = context.getApplicationInfo().sourceDir;
                                    ZipFile zipFile = new ZipFile(sourceDir);
                                    Enumeration enumeration = zipFile.entries();
                                    Preconditions.requireNotNullMessage(enumeration,
                                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    ZipEntry entry;
                                    String name;
                                    // Loops until StringUtils.matches accepts an entry name; a
                                    // null element or null name throws and lands in the catch
                                    // below.
                                    do {
                                        if (!enumeration.hasMoreElements()) {
                                            break extract;
                                        }
                                        Object element = enumeration.nextElement();
                                        if (element == null) {
                                            String message = StringDecoder.decode(new byte[]{}, new byte[]{});
                                            throw new NullPointerException(message);
                                        }
                                        entry = (ZipEntry) element;
                                        name = entry.getName();
                                        Preconditions.requireNotNullMessage(name,
                                                StringDecoder.decode(new byte[]{},
                                                new byte[]{}));
                                    } while (!StringUtils.matches(name,
                                            StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2));
                                    // Entries of size 0, or of unknown size (getSize returns -1),
                                    // are not copied.
                                    if (entry.getSize() > 0L) {
                                        InputStream inputStream = zipFile.getInputStream(entry);
                                        FileOutputStream outputStream = new FileOutputStream(targetFile);
                                        // Copies one byte per read call until read returns -1 at
                                        // end of stream.
                                        while (true) {
                                            int read = inputStream.read();
                                            if (read == -1) {
                                                break;
                                            }
                                            outputStream.write(read);
                                        }
                                        inputStream.close();
                                        outputStream.close();
                                    }
                                } catch (Throwable e) {
                                    // Failures while opening the APK or copying are only printed,
                                    // and the code goes on to read configFile.
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Default JSON text; only non-empty text read from the file replaces it.
                        String json = StringDecoder.decode(new byte[]{}, new byte[]{});
                        BufferedReader reader = null;
                        // Decrypts configFile through CipherStreams and reads it whole with
                        // DensityUtils.readText; on an exception it prints the trace and leaves
                        // the block early if the reader was never created.
                        read: {
                            try {
                                FileInputStream fileStream = new FileInputStream(configFile);
                                InputStream wrapped = CipherStreams.decryptStream(StringDecoder.decode(new byte[]{}, new byte[]{}),
                                        fileStream);
                                Preconditions.requireNotNullMessage(wrapped,
                                        StringDecoder.decode(new byte[]{},
                                        new byte[]{}));
                                InputStreamReader streamReader = new InputStreamReader(wrapped);
                                reader = new BufferedReader(streamReader);
                                String text = DensityUtils.readText(reader);
                                // The returned string is discarded.
                                Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), text);
                                if (!TextUtils.isEmpty(text)) {
                                    json = text;
                                }
                            } catch (Throwable e) {
                                try {
                                    e.printStackTrace();
                                } catch (Throwable e1) {
                                    if (reader != null) {
                                        try {
                                            reader.close();
                                        } catch (Throwable e2) {
                                            e2.printStackTrace();
                                        }
                                    }
                                    throw e1;
                                }
                                if (reader == null) {
                                    break read;
                                }
                            }
                            // Reached after a successful read, or after a failure once the reader
                            // exists, so the reader is closed on both paths.
                            try {
                                reader.close();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                        // A missing SCAN_KEY is tolerated by the inner catch. Invalid JSON or a
                        // missing SIZE_KEY is swallowed by the outer catch, which can leave CACHE
                        // holding only SCAN_KEY.
                        try {
                            JSONObject object = new JSONObject(json);
                            try {
                                ScanConstants.CACHE.put(ScanConstants.SCAN_KEY, object.getString(ScanConstants.SCAN_KEY));
                            } catch (Throwable e) {}
                            ScanConstants.CACHE.put(ScanConstants.SIZE_KEY, object.getString(ScanConstants.SIZE_KEY));
                        } catch (Throwable e) {}
                        Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), ScanConstants.CACHE);
                        // If nothing loaded, a null entry under groupKey makes CACHE non-empty, so
                        // the file is not reread on the next exit and the lookup below yields
                        // null.
                        if (ScanConstants.CACHE.isEmpty()) {
                            ScanConstants.CACHE.put(groupKey, null);
                        }
                    }
                    // Null when the key is absent or holds the placeholder.
                    group = ScanConstants.CACHE.get(groupKey);
                }
                strArr[3] = group == null ? ScanConstants.PATH_KEY : group;
                strArr[4] = StringDecoder.decode(new byte[]{}, new byte[]{});
                strArr[5] = StringDecoder.decode(new byte[]{}, new byte[]{});
                if (RemoteConfig.getBoolean(true, strArr)) {
                    showGraphicsOverlay();
                } else {
                    showGraphicsOverlay();
                }
            } else {
                // First press: try a rate-limited alert, and fall back to the exit toast.
                if (MessageLog.INSTANCE == null) {
                    throw null;
                }
                Preconditions.requireNotNullParameter(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Time of the last shown alert, 0 if none has been shown.
                long j = MessageLog.CODEC.getLong(MessageLog.PREFIX, 0L);
                boolean canShow;
                // at most once every four hours
                if (System.currentTimeMillis() - j > 14400000L) {
                    long currentTimeMillis = System.currentTimeMillis();
                    Calendar instance = Calendar.getInstance();
                    instance.setTimeInMillis(currentTimeMillis);
                    Calendar instance2 = Calendar.getInstance();
                    instance2.setTimeInMillis(j);
                    // Compares calendar dates, not elapsed time. Example: last shown 23:00, now
                    // 03:30 the next day (4.5 h later), so the daily counter at SUFFIX is reset
                    // and showing is allowed. Last shown 09:00, now 14:00 the same day: allowed
                    // with a counter of 1, blocked with a counter of 2 or more.
                    if (!(instance.get(Calendar.YEAR) == instance2.get(Calendar.YEAR) && instance.get(Calendar.MONTH) == instance2.get(Calendar.MONTH) && instance.get(Calendar.DAY_OF_MONTH) == instance2.get(Calendar.DAY_OF_MONTH))) {
                        MessageLog.CODEC.putInt(MessageLog.SUFFIX, 0);
                        canShow = true;
                    } else if (MessageLog.CODEC.getInt(MessageLog.SUFFIX, 0) >= 2) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        canShow = false;
                    } else {
                        canShow = true;
                    }
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    canShow = false;
                }
                boolean shown;
                if (!canShow) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    shown = false;
                } else {
                    // pickBest may return null, in which case nothing is shown and the toast path
                    // runs.
                    AlertAction take = MessageLog.ENTRIES.pickBest();
                    Preconditions.concatMessage(StringDecoder.decode(new byte[]{},
                            new byte[]{}), take == null ? null : take.getKey());
                    if (take != null) {
                        take.show(this);
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        ContentObservers codec = MessageLog.CODEC;
                        String str = MessageLog.SUFFIX;
                        codec.putInt(str, codec.getInt(str, 0));
                        // Records the show time, which starts the next four-hour window.
                        MessageLog.CODEC.putLong(MessageLog.PREFIX, System.currentTimeMillis());
                        take.run();
                        if ("".length() > 0) {
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{});
                            take.getText();
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{},
                                    new byte[]{});
                            take.run();
                            TaskExecutor.prepare();
                        } else {
                            TaskExecutor.log(StringDecoder.decode(new byte[]{},
                                    new byte[]{}) + take.getText()
                                    + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        shown = true;
                    } else {
                        shown = false;
                    }
                }
                // When an alert was shown, this press does not arm the exit.
                if (shown) {
                    return;
                }
                // Arms the exit; a second press within 2000 ms takes the overlay path above.
                exitPending = true;
                Toast makeText = Toast.makeText(this, R.string.main_back_tip, Toast.LENGTH_SHORT);
                toast = makeText;
                if (makeText != null) {
                    makeText.show();
                }
                // After 2 s the window closes, and the next press is treated as a first press
                // again.
                handler.postDelayed(() -> resetExitPending(this), 2000L);
            }
        } catch (Throwable undeclared) {
            // Rethrows the original throwable unchanged, checked or not.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Static callback posted from onBackPressed; it fails on a null activity before clearing the
     * flag.
     */
    public static final void resetExitPending(MainActivity this$0) {
       Preconditions.requireNotNullParameter(this$0, StringDecoder.decode(new byte[]{}, new byte[]{}));
       this$0.exitPending = false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applied after super.onCreate and before setContentView, so the layout inflates with
        // AppTheme.
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_main);

        // Must run before any back-press exit, since showGraphicsOverlay requires windowHelper.
        windowHelper = StatusBarTint.FACTORY.create(this);
        windowHelper.makeStatusBarTransparent();
        windowHelper.applyDimmedTint();

        FragmentManager fragmentManager = getSupportFragmentManager();
        Preconditions.requireNotNullMessage(fragmentManager, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Reuses a HomeFragment the fragment manager already holds under this tag, for example
        // after recreation, or makes a new one; a fragment of another type under the tag fails the
        // cast.
        HomeFragment byTag = (HomeFragment) fragmentManager.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only position 0 is filled here, so the adapter reports one page.
        fragments.put(0, byTag == null ? new HomeFragment() : byTag);

        MainPagerAdapter pagerAdapter = new MainPagerAdapter(fragmentManager, this);
        ViewPager viewPager = (ViewPager) findCachedView(R.id.viewPager);
        viewPager.setAdapter(pagerAdapter);

        viewPager = (ViewPager) findCachedView(R.id.viewPager);
        // Keeps up to two pages on each side of the current page alive.
        viewPager.setOffscreenPageLimit(2);

        TabLayout tabLayout = (TabLayout) findCachedView(R.id.tabLayout);

        // setupWithViewPager creates one tab per adapter page, which the loop below then
        // decorates.
        tabLayout.setupWithViewPager((ViewPager) findCachedView(R.id.viewPager));
        int tabCount = ((TabLayout) findCachedView(R.id.tabLayout)).getTabCount();
        for (int i = 0; i < tabCount; i++) {
            TabLayout.Tab tabAt = ((TabLayout) findCachedView(R.id.tabLayout)).getTabAt(i);

            if (tabAt != null) {
                MainTabView mainTabView = new MainTabView(this, null, 0, 6);
                // Tab 0 starts selected with the selected home icon, tab 1 starts unselected with
                // the news icon, and any other position gets an undecorated MainTabView.
                if (i != 0) {
                    if (i == 1) {
                        mainTabView.setTabIconRes(R.drawable.png_main_news_unselected);
                        String string = getString(R.string.main_tab_news_title);
                        Preconditions.requireNotNullMessage(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        mainTabView.setTitle(string);
                        mainTabView.setUserSelected(false);
                    }
                } else {
                    mainTabView.setTabIconRes(R.drawable.png_main_home_select);
                    String string2 = getString(R.string.main_tab_home_title);
                    Preconditions.requireNotNullMessage(string2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    mainTabView.setTitle(string2);
                    mainTabView.setUserSelected(true);
                }
                tabAt.setCustomView(mainTabView);
            }
        }
        TabLayout tabLayout2 = (TabLayout) findCachedView(R.id.tabLayout);
        // Swaps each tab's icon and selected state when the selection changes.
        TabSelectedListener listener = new TabSelectedListener();

        tabLayout2.addOnTabSelectedListener(listener);

        // The launch intent goes with newTask true, which forwards it to EnterActivity.
        handleIntent(getIntent(), true);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Intent intent = getIntent();
        Preconditions.requireNotNullMessage(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        DensityUtils.getIntentSource(intent);
        TaskExecutor.prepare();
        // Constructed only for its constructor's effect; the instance is not kept.
        new EnterActivityLauncher(this);
    }

    /**
     * A null intent is ignored. Without the checked string extra, the intent counts as a plain
     * launch: a launch counter is bumped, a rate-limited handler may run, and the method returns.
     * Otherwise tracking events may be logged, ExternalAlertHelper sees the intent, and it is
     * forwarded to EnterActivity (newTask) or to IntentActionHandler.
     */
    public final void handleIntent(Intent intent, boolean newTask) {
        if (intent == null) {
            return;
        }
        boolean isEmpty = TextUtils.isEmpty(intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})));
        if (isEmpty) {
            if (TransitionConstants.INSTANCE == null) {
                throw null;
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            ContentObservers contentObservers = TransitionConstants.typeKey;
            String str = TransitionConstants.NAME;
            // Increments the persisted launch count before it is tested below.
            int launchCount = contentObservers.getInt(str, 0);
            boolean canShow = true;
            contentObservers.putInt(str, launchCount + 1);
            if (TransitionConstants.INSTANCE == null) {
                throw null;
            }
            Preconditions.requireNotNullParameter(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // After the increment, a count of 1 means the first launch, which never shows a
            // handler.
            if (TransitionConstants.typeKey.getInt(TransitionConstants.NAME, 0) <= 1) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                long j = TransitionConstants.typeKey.getLong(TransitionConstants.KEY, 0L);
                // at most once every four hours
                if (System.currentTimeMillis() - j <= 14400000L) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    canShow = false;
                } else {
                    long currentTimeMillis = System.currentTimeMillis();
                    Calendar instance = Calendar.getInstance();
                    instance.setTimeInMillis(currentTimeMillis);
                    Calendar instance2 = Calendar.getInstance();
                    instance2.setTimeInMillis(j);
                    // On a new calendar day the TAG counter resets to 0. On the same day a counter
                    // of 2 or more blocks showing even after four hours, e.g. shown 08:00 and now
                    // 13:00 with counter 2.
                    if (!(instance.get(Calendar.YEAR) == instance2.get(Calendar.YEAR) && instance.get(Calendar.MONTH) == instance2.get(Calendar.MONTH) && instance.get(Calendar.DAY_OF_MONTH) == instance2.get(Calendar.DAY_OF_MONTH))) {
                        TransitionConstants.typeKey.putInt(TransitionConstants.TAG, 0);
                    } else if (TransitionConstants.typeKey.getInt(TransitionConstants.TAG, 0) >= 2) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        canShow = false;
                    }
                }
                if (!canShow) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    // A null result means no handler runs and nothing is recorded.
                    BaseHandler take = TransitionConstants.table.pickBest();
                    Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            take != null ? take.getKey() : null);
                    if (take != null) {
                        take.handle(this, new HandleParams());
                        ContentObservers contentObservers3 = TransitionConstants.typeKey;
                        String tag = TransitionConstants.TAG;
                        contentObservers3.putInt(tag, contentObservers3.getInt(tag, 0));
                        // Stores the show time, which starts the next four-hour window.
                        TransitionConstants.typeKey.putLong(TransitionConstants.KEY, System.currentTimeMillis());
                        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{})
                                + take.getText()
                                + StringDecoder.decode(new byte[]{}, new byte[]{}));
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                }
            }
            return;
        }
        if (LaunchTracker.INSTANCE == null) {
           throw null;
        }
        Preconditions.requireNotNullParameter(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only intents whose source matches the expected value get the event logging below.
        if (Preconditions.areEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), DensityUtils.getIntentSource(intent))) {
            String stringExtra = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (stringExtra != null) {
                String eventName;
                // Switches on hashCode first, then confirms with equals, so a different string
                // with a colliding hash only breaks out; each confirmed value logs one event name.
                switch (stringExtra.hashCode()) {
                    case -1537940312:
                        if (!stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            break;
                        }
                        eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
                        TaskExecutor.log(eventName);
                        break;
                    case -1235216638:
                        if (!stringExtra.equals(StringDecoder.decode(new byte[]{},
                                new byte[]{}))) {
                            break;
                        }
                        eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
                        TaskExecutor.log(eventName);
                        break;
                    case -887595327:
                        if (!stringExtra.equals(StringDecoder.decode(new byte[]{},
                                new byte[]{}))) {
                            break;
                        }
                        eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
                        TaskExecutor.log(eventName);
                        break;
                    case -431309474:
                        if (!stringExtra.equals(StringDecoder.decode(new byte[]{},
                                new byte[]{}))) {
                            break;
                        }
                        eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
                        TaskExecutor.log(eventName);
                        break;
                    case -95324997:
                        if (!stringExtra.equals(StringDecoder.decode(new byte[]{},
                                new byte[]{}))) {
                            break;
                        }
                        eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
                        TaskExecutor.log(eventName);
                        break;
                    case 56081416:
                        if (!stringExtra.equals(StringDecoder.decode(new byte[]{},
                                new byte[]{}))) {
                            break;
                        }
                        eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
                        TaskExecutor.log(eventName);
                        break;
                    default:
                        break;
                }
            }
        }
        // Runs for every intent that carries the extra, whatever its source.
        ExternalAlertHelper.handleIntent(intent);

        if (newTask) {
            // The original intent travels as an extra, so EnterActivity receives the full launch
            // data.
            Intent intent6 = new Intent(this, EnterActivity.class);
            intent6.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), intent);
            intent6.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            // NEW_TASK with CLEAR_TOP and SINGLE_TOP reuses an existing EnterActivity instance at
            // the top instead of stacking a new one.
            intent6.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent6);
            // Zero animation resources suppress the transition.
            overridePendingTransition(0, 0);
        } else {
            // Later intents from onNewIntent are handled in place instead of starting
            // EnterActivity.
            IntentActionHandler.handle(this, intent);
        }
    }

    /**
     * Rejects a null intent, then lets the superclass record it, then handles it with newTask
     * false.
     */
    @Override
    public void onNewIntent(Intent intent) {
        Preconditions.requireNotNullParameter(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onNewIntent(intent);
        handleIntent(intent, false);
    }

    /**
     * Adds a white, touch-swallowing overlay filling the root, then an AudioHost view centred
     * horizontally at 40% height. It fades both in over 200 ms, removes the status bar dim view
     * and finishes the activity 1800 ms later.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void showGraphicsOverlay() {
        if (graphicsAdded) {
            return;
        }
        graphicsAdded = true;
        View overlay = new View(this);
        // -1 is 0xFFFFFFFF, opaque white.
        overlay.setBackgroundColor(-1);
        overlay.setOnTouchListener(MainActivity::consumeTouch);
        // A 0x0 size with all four edges tied to the parent (0 is PARENT_ID) makes the overlay
        // stretch over the whole root.
        ConstraintLayout.LayoutParams overlayParams = new ConstraintLayout.LayoutParams(0, 0);
        overlayParams.leftToLeft = 0;
        overlayParams.topToTop = 0;
        overlayParams.rightToRight = 0;
        overlayParams.bottomToBottom = 0;
        ((ConstraintLayout) findCachedView(R.id.rootView)).addView(overlay, overlayParams);

        AudioHost host = new AudioHost(this, new AnimationScreen());
        View graphicsView = host.contentHost.view;
        // A SurfaceView draws behind its window by default; a transparent format with z-order on
        // top lets it show above the white overlay.
        if (graphicsView instanceof SurfaceView) {
            SurfaceHolder holder = ((SurfaceView) graphicsView).getHolder();
            holder.setFormat(PixelFormat.TRANSPARENT);
            ((SurfaceView) graphicsView).setZOrderOnTop(true);
        }
        graphicsView = host.contentHost.view;
        Preconditions.requireNotNullMessage(graphicsView, "graphics.view");
        // -2 is WRAP_CONTENT, so the graphics view keeps its own size.
        ConstraintLayout.LayoutParams graphicsParams = new ConstraintLayout.LayoutParams(-2, -2);
        graphicsParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        graphicsParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        graphicsParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
        graphicsParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        // 0.4 places the view's centre above the vertical middle of the free space.
        graphicsParams.verticalBias = 0.4F;
        ((ConstraintLayout) findCachedView(R.id.rootView)).addView(graphicsView, graphicsParams);
        // Both start invisible, so the animations below fade them in from zero.
        overlay.setAlpha(0);
        graphicsView.setAlpha(0);

        StatusBarTint windowHelperTemp = this.windowHelper;
        if (windowHelperTemp == null) {
            // Reached only if onCreate never assigned windowHelper.
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // drop the dimming view added by the status bar helper
        ViewGroup content = windowHelperTemp.activity.findViewById(android.R.id.content);
        if (content != null) {
            View dimView = content.findViewWithTag(StatusBarTint.DIM_TAG);
            if (dimView != null) {
                content.removeView(dimView);
            }
        }
        // Both fades take 200 ms, well inside the 1800 ms before finish.
        ViewPropertyAnimatorCompat animate = ViewCompat.animate(overlay);
        animate.alpha(1.0F);
        animate.setDuration(200L);
        animate.start();
        ViewPropertyAnimatorCompat graphicsAnimate = ViewCompat.animate(graphicsView);
        graphicsAnimate.alpha(1.0F);
        graphicsAnimate.setDuration(200L);
        graphicsAnimate.start();
        handler.postDelayed(() -> finishActivity(this), 1800L);
    }

    /**
     * Returning true consumes every touch, so nothing under the overlay reacts during the exit.
     */
    public static final boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    /**
     * Static callback posted by showGraphicsOverlay; it rejects a null activity before finishing.
     */
    public static final void finishActivity(MainActivity this$0) {
        Preconditions.requireNotNullParameter(this$0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this$0.finish();
    }


    /**
     * Returns the cached view when present, otherwise looks it up; a null result is not stored, so
     * a missing id is looked up again on every call.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View child = map.get(id);

        if (child == null) {
            child = findViewById(id);

            if (child == null) {
                child = null;
            } else {
                map.put(id, child);
            }
        }
        return child;
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the erased type T is unchecked, so the compiler does no checked-exception
        // analysis; the RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
