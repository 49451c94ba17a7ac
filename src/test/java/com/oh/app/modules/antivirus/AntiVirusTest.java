/*
 * Tests the antivirus flow from end to end against the real engine service, bound through
 * Robolectric. The helpers install apps whose APK files hold distinct text, so each APK has its
 * own MD5. A signature file is written that lists some of those hashes. The scan screen is then
 * run until its result flag is set. The detail tests feed the threats found into AppInfoCache, the
 * static list the detail screen is given here. They then drive its rows with real measure and
 * layout. setUp clears that static state, and the scan's, so no test sees what another left
 * behind.
 */
package com.oh.app.modules.antivirus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.cyroza.engine.AVLAppInfo;
import com.cyroza.engine.AVLEngine;
import com.example.libsecurity.OHAVLAppInfo;
import com.example.libsecurity.SecurityService;
import com.oh.app.R;
import com.oh.app.modules.antivirus.content.AntivirusContentActivity;
import com.oh.app.modules.antivirus.view.AntivirusProgressBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;

import nc.renaelcrepus.appcache.AntiVirusItem;
import nc.renaelcrepus.appcache.AppInfoCache;
import nc.renaelcrepus.appcache.AppItemViewHolder;
import nc.renaelcrepus.appcache.AppLabelProvider;
import nc.renaelcrepus.appcache.CleanPrefs;
import nc.renaelcrepus.appcache.ContentObservers;
import nc.renaelcrepus.appcache.DangerItemBinder;
import nc.renaelcrepus.appcache.DangerousItemDelegate;
import nc.renaelcrepus.appcache.DeferredState;
import nc.renaelcrepus.appcache.VirusScanListener;

/** Antivirus: the scan finds the installed app whose APK is on the signature list; the details uninstall or ignore. */
@RunWith(RobolectricTestRunner.class)
public class AntiVirusTest {
    /**
     * This is set again before each test, in setUp.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // These are static fields. Without this reset, a value set by one test would still be
        // there in the next test run in the same class loader.
        DeferredState.cached = false;
        DeferredState.pending.clear();
        AppInfoCache.appInfos.clear();
        AppInfoCache.mode = 0;
        AppInfoCache.enabled = false;
    }

    /**
     * Gives each package its own APK file, with the given text as its content. The engine then has
     * a real file to hash through sourceDir. The label is the text after the last dot:
     * "com.test.bad" gives "bad", which the scan test checks. A name with no dot keeps the whole
     * name, because lastIndexOf gives -1 and -1 + 1 is 0.
     */
    private File install(String packageName, String apkText) throws IOException {
        File apk = new File(app.getCacheDir(), packageName + ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(apkText.getBytes(StandardCharsets.UTF_8));
        }
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.sourceDir = apk.getPath();
        info.applicationInfo.nonLocalizedLabel = packageName.substring(packageName.lastIndexOf('.') + 1);
        shadowOf(app.getPackageManager()).installPackage(info);
        // This registers the app with the label cache in the same way as an app installed while
        // the process runs.
        AppLabelProvider.updateInstalledCache(AppLabelProvider.instance, info.applicationInfo);
        return apk;
    }

    /**
     * Each line has the form md5;level;name;description. For example, "...;3;Test.Trojan;steals
     * data" gives danger level 3 and virus name "Test.Trojan", as asserted below. A line starting
     * with "#" is written as a header.
     */
    private void writeSignatures(String lines) throws IOException {
        File file = new File(app.getFilesDir(), AVLEngine.SIGNATURE_FILE);
        // mkdirs creates any folder that is part of the signature file's name. It does nothing
        // when the folder already exists.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(lines.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Has the scan screen's bindService reach the engine's service. */
    private void bindEngine() {
        // The service is created for real, and its binder is registered for that component. A
        // bindService call for SecurityService then gets this binder. This is done before the
        // activity is built.
        SecurityService service = Robolectric.buildService(SecurityService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, SecurityService.class),
                service.onBind(new Intent(app, SecurityService.class)));
    }

