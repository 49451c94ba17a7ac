/*
 * Runs an animated device-scan screen. onCreate installs a StateListener in DeferredState and then
 * either replays cached results on a DeferredNotifier thread or binds SecurityService. onStart
 * posts playScanSequence, which starts one AnimatorSet of staggered row animations and a
 * percentage counter heading for 78. The last row's bar stops half full until onAppsLoaded
 * triggers startScanAnimation, which adds the app count to the issue total in AppInfoCache.mode
 * and carries the counter to 100 and the bar to full. showScanResult then opens a safe done page
 * when that total is zero, or the detail screen otherwise.
 */
package com.oh.app.modules.antivirus;

import androidx.core.content.ContextCompat;

import androidx.core.view.animation.PathInterpolatorCompat;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.example.libsecurity.OHAVLAppInfo;
import com.example.libsecurity.SecurityService;
import com.oh.app.R;
import com.oh.app.modules.antivirus.view.AntivirusProgressBar;
import com.oh.app.modules.antivirus.view.AntivirusTickView;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.TypefaceTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import nc.renaelcrepus.appcache.RealTimeIssueCountListener;
import nc.renaelcrepus.appcache.AntiVirusScanAnimatorListener;
import nc.renaelcrepus.appcache.AntiVirusProgressEndListener;
import nc.renaelcrepus.appcache.AntivirusResultHelper;
import nc.renaelcrepus.appcache.AppInfoCache;
import nc.renaelcrepus.appcache.AppList;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.BlackListStore;
import nc.renaelcrepus.appcache.CleanPrefs;
import nc.renaelcrepus.appcache.DeferredNotifier;
import nc.renaelcrepus.appcache.DeferredState;
import nc.renaelcrepus.appcache.DensityUtils;
import nc.renaelcrepus.appcache.HeaderInfo;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.ScanAnimationListener;
import nc.renaelcrepus.appcache.ClipboardIssueCountListener;
import nc.renaelcrepus.appcache.HistoryIssueCountListener;
import nc.renaelcrepus.appcache.ScanFadeEndListener;
import nc.renaelcrepus.appcache.StateListener;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.Switchable;
import nc.renaelcrepus.appcache.TaskExecutor;

/**
 * The Switchable contract is met by the checked flag alone, read through isEnabled and written
 * through setEnabled.
 */
public final class AntiVirusScanActivity extends BaseDialogActivity implements Switchable {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Lower and upper alpha bounds between which updateDotAlpha blinks the shield dots.
     */
    public final float minAlpha = 0.4f;
    public final float maxAlpha = 1.0f;
    /**
     * Length of one dot phase, in units of the pulse animator's value; that value counts 0 to 5000
     * over 5000 ms, so one phase lasts about 280 ms and a full four-phase blink about 1120 ms.
     */
    public final int dotCycleLength = 280;
    /**
     * Filled by onAppsLoaded, whose size is added to the issue total; showScanResult hands this
     * same list to AppInfoCache.appInfos for the detail screen.
     */
    public final ArrayList<OHAVLAppInfo> scannedApps = new ArrayList<>();
    /**
     * Set to true when results arrive while not in the foreground, and on the no-app, done and
     * crash outcomes.
     */
    public final AtomicBoolean scanResultReady = new AtomicBoolean(false);
    /**
     * Despite the name, this is true from onStart to onStop. It gates startScanAnimation and
     * showScanResult, so neither acts while the screen is stopped.
     */
    public boolean isResumed;
    /**
     * Decides in onAppsLoaded whether the finishing animation starts right away or only
     * scanResultReady is set.
     */
    public final AtomicBoolean isForeground = new AtomicBoolean(false);
    /**
     * Kept in a field so onStop can cancel the whole sequence, including the endlessly repeating
     * scan line.
     */
    public AnimatorSet mainAnimatorSet;
    /**
     * The pulse repeats forever, so it must be held here for onStop to cancel it.
     */
    public ValueAnimator shieldPulseAnimator;
    /**
     * Cancelled in onStop; onAppsLoaded starts the finishing animation only when this is null or
     * still running.
     */
    public ValueAnimator progressAnimator;

    /**
     * One stateless linear interpolator shared by most animators, so each gets a constant rate.
     */
    public final LinearInterpolator interpolator = new LinearInterpolator();
    /**
     * Holds the counter's current value; startScanAnimation continues the count from here to 100.
     */
    public int scanProgress;
    /**
     * Set when scanned apps exist. The virus row passes its inverse as useTick, so a found app
     * turns that row's tick into the danger icon.
     */
    public boolean threatsFound;
    public long scanStartTime;
    public boolean checked;
    /**
     * The fraction where the virus row's bar resumes in startScanAnimation, matching the 0.5f at
     * which playScanSequence stops it.
     */
    public float initialFraction = 0.5f;
    /**
     * Memo for findViewCached, keyed by view id.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Starts true and is cleared when animateDangerIcon's animation ends. Its callers check it
     * first, so the green-to-red background change plays at most once per activity.
     */
    public AtomicBoolean shouldAnimateColor = new AtomicBoolean(true);

    /**
     * Reads the launch extras, sets up the layout and status bar, then registers the result
     * listener and starts the scan source; the visible animation begins later, in onStart.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        String startScanSource = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String sceneId = "";
        // A missing source extra is treated as an empty string. When it matches, the scene-id
        // extra, empty if absent, picks one of two branches, and each branch calls
        // TaskExecutor.prepare().
        if (Preconditions.areEqual(startScanSource == null ? "" : startScanSource,
                StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            String extraSceneId = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (extraSceneId != null) {
                sceneId = extraSceneId;
            }
            if (Preconditions.areEqual(sceneId, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskExecutor.prepare();
            } else if (Preconditions.areEqual(sceneId, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskExecutor.prepare();
            }
        }

        // When cleanup is not due, the done page is opened here, but onCreate still goes on to
        // build this screen and start the scan.
        if (!CleanPrefs.isCleanupDue()) {
            AntivirusResultHelper.showAntivirusDonePage(this);
        }

        // Must come before any findViewCached call: lookups made earlier return null, and a null
        // result is not cached.
        setContentView(R.layout.activity_antivirus_scan);

        setSupportActionBar((Toolbar) findViewCached(R.id.toolbar));
        StatusBarTint statusBarTint = StatusBarTint.FACTORY.create(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.applyDimmedTint();
        ConstraintLayout constraintLayout = (ConstraintLayout) findViewCached(R.id.scanRootView);
        // Top padding equal to the status bar height keeps content below the now transparent
        // status bar.
        constraintLayout.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        // The listener's callbacks may arrive off the UI thread, which is why onAppsLoaded
        // switches to the UI thread before touching any animator.
        StateListener listener = new StateListener() {

            @Override
            public void onAppsLoaded(List<OHAVLAppInfo> list) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), list);

                // Appends rather than replaces, so a second delivery adds its apps to the list a
                // second time.
                scannedApps.addAll(new ArrayList<OHAVLAppInfo>(list));
                if (isForeground.get()) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            ValueAnimator valueAnimator = progressAnimator;
                            // Three cases: no progressAnimator starts the finish at once; a
                            // running one is cancelled first and then the finish starts; one that
                            // exists but has stopped means nothing more happens.
                            if (valueAnimator != null) {
                                if (!valueAnimator.isRunning()) {
                                    return;
                                }
                                valueAnimator.cancel();
                            }
                            startScanAnimation(AntiVirusScanActivity.this);
                        }
                    });
                } else {
                    // When not in the foreground, results are only flagged and no animation starts
                    // here.
                    scanResultReady.set(true);
                }
            }

            @Override
            public void onNoApps() {
                // The no-app, done and crash outcomes all mark the result ready without adding
                // apps, so the issue total is left unchanged.
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), DensityUtils.debugInfo());
                scanResultReady.set(true);
            }

            @Override
            public void onScanDone() {
                scanResultReady.set(true);
            }

            @Override
            public void onCrash() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), DensityUtils.debugInfo());
                scanResultReady.set(true);
            }

            @Override
            public void onPrepared() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), DensityUtils.debugInfo());
            }

            @Override
            public void onError(String str, String str2) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), DensityUtils.debugInfo());
            }
        };

        // Stored before the notifier thread starts or the service is bound, so whichever source
        // reports finds the listener already in place.
        DeferredState.state = listener;

        // When results are already cached, DeferredNotifier delivers them on a fresh thread;
        // otherwise the service is bound with BIND_AUTO_CREATE through the shared DeferredState
        // connection.
        if (DeferredState.cached) {
            new Thread(DeferredNotifier.INSTANCE).start();
        } else {
            try {
                bindService(new Intent(this, SecurityService.class), DeferredState.serviceConnection, Context.BIND_AUTO_CREATE);
            } catch (Exception e) {
                e.printStackTrace();
                String message = "scanAllApp() exception = " + e;
                // A failed bind is reported as scan done, so the screen can still reach a result
                // instead of waiting forever.
                listener.onScanDone();
            }
        }
    }

    /**
     * The finishing phase, run after results arrive. It does nothing while the activity is
     * stopped. Found apps raise the issue total; for example, a total of 2 plus 3 apps gives 5,
     * which is shown at once.
     */
    public static final void startScanAnimation(AntiVirusScanActivity activity) {
        if (activity.isResumed) {
            if (activity.scannedApps.size() > 0) {
                AppInfoCache.mode = activity.scannedApps.size() + AppInfoCache.mode;
                activity.updateScanNumber();

                // Marks threats before the progress animator below is built, so that the
                // animator's useTick flag becomes false and the danger icon shows instead of the
                // tick.
                activity.threatsFound = true;
                if (activity.shouldAnimateColor.get()) {
                    AppCompatImageView appCompatImageView = (AppCompatImageView) activity.findViewCached(R.id.virusScanDangerImageView);
                    activity.animateDangerIcon(appCompatImageView);
                }
            }

            //进度条动画
            ValueAnimator percentageAnimator = ValueAnimator.ofInt(activity.scanProgress, 100);
            // The count runs from wherever the first counter reached, for example from 78 to 100
            // over 2000 ms, while the bar needs only 1800 ms, so it fills 200 ms before the number
            // reaches 100.
            percentageAnimator.setInterpolator(activity.interpolator);
            percentageAnimator.setDuration(2000L);
            percentageAnimator.addUpdateListener(animation -> updatePercentageLabel(activity, animation));

            // Resumes the virus row bar from 0.5 to 1.0, so this time TickRevealListener reveals
            // the tick or the danger icon.
            ValueAnimator progressAnimator = activity.createProgressAnimator(
                    0L, 1800L, activity.initialFraction, 1.0f,
                    (AntivirusProgressBar) activity.findViewCached(R.id.virusScanProgressBar),
                    (AntivirusTickView) activity.findViewCached(R.id.virusScanTickImageView),
                    (AppCompatImageView) activity.findViewCached(R.id.virusScanDangerImageView),
                    !activity.threatsFound
            );

            progressAnimator.addListener(new ScanAnimationListener(activity));

            AnimatorSet scanAnimatorSet = new AnimatorSet();
            // Both run at once; the set ends when the longer, 2000 ms count ends.
            scanAnimatorSet.playTogether(percentageAnimator, progressAnimator);
            scanAnimatorSet.addListener(new ScanFadeEndListener(activity));
            scanAnimatorSet.start();
        }
    }