    /** Runs the scan screen against the engine's service until the scan's result is in. */
    private AntiVirusScanActivity scan() throws InterruptedException {
        bindEngine();
        AntiVirusScanActivity activity = Robolectric.buildActivity(AntiVirusScanActivity.class,
                new Intent(app, AntiVirusScanActivity.class)).setup().get();
        // The loop runs at most 200 rounds of 25 ms, about 5 seconds. Idling the main looper runs
        // the results the background threads have posted. Sleeping gives those threads time to
        // work. If time runs out, the assert below fails.
        for (int i = 0; i < 200 && !activity.scanResultReady.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue(activity.scanResultReady.get());
        return activity;
    }

    @Test
    public void scanReportsOnlyTheAppWhoseApkIsOnTheSignatureList() throws Exception {
        File bad = install("com.test.bad", "bad app");
        install("com.test.good", "good app");
        install("com.test.other", "other app");
        // Only the bad app's hash is listed. The good and other apps must therefore not show up in
        // scannedApps.
        writeSignatures("# test list\n" + AVLEngine.md5(bad) + ";3;Test.Trojan;steals data\n");

        AntiVirusScanActivity activity = scan();
        assertEquals(1, activity.scannedApps.size());
        OHAVLAppInfo found = activity.scannedApps.get(0);
        assertEquals("com.test.bad", found.pkgName);
        assertEquals("bad", found.appLabel);
        assertEquals("Test.Trojan", found.virusName);
        assertEquals(3, found.dangerLevel);

        // an app gone by the time its result comes is still reported, with no install date
        VirusScanListener late = new VirusScanListener(null);
        // The package "com.test.gone" was never installed, so looking up its install date finds
        // nothing.
        late.scanSingleEnd(new AVLAppInfo("gone", "com.test.gone", bad.getPath(), 3, "Test.Trojan", "steals data"));
        assertEquals("", late.virusApps.get(0).installDate);
    }

    @Test
    public void detailsUninstallAllThreatsAndIgnoreOne() throws Exception {
        File first = install("com.test.first", "first");
        File second = install("com.test.second", "second");
        // Both apps are listed, each with danger level 2, so the scan returns two threats.
        writeSignatures(AVLEngine.md5(first) + ";2;Test.A;a\n" + AVLEngine.md5(second) + ";2;Test.B;b\n");
        ArrayList<OHAVLAppInfo> threats = new ArrayList<>(scan().scannedApps);
        assertEquals(2, threats.size());
        // The detail screen is built after this, with the threats already in AppInfoCache. mode is
        // set to the threat count, and after one row is ignored it drops to 1.
        AppInfoCache.appInfos.addAll(threats);
        AppInfoCache.mode = threats.size();

        AntiVirusDetailActivity detail = Robolectric.buildActivity(AntiVirusDetailActivity.class,
                new Intent(app, AntiVirusDetailActivity.class)).setup().get();
        RecyclerView list = detail.findViewById(R.id.recyclerView);
        // RecyclerView creates and binds its view holders only during layout. Without measure and
        // layout, findViewHolderForAdapterPosition below would find nothing.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        AntiVirusItem ignored = null;
        for (Object item : detail.items) {
            if (item instanceof AntiVirusItem && ((AntiVirusItem) item).packageName.equals("com.test.first")) {
                ignored = (AntiVirusItem) item;
            }
        }
        AntiVirusItem.AntiVirusViewHolder row = (AntiVirusItem.AntiVirusViewHolder)
                list.findViewHolderForAdapterPosition(detail.adapter.getGlobalPositionOf(ignored));
        assertEquals("first", row.titleText.getText().toString());

        // ignore: the app goes on the virus ignore list and its row leaves
        row.addTrustButton.performClick();
        // The looper gets 600 ms of time, so any work posted or delayed by the ignore click runs
        // before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        // The ignore list is read back from the stored preferences, not from the screen. This
        // proves the package was saved.
        assertTrue(ContentObservers.factory.openSingleProcess(CleanPrefs.PREFS_NAME)
                .getString(CleanPrefs.KEY_ITEMS, "").contains("com.test.first"));
        assertTrue(!detail.items.contains(ignored));
        assertEquals(1, AppInfoCache.mode);

        // fix all: the system is asked to uninstall the app that is left
        detail.findViewById(R.id.fixButton).performClick();
        // The looper gets 1300 ms of time, so any work posted or delayed by the fix button runs
        // before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        Intent uninstall = shadowOf(app).getNextStartedActivity();
        // ACTION_DELETE with a "package:" URI is the platform's request to uninstall that package.
        // Only com.test.second is left after the ignore.
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.test.second", uninstall.getDataString());
    }

    @Test
    public void theContentPageOpensTheScanOrJustCloses() {
        // The first page checks the scan button. The second page, built fresh, checks the close
        // icon on its own.
        AntivirusContentActivity page = Robolectric.buildActivity(AntivirusContentActivity.class,
                new Intent(app, AntivirusContentActivity.class)).setup().get();
        page.findViewById(com.oh.app.common.R.id.button).performClick();
        assertEquals(AntiVirusScanActivity.class.getName(),
                shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(page.isFinishing());

        AntivirusContentActivity closed = Robolectric.buildActivity(AntivirusContentActivity.class,
                new Intent(app, AntivirusContentActivity.class)).setup().get();
        closed.findViewById(R.id.close_image_view).performClick();
        assertTrue(closed.isFinishing());
        // Closing starts nothing, so no intent is queued.
        assertNull(shadowOf(closed).getNextStartedActivity());
    }

    @Test
    public void theScanScreensEndlessAnimationsStopWithIt() {
        bindEngine();
        // frames wait for the test: else the looper plays the animations to the end that Robolectric gives them
        ShadowChoreographer.setPaused(true);
        // setup() runs the create, start and resume steps. This lets pause, stop and destroy below
        // be driven one step at a time.
        ActivityController<AntiVirusScanActivity> controller = Robolectric.buildActivity(AntiVirusScanActivity.class,
                new Intent(app, AntiVirusScanActivity.class)).setup();
        AntiVirusScanActivity activity = controller.get();
        // one frame: the screen is laid out and its scan sequence starts
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        AntivirusProgressBar bar = activity.findViewById(R.id.historyProgressBar);
        assertTrue(activity.shieldPulseAnimator.isRunning());
        assertTrue(bar.animator.isRunning());
        // Each animator is checked at the lifecycle step that stops it. The shield pulse stops by
        // stop. The progress bar's animator is still checked after destroy.
        controller.pause().stop();
        assertFalse(activity.shieldPulseAnimator.isRunning());
        controller.destroy();
        assertFalse(bar.animator.isRunning());
    }

    /**
     * A recycled row keeps the visibility its last bind gave it. So a dangerous row bound after a
     * safe one must set its button visible again.
     */
    @Test
    public void aDangerousRowShowsItsButtonOnARowThatASafeOneHid() {
        AntiVirusDetailActivity detail = Robolectric.buildActivity(AntiVirusDetailActivity.class,
                new Intent(app, AntiVirusDetailActivity.class)).setup().get();
        // A true flag gives the safe binding, as the INVISIBLE check just below shows. false gives
        // the dangerous one.
        DangerItemBinder safe = new DangerItemBinder(detail, true, detail.removeAction);
        // The row is inflated with no parent, so the binders are tested without any list around
        // them.
        AppItemViewHolder row = (AppItemViewHolder) safe.createViewHolder(
                LayoutInflater.from(detail).inflate(R.layout.item_antivirus_dangerous, null), detail.adapter);
        safe.bindViewHolder(detail.adapter, row, 0, new ArrayList<>());
        assertEquals(View.INVISIBLE, row.processButton.getVisibility());
        new DangerItemBinder(detail, false, detail.removeAction)
                .bindViewHolder(detail.adapter, row, 0, new ArrayList<>());
        assertEquals(View.VISIBLE, row.processButton.getVisibility());

        // The row is first made invisible again. Then the payload path of DangerousItemDelegate,
        // given an empty payload list, must also show the button.
        safe.bindViewHolder(detail.adapter, row, 0, new ArrayList<>());
        new DangerousItemDelegate(detail, false, detail.removeAction)
                .bindViewHolderWithPayloads(detail.adapter, row, 0, new ArrayList<>());
        assertEquals(View.VISIBLE, row.processButton.getVisibility());
    }
}