    /**
     * Opens the safe done page or the threat details, depending on the issue count.
     */
    public static final void showScanResult(AntiVirusScanActivity activity) {
        // Does nothing once finishing or stopped, so a late callback cannot open a second screen.
        if (!activity.isFinishing() && activity.isResumed) {
            // AppInfoCache.mode is the issue total, which this class raises by the app count and
            // by the blacklist check; zero means the safe done page.
            if (AppInfoCache.mode == 0) {
                DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
                String title = activity.getString(R.string.antivirus_title);
                param.setTitle(title);
                String description = activity.getString(R.string.antivirus_done_safe);
                param.setDescription(description);
                DonePageUtils.INSTANCE.startPreActivity(activity, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
                activity.finish();
            } else {
                // The detail screen reads the scanned apps from AppInfoCache rather than from
                // intent extras.
                AppInfoCache.appInfos = activity.scannedApps;
                activity.startActivity(new Intent(activity, AntiVirusDetailActivity.class));
                // Replaces the default transition with a fade-in and no exit animation.
                activity.overridePendingTransition(R.anim.anim_fade_in, R.anim.none);
                activity.finish();
                long currentTimeMillis = System.currentTimeMillis();
                // Records the last clean time and the scan duration only on the issue path; the
                // safe path returns before reaching them.
                CleanPrefs.prefs.putLong(CleanPrefs.KEY_LAST_CLEAN, currentTimeMillis);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                DensityUtils.logScanDuration(System.currentTimeMillis() - activity.scanStartTime);
                TaskExecutor.prepare();
            }
        }
    }

    /**
     * Writes the current issue total into the formatted scan-count label.
     */
    public final void updateScanNumber() {
        TextView scanNumTextView = (TextView) findViewCached(R.id.scanNumTextView);
        String string = getResources().getString(R.string.antivirus_scan_num_content);
        Object[] objArr = {AppInfoCache.mode};
        String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
        scanNumTextView.setText(format);
    }

    @Override
    public void onBackPressed() {
        // Back shows the quit dialog instead of closing the screen.
        showExitDialog();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home/up arrow gets the same quit dialog as back; any other item goes to the
        // superclass.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            showExitDialog();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Posting to the root view defers the sequence until the current UI work is done, after
        // the views from setContentView are attached.
        isResumed = true;
        ((ConstraintLayout) findViewCached(R.id.scanRootView)).post(() -> playScanSequence(this));
    }

    /**
     * 播放扫描动画序列
     */
    public static final void playScanSequence(AntiVirusScanActivity antiVirusScanActivity) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Each row's flag is passed as useTick: true shows a tick, false shows the danger icon.
        boolean realTimeSafe = CleanPrefs.isSilentModeEnabled();
        boolean clipboardSafe = CleanPrefs.isAutoCleanEnabled();
        boolean historySafe = CleanPrefs.isEnabled();
        boolean privacySafe = AppList.hasValidState();
        // Resets the issue total before the label is drawn, so each run counts from 0.
        AppInfoCache.setMode(0);
        // 初始化UI显示
        TextView scanNumTextView = (TextView) antiVirusScanActivity.findViewCached(R.id.scanNumTextView);
        String string = antiVirusScanActivity.getResources().getString(R.string.antivirus_scan_num_content);
        Object[] objArr = {Integer.valueOf(AppInfoCache.getMode())};
        String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
        scanNumTextView.setText(format);
        // 启动盾牌脉冲动画
        antiVirusScanActivity.startShieldPulse();
        // 延迟显示扫描线
        ((ImageView) antiVirusScanActivity.findViewCached(R.id.pngCpuScanMoveLineImageView))
                .animate()
                .alpha(1.0f).setStartDelay(400).setDuration(200)
                .setInterpolator(antiVirusScanActivity.interpolator)
                .start();

        // The scan line runs from 260 down to 0 and back, scaled by DensityUtils.exchange, over
        // 4240 ms after a 400 ms delay, and repeats forever with an ease-in-out curve.
        ValueAnimator scanLineAnimator = ValueAnimator.ofFloat(DensityUtils.exchange(260.0F), 0.0F, DensityUtils.exchange(260.0F));
        scanLineAnimator.setDuration(4240L);
        scanLineAnimator.setStartDelay(400L);
        scanLineAnimator.setInterpolator(PathInterpolatorCompat.create(0.33F, 0.0F, 0.67F, 1.0F));
        scanLineAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanLineAnimator.addUpdateListener(animation -> {
            updateTopShieldTranslation(antiVirusScanActivity, animation);
        });
        ((AntivirusProgressBar) antiVirusScanActivity.findViewCached(R.id.realTimeProtectProgressBar)).setProgress(0.0F);
        ((AntivirusTickView) antiVirusScanActivity.findViewCached(R.id.realTimeProtectTickView)).setVisibility(View.INVISIBLE);
        ((AppCompatImageView) antiVirusScanActivity.findViewCached(R.id.realTimeDangerImageView)).setVisibility(View.INVISIBLE);
        ((LinearLayout) antiVirusScanActivity.findViewCached(R.id.realTimeProtectLinear)).setTranslationY(0.0F);
        ((LinearLayout) antiVirusScanActivity.findViewCached(R.id.realTimeProtectLinear)).setAlpha(1.0F);

        AntivirusProgressBar realTimeProtectProgressBar = (AntivirusProgressBar) antiVirusScanActivity.findViewCached(R.id.realTimeProtectProgressBar);
        AntivirusTickView realTimeProtectTickView = (AntivirusTickView) antiVirusScanActivity.findViewCached(R.id.realTimeProtectTickView);
        AppCompatImageView realTimeDangerImageView = (AppCompatImageView) antiVirusScanActivity.findViewCached(R.id.realTimeDangerImageView);

        //第一个层
        Animator realTimeProtectAnimator = antiVirusScanActivity.createProgressAnimator(0L, 1100L, 0.0F, 1.0F, realTimeProtectProgressBar, realTimeProtectTickView, realTimeDangerImageView, realTimeSafe);
        realTimeProtectAnimator.addListener(new RealTimeIssueCountListener(realTimeSafe, antiVirusScanActivity));

        LinearLayout realTimeProtectLinear = (LinearLayout) antiVirusScanActivity.findViewCached(R.id.realTimeProtectLinear);
        // The real-time row fades out and drifts up at 1420 ms, right after its 1100 ms fill ends.
        ValueAnimator realTimeProtectOut = antiVirusScanActivity.createSlideOutAnimator(1420L, 0.0F, realTimeProtectLinear);

        ((AntivirusProgressBar) antiVirusScanActivity.findViewCached(R.id.clipboardProgressBar)).setProgress(0.0F);
        ((AntivirusTickView) antiVirusScanActivity.findViewCached(R.id.clipboardTickImageView)).setVisibility(View.INVISIBLE);
        ((AppCompatImageView) antiVirusScanActivity.findViewCached(R.id.clipboardDangerImageView)).setVisibility(View.INVISIBLE);
        ((TextView) antiVirusScanActivity.findViewCached(R.id.clipboardTextView)).setAlpha(0.4f);
        ((LinearLayout) antiVirusScanActivity.findViewCached(R.id.clipboardProtectLinear)).setTranslationY(0.0F);
        ((LinearLayout) antiVirusScanActivity.findViewCached(R.id.clipboardProtectLinear)).setAlpha(1.0F);

        TextView clipboardTextView = (TextView) antiVirusScanActivity.findViewCached(R.id.clipboardTextView);
        LinearLayout clipboardProtectLinear = (LinearLayout) antiVirusScanActivity.findViewCached(R.id.clipboardProtectLinear);
        // At 1420 ms the clipboard text brightens from 0.4 to 1.0 alpha as its row moves up one
        // step into the space the real-time row left.
        ValueAnimator clipboardFadeSlideAnimator = antiVirusScanActivity.createFadeSlideAnimator(1420L, 0.0F, clipboardTextView, clipboardProtectLinear);

        AntivirusProgressBar realTimeProtectProgressBar2 = (AntivirusProgressBar) antiVirusScanActivity.findViewCached(R.id.clipboardProgressBar);
        AntivirusTickView realTimeProtectTickView2 = (AntivirusTickView) antiVirusScanActivity.findViewCached(R.id.clipboardTickImageView);
        AppCompatImageView realTimeDangerImageView2 = (AppCompatImageView) antiVirusScanActivity.findViewCached(R.id.clipboardDangerImageView);

        Animator clipboardProgressAnimator = antiVirusScanActivity.createProgressAnimator(1620L, 1100L, 0.0F, 1.0F, realTimeProtectProgressBar2, realTimeProtectTickView2, realTimeDangerImageView2, clipboardSafe);
        clipboardProgressAnimator.addListener(new ClipboardIssueCountListener(clipboardSafe, antiVirusScanActivity));

        // One row step is exchange(-36.3); two steps, exchange(-72.6), are used once a row has
        // moved up twice.
        float slideOutOffset = DensityUtils.exchange(-36.3F);
        LinearLayout clipboardProtectOutLinear = (LinearLayout) antiVirusScanActivity.findViewCached(R.id.clipboardProtectLinear);
        // The clipboard row is already one step up, so it slides out from -36.3 rather than from
        // 0.
        ValueAnimator clipboardSlideOutAnimator = antiVirusScanActivity.createSlideOutAnimator(3040L, slideOutOffset, clipboardProtectOutLinear);

        //第二个层
        ((AntivirusProgressBar) antiVirusScanActivity.findViewCached(R.id.historyProgressBar)).setProgress(0.0F);
        ((AntivirusTickView) antiVirusScanActivity.findViewCached(R.id.historyTickImageView)).setVisibility(View.INVISIBLE);
        ((AppCompatImageView) antiVirusScanActivity.findViewCached(R.id.historyDangerImageView)).setVisibility(View.INVISIBLE);
        ((LinearLayout) antiVirusScanActivity.findViewCached(R.id.historyProtectLinear)).setVisibility(View.INVISIBLE);
        ((TextView) antiVirusScanActivity.findViewCached(R.id.historyTextView)).setAlpha(0.4f);
        ((LinearLayout) antiVirusScanActivity.findViewCached(R.id.historyProtectLinear)).setTranslationY(0.0F);
        ((LinearLayout) antiVirusScanActivity.findViewCached(R.id.historyProtectLinear)).setAlpha(1.0F);

        LinearLayout historyProtectLinear = (LinearLayout) antiVirusScanActivity.findViewCached(R.id.historyProtectLinear);
        ValueAnimator layoutShowAnimator = antiVirusScanActivity.createLayoutFadeInAnimator(1420L, historyProtectLinear);

        float historyOffset = DensityUtils.exchange(-36.3F);
        TextView historyTextView = (TextView) antiVirusScanActivity.findViewCached(R.id.historyTextView);
        LinearLayout historyProtectLinear2 = (LinearLayout) antiVirusScanActivity.findViewCached(R.id.historyProtectLinear);
        // At 3040 ms the history row's text brightens and moves up from its -36.3 position.
        ValueAnimator historyViewFadeOut = antiVirusScanActivity.createFadeSlideAnimator(3040L, historyOffset, historyTextView, historyProtectLinear2);

        AntivirusProgressBar historyProgressBar = (AntivirusProgressBar) antiVirusScanActivity.findViewCached(R.id.historyProgressBar);
        AntivirusTickView historyTickView = (AntivirusTickView) antiVirusScanActivity.findViewCached(R.id.historyTickImageView);
        AppCompatImageView historyDangerIcon = (AppCompatImageView) antiVirusScanActivity.findViewCached(R.id.historyDangerImageView);
        Animator historyProgressAnimator = antiVirusScanActivity.createProgressAnimator(3240L, 1100L, 0.0F, 1.0F, historyProgressBar, historyTickView, historyDangerIcon, historySafe);
        historyProgressAnimator.addListener(new HistoryIssueCountListener(historySafe, antiVirusScanActivity));

        float historyHideOffset = DensityUtils.exchange(-72.6F);
        LinearLayout historyProtectHide = (LinearLayout) antiVirusScanActivity.findViewCached(R.id.historyProtectLinear);
        // Uses the two-step offset because, by 4660 ms, this row has moved up twice.
        ValueAnimator historyHideAnimator = antiVirusScanActivity.createSlideOutAnimator(4660L, historyHideOffset, historyProtectHide);

        //第三个层
        ((AntivirusProgressBar) antiVirusScanActivity.findViewCached(R.id.privacyProgressBar)).setProgress(0.0F);
        ((AntivirusTickView) antiVirusScanActivity.findViewCached(R.id.privacyTickImageView)).setVisibility(View.INVISIBLE);
        ((AppCompatImageView) antiVirusScanActivity.findViewCached(R.id.privacyDangerImageView)).setVisibility(View.INVISIBLE);
        ((LinearLayout) antiVirusScanActivity.findViewCached(R.id.privacyProtectLinear)).setVisibility(View.INVISIBLE);
        ((TextView) antiVirusScanActivity.findViewCached(R.id.privacyTextView)).setAlpha(0.4f);
        ((LinearLayout) antiVirusScanActivity.findViewCached(R.id.privacyProtectLinear)).setTranslationY(0.0F);
        ((LinearLayout) antiVirusScanActivity.findViewCached(R.id.privacyProtectLinear)).setAlpha(1.0F);

        LinearLayout privacyProtectLinear = (LinearLayout) antiVirusScanActivity.findViewCached(R.id.privacyProtectLinear);
        ValueAnimator privacyShowAnimator = antiVirusScanActivity.createLayoutFadeInAnimator(3040L, privacyProtectLinear);

        float privacyOffset = DensityUtils.exchange(-36.3F);
        TextView privacyTextView = (TextView) antiVirusScanActivity.findViewCached(R.id.privacyTextView);
        LinearLayout privacyProtectSlide = (LinearLayout) antiVirusScanActivity.findViewCached(R.id.privacyProtectLinear);
        ValueAnimator privacyFadeSlide = antiVirusScanActivity.createFadeSlideAnimator(4660L, privacyOffset, privacyTextView, privacyProtectSlide);

        AntivirusProgressBar privacyProgressBar = (AntivirusProgressBar) antiVirusScanActivity.findViewCached(R.id.privacyProgressBar);
        AntivirusTickView privacyTickView = (AntivirusTickView) antiVirusScanActivity.findViewCached(R.id.privacyTickImageView);
        AppCompatImageView privacyDangerImageView = (AppCompatImageView) antiVirusScanActivity.findViewCached(R.id.privacyDangerImageView);
        Animator privacyProgressAnimator = antiVirusScanActivity.createProgressAnimator(4860L, 1100L, 0.0F, 1.0F, privacyProgressBar, privacyTickView, privacyDangerImageView, privacySafe);
        privacyProgressAnimator.addListener(new AntiVirusScanAnimatorListener(antiVirusScanActivity));

        float privacyHideOffset = DensityUtils.exchange(-72.6F);
        LinearLayout privacyHideLinear = (LinearLayout) antiVirusScanActivity.findViewCached(R.id.privacyProtectLinear);
        ValueAnimator privacyHideAnimator = antiVirusScanActivity.createSlideOutAnimator(6280L, privacyHideOffset, privacyHideLinear);

        // When the blacklist store is not enabled, one extra issue is counted before the scan rows
        // run, so the result path will show issues even with no scanned apps.
        if (!BlackListStore.INSTANCE.isEnabled()) {
            BlackListStore.INSTANCE.setPermissionRequested(false);
            AppInfoCache.setEnabled(true);
            AppInfoCache.setMode(AppInfoCache.getMode() + 1);
        } else {
            AppInfoCache.setEnabled(false);
        }

        //第四个层
        ((AntivirusProgressBar) antiVirusScanActivity.findViewCached(R.id.virusScanProgressBar)).setProgress(0.0F);
        ((AntivirusTickView) antiVirusScanActivity.findViewCached(R.id.virusScanTickImageView)).setVisibility(View.INVISIBLE);
        ((AppCompatImageView) antiVirusScanActivity.findViewCached(R.id.virusScanDangerImageView)).setVisibility(View.INVISIBLE);
        ((LinearLayout) antiVirusScanActivity.findViewCached(R.id.virusScanLinear)).setVisibility(View.INVISIBLE);
        ((TextView) antiVirusScanActivity.findViewCached(R.id.virusScanTextView)).setAlpha(0.4f);

        LinearLayout virusScanLinear = (LinearLayout) antiVirusScanActivity.findViewCached(R.id.virusScanLinear);
        ValueAnimator virusShowAnimator = antiVirusScanActivity.createLayoutFadeInAnimator(4660L, virusScanLinear);

        float virusOffset = DensityUtils.exchange(-36.3F);
        TextView virusScanTextView = (TextView) antiVirusScanActivity.findViewCached(R.id.virusScanTextView);
        LinearLayout virusScanHideLinear = (LinearLayout) antiVirusScanActivity.findViewCached(R.id.virusScanLinear);
        ValueAnimator virusFadeSlide = antiVirusScanActivity.createFadeSlideAnimator(6280L, virusOffset, virusScanTextView, virusScanHideLinear);

        AntivirusProgressBar virusProgressBar = (AntivirusProgressBar) antiVirusScanActivity.findViewCached(R.id.virusScanProgressBar);
        AntivirusTickView virusScanTickView = (AntivirusTickView) antiVirusScanActivity.findViewCached(R.id.virusScanTickImageView);
        AppCompatImageView virusDangerImageView = (AppCompatImageView) antiVirusScanActivity.findViewCached(R.id.virusScanDangerImageView);
        // The virus row deliberately stops at 0.5, so its TickRevealListener shows nothing;
        // startScanAnimation finishes it from initialFraction once results arrive.
        Animator virusProgressAnimator = antiVirusScanActivity.createProgressAnimator(6480L, 1100L, 0.0F, 0.5f, virusProgressBar, virusScanTickView, virusDangerImageView, !antiVirusScanActivity.threatsFound);

        // Preset to the counter's end value, but the per-frame update then overwrites it with the
        // live count, so a finish that starts early continues from where the counter stands.
        antiVirusScanActivity.scanProgress = 78;
        ValueAnimator progressAnim = ValueAnimator.ofInt(0, 78);
        progressAnim.setInterpolator(antiVirusScanActivity.interpolator);
        // The counter's 8000 ms outlasts the virus row's bar, which ends at 7580 ms.
        progressAnim.setDuration(8000L);
        progressAnim.addUpdateListener((ValueAnimator animation) -> updatePercentageAndProgress(antiVirusScanActivity, animation));
        progressAnim.addListener(new AntiVirusProgressEndListener(antiVirusScanActivity));
        AnimatorSet animatorSet = new AnimatorSet();
        antiVirusScanActivity.mainAnimatorSet = animatorSet;
        // All 18 animators play together, so order comes only from each one's start delay. The
        // scan line repeats forever, so this set never ends on its own, only through cancel.
        animatorSet.playTogether(new Animator[]{scanLineAnimator, progressAnim, realTimeProtectAnimator, realTimeProtectOut, clipboardFadeSlideAnimator, clipboardProgressAnimator, clipboardSlideOutAnimator, layoutShowAnimator, historyViewFadeOut, historyProgressAnimator, historyHideAnimator, privacyShowAnimator, privacyFadeSlide, privacyProgressAnimator, privacyHideAnimator, virusShowAnimator, virusFadeSlide, virusProgressAnimator});
        AnimatorSet animatorSet2 = antiVirusScanActivity.mainAnimatorSet;
        if (animatorSet2 != null) {
            animatorSet2.start();
        }
        // Taken after the set starts; showScanResult subtracts it to log the scan duration.
        antiVirusScanActivity.scanStartTime = System.currentTimeMillis();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cleared first, so any result callback during or after stop takes no action.
        this.isResumed = false;
        DensityUtils.dismissDialog(this, this);
        // Each animator is cancelled so that updates and end listeners stop driving views while
        // the screen is not visible.
        AnimatorSet animatorSet = this.mainAnimatorSet;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        ValueAnimator valueAnimator = this.progressAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        ValueAnimator pulseAnimator = this.shieldPulseAnimator;
        if (pulseAnimator != null) {
            pulseAnimator.cancel();
        }
    }

    @Override
    public boolean isEnabled() {
        return this.checked;
    }

    @Override
    public void setEnabled(boolean checked) {
        this.checked = checked;
    }

    public final void showExitDialog() {
        // The quit dialog is built from five decoded header strings, with this activity as both
        // the context and the Switchable.
        DensityUtils.showQuitDialog(this, this, new HeaderInfo(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    /**
     * Text alpha runs from 0.4 to 1.0 (at fraction 0.5, 0.4 + 0.3 = 0.7) while the row moves one
     * step up from its start offset textTranslate.
     */
    public static final void updateFadeSlide(TextView textView, LinearLayout container, float textTranslate, ValueAnimator updated) {
        textView.setAlpha(updated.getAnimatedFraction() * 0.6f + 0.4f);
        float f = DensityUtils.exchange(-36.3F);
        container.setTranslationY(updated.getAnimatedFraction() * f + textTranslate);
    }

    public static final void updateProgressBar(AntivirusProgressBar progressView, ValueAnimator updated) {
        // The bar receives the raw animated float, for example 0.5 at the virus row's first stop.
        progressView.setProgress((Float) updated.getAnimatedValue());
    }

    public static final void updatePercentageLabel(AntiVirusScanActivity activity, ValueAnimator animation) {
        TextView label = (TypefaceTextView) activity.findViewCached(R.id.scanPercentageLabel);
        // Shows the counter's integer value as plain text.
        label.setText(String.valueOf(((Integer) animation.getAnimatedValue()).intValue()));
    }

    /**
     * Scales the danger icon from 0 to 1 and, while the flag holds, blends the background from the
     * green colour to the red one; at 0.5 the ArgbEvaluator gives the midpoint of each channel.
     */
    public static final void updateShieldScaleAndColor(AppCompatImageView dangerIcon, AntiVirusScanActivity activity,
            ArgbEvaluator evaluator, int fromColor, int toColor, ValueAnimator updated) {
        dangerIcon.setScaleX((Float) updated.getAnimatedValue());
        dangerIcon.setScaleY((Float) updated.getAnimatedValue());
        if (activity.shouldAnimateColor.get()) {
            int color = (Integer) evaluator.evaluate((Float) updated.getAnimatedValue(), fromColor, toColor);
            ((ConstraintLayout) activity.findViewCached(R.id.scanRootView)).setBackgroundColor(color);
            ((ConstraintLayout) activity.findViewCached(R.id.topShieldScanContainer)).setBackgroundColor(color);
        }
    }

    /**
     * The row moves one step up and fades in; with a linear 0-to-1 animator, the animated value
     * equals the fraction, so alpha tracks progress.
     */
    public static final void updateLayoutFadeIn(LinearLayout container, ValueAnimator updated) {
        float translatePx = DensityUtils.exchange(-36.3F);
        container.setTranslationY(updated.getAnimatedFraction() * translatePx);
        container.setAlpha((Float) updated.getAnimatedValue());
    }

    /**
     * Each pair of dots starts blinking at its own offset, so the dots twinkle out of step; a dot
     * whose offset has not been reached keeps its current alpha. Example: at elapsed 1000, dots 1
     * and 11 get 220, dots 6 and 16 get 720, and dot 9 gets 240.
     */
    public static final void updateInnerShieldDots(AntiVirusScanActivity activity, ValueAnimator animation) {
        int elapsed = (Integer) animation.getAnimatedValue();
        if (elapsed >= 780) {
            int dotElapsed = elapsed - 780;
            activity.updateDotAlpha(dotElapsed, (AppCompatImageView) activity.findViewCached(R.id.innerShieldDot1));
            activity.updateDotAlpha(dotElapsed, (AppCompatImageView) activity.findViewCached(R.id.innerShieldDot11));
        }
        if (elapsed >= 420) {
            int dotElapsed = elapsed - 420;
            activity.updateDotAlpha(dotElapsed, (AppCompatImageView) activity.findViewCached(R.id.innerShieldDot2));
            activity.updateDotAlpha(dotElapsed, (AppCompatImageView) activity.findViewCached(R.id.innerShieldDot12));
        }
        if (elapsed >= 300) {
            int dotElapsed = elapsed - 300;
            activity.updateDotAlpha(dotElapsed, (AppCompatImageView) activity.findViewCached(R.id.innerShieldDot3));
            activity.updateDotAlpha(dotElapsed, (AppCompatImageView) activity.findViewCached(R.id.innerShieldDot13));
        }
        if (elapsed >= 640) {
            int dotElapsed = elapsed - 640;
            activity.updateDotAlpha(dotElapsed, (AppCompatImageView) activity.findViewCached(R.id.innerShieldDot4));
            activity.updateDotAlpha(dotElapsed, (AppCompatImageView) activity.findViewCached(R.id.innerShieldDot14));
        }
        if (elapsed >= 420) {
            int dotElapsed = elapsed - 420;
            activity.updateDotAlpha(dotElapsed, (AppCompatImageView) activity.findViewCached(R.id.innerShieldDot5));
            activity.updateDotAlpha(dotElapsed, (AppCompatImageView) activity.findViewCached(R.id.innerShieldDot15));
        }
        if (elapsed >= 280) {
            int dotElapsed = elapsed - 280;
            activity.updateDotAlpha(dotElapsed, (AppCompatImageView) activity.findViewCached(R.id.innerShieldDot6));
            activity.updateDotAlpha(dotElapsed, (AppCompatImageView) activity.findViewCached(R.id.innerShieldDot16));
        }
        if (elapsed >= 780) {
            int dotElapsed = elapsed - 780;
            activity.updateDotAlpha(dotElapsed, (AppCompatImageView) activity.findViewCached(R.id.innerShieldDot7));
            activity.updateDotAlpha(dotElapsed, (AppCompatImageView) activity.findViewCached(R.id.innerShieldDot17));
        }
        if (elapsed >= 340) {
            int dotElapsed = elapsed - 340;
            activity.updateDotAlpha(dotElapsed, (AppCompatImageView) activity.findViewCached(R.id.innerShieldDot8));
            activity.updateDotAlpha(dotElapsed, (AppCompatImageView) activity.findViewCached(R.id.innerShieldDot10));
        }
        if (elapsed >= 760) {
            activity.updateDotAlpha(elapsed - 760, (AppCompatImageView) activity.findViewCached(R.id.innerShieldDot9));
        }
    }

    /**
     * Moves the scan container by the animated offset and the content container by the opposite
     * amount, so the two shifts cancel where one sits inside the other.
     */
    public static final void updateTopShieldTranslation(AntiVirusScanActivity activity, ValueAnimator animation) {
        ConstraintLayout scanContainer = (ConstraintLayout) activity.findViewCached(R.id.topShieldScanContainer);
        scanContainer.setTranslationY((Float) animation.getAnimatedValue());
        ConstraintLayout contentContainer = (ConstraintLayout) activity.findViewCached(R.id.topShieldContentContainer);
        contentContainer.setTranslationY(-(Float) animation.getAnimatedValue());
    }

    public static final void updatePercentageAndProgress(AntiVirusScanActivity activity, ValueAnimator animation) {
        TextView label = (TypefaceTextView) activity.findViewCached(R.id.scanPercentageLabel);
        label.setText(String.valueOf(((Integer) animation.getAnimatedValue()).intValue()));
        // Records the live count, which startScanAnimation uses as its starting point.
        activity.scanProgress = (Integer) animation.getAnimatedValue();
    }

    /**
     * Static entry point that refreshes the scan-count label from the current issue total.
     */
    public static final void refreshScanNumber(AntiVirusScanActivity activity) {
        activity.updateScanNumber();
    }

    /**
     * Fades alpha from 1 to 0 while adding up to exchangeInt(-10) of drift to the row's current
     * offset translateY.
     */
    public static final void updateSlideOut(LinearLayout container, float translateY, ValueAnimator updated) {
        float f = DensityUtils.exchangeInt(-10);
        container.setTranslationY(updated.getAnimatedFraction() * f + translateY);
        container.setAlpha((Float) updated.getAnimatedValue());
    }

    /**
     * Builds a bar animator from start to end after startDelay. The end value and useTick go to a
     * TickRevealListener, so a tick or danger icon appears only for bars that end at 1.0.
     */
    public final ValueAnimator createProgressAnimator(long startDelay, long duration, float start, float end,
                                                      AntivirusProgressBar progressView, AntivirusTickView tickView,
                                                      AppCompatImageView dangerIcon, boolean useTick) {
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{start, end});
        animator.setDuration(duration);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener((ValueAnimator updated) -> updateProgressBar(progressView, updated));
        animator.addListener(new AntiVirusScanActivity$TickRevealListener(end, useTick, tickView, dangerIcon, this));
        return animator;
    }

    /**
     * A 200 ms fade and slide out, starting after startDelay.
     */
    public final ValueAnimator createSlideOutAnimator(long startDelay, float translateY, LinearLayout container) {
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.0f);
        animator.setDuration(200L);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(updated -> updateSlideOut(container, translateY, updated));
        return animator;
    }

    /**
     * A 200 ms brighten-and-move-up step, starting after startDelay; textTranslate is the row's
     * current offset.
     */
    public final ValueAnimator createFadeSlideAnimator(long startDelay, float textTranslate, TextView textView, LinearLayout container) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(200L);
        animator.setStartDelay(startDelay);
        animator.setInterpolator(interpolator);
        animator.addUpdateListener(updated -> updateFadeSlide(textView, container, textTranslate, updated));
        return animator;
    }

    public final ValueAnimator createLayoutFadeInAnimator(long startDelay, LinearLayout container) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setStartDelay(startDelay);
        animator.setDuration(200L);
        // This animator gets its own LinearInterpolator rather than the shared one; the rate is
        // the same.
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(updated -> updateLayoutFadeIn(container, updated));
        // The listener makes the row visible when the fade-in begins, after its delay, not when
        // the set starts.
        animator.addListener(new AntiVirusScanActivity$LayoutShowListener(container));
        return animator;
    }

    /**
     * A 320 ms pop of the danger icon with a green-to-red background change. When it ends,
     * shouldAnimateColor is cleared, so later calls still scale the icon but leave the background
     * as it is.
     */
    public final void animateDangerIcon(AppCompatImageView dangerIcon) {
        ArgbEvaluator evaluator = new ArgbEvaluator();
        int fromColor = ContextCompat.getColor(this, R.color.primary_green);
        int toColor = ContextCompat.getColor(this, R.color.primary_red_top);

        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{0.0f, 1.0f});
        animator.setInterpolator(interpolator);
        animator.setDuration(320L);
        animator.addUpdateListener(updated -> updateShieldScaleAndColor(dangerIcon, this, evaluator, fromColor, toColor, updated));

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                shouldAnimateColor.set(false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        animator.start();
    }

    public final void startShieldPulse() {
        // The value counts 0 to 5000 over 5000 ms, and updateInnerShieldDots treats it as elapsed
        // time.
        ValueAnimator pulseAnim = ValueAnimator.ofInt(new int[]{0, 5000});
        this.shieldPulseAnimator = pulseAnim;
        pulseAnim.setDuration(5000L);
        StringBuilders.setLinearInterpolator(shieldPulseAnimator);
        // REVERSE with INFINITE makes the value run back down from 5000 to 0 and up again, so the
        // dots replay their blink phases in reverse on alternate passes.
        shieldPulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        shieldPulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        ValueAnimator objectAnimator = shieldPulseAnimator;
        objectAnimator.addUpdateListener(animation -> {
            updateInnerShieldDots(this, animation);
        });
        ValueAnimator valueAnimator = shieldPulseAnimator;
        valueAnimator.start();
    }

    // Each dot fades in, stays bright, fades out and stays dim, one phase per dotCycleLength.
    public final void updateDotAlpha(int elapsed, View dotView) {
        // Example with cycle 280: elapsed 100 gives index 0 and fraction 0.357, so the dot fades
        // in to about 0.614; elapsed 300 gives index 1, so it holds at 1.0; elapsed 600 gives
        // index 2, so it fades out to about 0.914; elapsed 900 gives index 3, so it holds at 0.4.
        int cycle = this.dotCycleLength;
        int cycleIndex = elapsed / cycle;
        int cyclePhase = cycleIndex % 2;
        if (cyclePhase != 0) {
            if (cyclePhase == 1) {
                float alpha = cycleIndex % 4 == 1 ? this.maxAlpha : this.minAlpha;
                dotView.setAlpha(alpha);
            }
        } else {
            // The fraction runs from 0 to 1 within the current phase, which drives the linear rise
            // or fall between minAlpha and maxAlpha.
            float fraction = (elapsed * 1.0f % ((float) cycle)) / ((float) cycle);
            float alpha;
            if (cycleIndex % 4 == 0) {
                alpha = this.minAlpha + (this.maxAlpha - this.minAlpha) * fraction;
            } else {
                alpha = this.maxAlpha - (this.maxAlpha - this.minAlpha) * fraction;
            }
            dotView.setAlpha(alpha);
        }
    }

    /**
     * Looks a view up by id and caches it.
     */
    public View findViewCached(int viewId) {
        Map<Integer, View> cache = this.viewCache;
        View cached = cache.get(Integer.valueOf(viewId));
        // A missing view is returned as null without being cached, so a later call looks it up
        // again.
        if (cached == null) {
            View realView = findViewById(viewId);
            if (realView == null) {
                return null;
            }
            cache.put(Integer.valueOf(viewId), realView);
            return realView;
        }
        return cached;
    }
}
