/*
 * Keeps two kinds of home-screen widget showing a used-memory percentage, and animates the circle
 * widget when it is tapped. A static initializer starts a worker thread, registers two content
 * observers that switch a broadcast receiver on or off depending on whether any widget is placed,
 * and schedules a presence check two seconds later. While the receiver is registered, each
 * broadcast is posted to the main handler, where it either redraws both widget kinds through
 * updateWidgets or, for the refresh action, starts a level and an alpha animation plus a thread
 * that runs runPendingTasks. The redraw paths share static level fields, so unchanged percentages
 * are skipped and animation frames bypass the normal update path.
 */
package nc.renaelcrepus.appcache;

import android.animation.ValueAnimator;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.widget.RemoteViews;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.appwidget.provider.BannerWidgetProvider;
import com.oh.app.modules.appwidget.provider.ViewWidgetProvider;

import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;

public final class WidgetRefresher {
    /**
     * Set when a refresh broadcast starts the level animation; a refresh broadcast only starts new
     * animations while this is null.
     */
    public static ValueAnimator animator;
    /**
     * Mirrors whether screenReceiver is meant to be registered; handleIntent, updateWidgets and
     * applyAnimatedLevel all do nothing while it is false.
     */
    public static boolean registered;
    public static final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String refreshAction = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final WidgetRefresher INSTANCE = new WidgetRefresher();
    /**
     * The no-argument Handler binds to the looper of the thread that loads this class; broadcast
     * handling, animator starts and observer callbacks all run through it.
     */
    public static final Handler mainHandler = new Handler();
    public static final AtomicBoolean observersRegistered = new AtomicBoolean(false);
    /**
     * lastBannerLevel holds the level last drawn on the ViewWidgetProvider widgets and
     * lastViewLevel the level last drawn on the BannerWidgetProvider widgets; -1 means nothing
     * drawn yet.
     */
    public static int lastBannerLevel = -1;
    public static int lastViewLevel = -1;
    /**
     * Any value other than -1 makes updateWidgets return without drawing, so periodic refreshes
     * cannot overwrite animation frames.
     */
    public static int animationLevel = -1;
    /**
     * Alpha applied to the circle bitmap on each view-widget redraw; the alpha animator moves it 1
     * to 0 to 1 and it keeps whatever the last frame set.
     */
    public static float circleAlpha = 1.0f;
    public static BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        // Runs on the main thread via mainHandler. For the refresh action it starts animations
        // only when animator is null; any other action just calls updateWidgets, which itself
        // skips unchanged levels.
        private void handleIntent(Intent intent) {
            if (INSTANCE == null) {
                throw null;
            }
            if (registered) {
                Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), intent.getAction());
                if (Preconditions.areEqual(intent.getAction(), refreshAction)) {
                    if (animator == null) {
                        // Animate the view widget's level down to zero, then back
                        animator = ValueAnimator.ofInt(lastBannerLevel, 0);
                        animator.setDuration(350L);
                        animator.addUpdateListener(WidgetRefresher::onLevelAnimationUpdate);
                        animator.addListener(new LevelAnimationListener());
                        animator.setStartDelay(200L);
                        animator.start();
                        // Set before the first frame arrives so updateWidgets is blocked during
                        // the 200 ms start delay too.
                        animationLevel = lastBannerLevel;
                        // Runs without delay over 200 ms; each of its frames also redraws through
                        // applyAnimatedLevel using animationLevel, which at first still equals the
                        // starting level.
                        ValueAnimator alphaAnimator = ValueAnimator.ofFloat(1.0f, 0.0f, 1.0f);
                        alphaAnimator.setDuration(200L);
                        alphaAnimator.addUpdateListener(WidgetRefresher::onAlphaAnimationUpdate);
                        alphaAnimator.start();
                        // A separate thread keeps the app-list work off the main thread while the
                        // animations play.
                        new Thread(WidgetRefresher::runPendingTasks).start();
                    }
                    TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    INSTANCE.updateWidgets();
                }
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Null intents are dropped; the rest is moved from workHandler's thread, where the
            // receiver is registered, to mainHandler, where the animators and shared static fields
            // are used.
            if (intent == null) {
                return;
            }
            mainHandler.post(() -> handleIntent(intent));
        }
    };
    /**
     * Handler on a dedicated HandlerThread created in the static block; onReceive runs on it.
     */
    public static final Handler workHandler;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // In debuggable builds, checks that the process name contains a fixed string and throws
        // AssertionError if it does not, but only when assertions are enabled.
        if (DebugCheck.isDebuggable()) {
            String processName = BaseApplication.getProcessName();
            Preconditions.requireNotNullMessage(processName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            boolean inExpectedProcess = StringUtils.contains(processName, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2);
            if (kotlin._Assertions.ENABLED && !inExpectedProcess) {
                throw new AssertionError(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        // The thread is started here and not quit in this class, so the receiver always has a
        // looper to run on.
        HandlerThread thread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
        thread.start();
        workHandler = new Handler(thread.getLooper());
        // compareAndSet lets only the first caller register the observers and schedule the
        // presence check.
        if (observersRegistered.compareAndSet(false, true)) {
            // Both observers react the same way: on any change they recompute hasAnyWidget and
            // enable or disable the receiver, which also triggers a redraw.
            ContentObservers.factory.registerObserver(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}), new ContentObserver(mainHandler) {
                @Override
                public void onChange(boolean selfChange) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    setScreenReceiverEnabled(INSTANCE, WidgetSettings.INSTANCE.hasAnyWidget());
                }
            });
            ContentObservers.factory.registerObserver(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}), new ContentObserver(mainHandler) {
                @Override
                public void onChange(boolean selfChange) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    setScreenReceiverEnabled(INSTANCE, WidgetSettings.INSTANCE.hasAnyWidget());
                }
            });
            // After two seconds, rescans placed widgets so the stored added flags match what
            // AppWidgetManager reports.
            mainHandler.postDelayed(WidgetRefresher::refreshWidgetPresence, 2000L);
        }
    }

    /**
     * Asks AppWidgetManager for the instances of each provider and stores, per kind, whether any
     * exist.
     */
    public static final void refreshWidgetPresence() {
        if (INSTANCE == null) {
            throw null;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Context context = BaseApplication.appContext;
        AppWidgetManager instance = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = instance.getAppWidgetIds(new ComponentName(context.getPackageName(), ViewWidgetProvider.class.getName()));
        // True only for a non-null, non-empty array: length 0 gives 1 ^ 1 = 0, so false; length 3
        // gives 0 ^ 1 = 1, so true.
        WidgetSettings.INSTANCE.setViewWidgetAdded((appWidgetIds != null) && (((appWidgetIds.length == 0 ? 1 : 0) ^ 1) != 0));
        int[] appWidgetIds2 = instance.getAppWidgetIds(new ComponentName(context.getPackageName(), BannerWidgetProvider.class.getName()));
        WidgetSettings.INSTANCE.setBannerWidgetAdded((appWidgetIds2 != null) && (((appWidgetIds2.length == 0 ? 1 : 0) ^ 1) != 0));
    }

    /**
     * Registers or unregisters only when z differs from registered, so repeated calls with the
     * same value do not register twice; updateWidgets is called either way and does nothing while
     * the receiver is off.
     */
    public static final void setScreenReceiverEnabled(WidgetRefresher widgetRefresher, boolean z) {
        if (widgetRefresher == null) {
            throw null;
        }
        Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), z);
        if (registered != z) {
            registered = z;
            if (z) {
                IntentFilter intentFilter1 = new IntentFilter();
                intentFilter1.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                intentFilter1.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                intentFilter1.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                intentFilter1.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                intentFilter1.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                intentFilter1.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                intentFilter1.addAction(refreshAction);
                // This extra action is added only on API 24 and later.
                if (Build.VERSION.SDK_INT >= 24) {
                    intentFilter1.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                try {
                    // API 33 and later take an explicit export flag, here not exported, so other
                    // apps cannot send to the receiver; the refresh intent names this package.
                    if (Build.VERSION.SDK_INT >= 33) {
                        BaseApplication.appContext.registerReceiver(screenReceiver, intentFilter1, (String) null, workHandler, Context.RECEIVER_NOT_EXPORTED);
                    } else {
                        BaseApplication.appContext.registerReceiver(screenReceiver, intentFilter1, (String) null, workHandler);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // unregisterReceiver throws if the receiver is not registered; such failures
                    // are printed and otherwise ignored.
                    BaseApplication.appContext.unregisterReceiver(screenReceiver);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        widgetRefresher.updateWidgets();
    }

    /**
     * Reads the memory percentage once and pushes it to each widget kind whose stored level
     * differs and whose flag is set in the settings store. With both levels at 40 and a reading of
     * 42, each flagged kind redraws and its field becomes 42; a second call reading 42 draws
     * nothing. Separate try blocks let one kind fail without stopping the other.
     */
    public final void updateWidgets() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (registered && animationLevel == -1) {
            int usedPercent = MemoryStats.getUsedPercent();
            try {
                if (lastBannerLevel != usedPercent) {
                    if (WidgetSettings.INSTANCE == null) {
                        throw null;
                    }
                    // The level is recorded before drawing, so if drawing throws, the same reading
                    // is not retried; with the flag off the field is left unchanged.
                    if (ContentObservers.factory.openSingleProcess(WidgetSettings.STORE_NAME).getBoolean(WidgetSettings.KEY_VIEW_WIDGET, false)) {
                        lastBannerLevel = usedPercent;
                        updateViewWidgets(usedPercent);
                    }
                }
            } catch (Throwable th) {
                Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), th);
            }
            try {
                if (lastViewLevel != usedPercent) {
                    if (WidgetSettings.INSTANCE == null) {
                        throw null;
                    }
                    // KEY_BANNER_WIDGET gates the banner widgets, tracked through lastViewLevel.
                    if (ContentObservers.factory.openSingleProcess(WidgetSettings.STORE_NAME).getBoolean(WidgetSettings.KEY_BANNER_WIDGET, false)) {
                        lastViewLevel = usedPercent;
                        updateBannerWidgets(usedPercent);
                    }
                }
            } catch (Throwable th2) {
                Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), th2);
            }
        }
    }

    /**
     * Rebuilds each banner widget with the percentage in its title and a progress bar out of 100,
     * plus two click targets opening MainActivity with different extras. Request codes 201 and 202
     * keep the two PendingIntents apart, since intents differing only in extras would match, and
     * FLAG_UPDATE_CURRENT replaces their extras on each redraw.
     */
    public final void updateBannerWidgets(int i) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Context context = BaseApplication.appContext;
        AppWidgetManager instance = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = instance.getAppWidgetIds(new ComponentName(context.getPackageName(), BannerWidgetProvider.class.getName()));
        if (appWidgetIds == null) {
            return;
        }
        for (int it : appWidgetIds) {
            Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(it));
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.app_widget_home_banner);
            remoteViews.setTextViewText(R.id.title_label, context.getString(R.string.app_widget_banner_title, new Object[]{Integer.valueOf(i)}));
            remoteViews.setProgressBar(com.fig.clean.iandroidh.scts.b.R.id.wm, 100, i, false);
            Intent mainIntent = new Intent(BaseApplication.appContext, MainActivity.class);
            mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            DensityUtils.putLaunchExtra(mainIntent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            PendingIntent activity = PendingIntent.getActivity(BaseApplication.appContext, 201, mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Preconditions.requireNotNullMessage(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            remoteViews.setOnClickPendingIntent(R.id.top_content_view, activity);
            Intent boostIntent = new Intent(BaseApplication.appContext, MainActivity.class);
            boostIntent.setPackage(BaseApplication.appContext.getPackageName());
            boostIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            boostIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            DensityUtils.putLaunchExtra(boostIntent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            PendingIntent activity2 = PendingIntent.getActivity(BaseApplication.appContext, 202, boostIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            Preconditions.requireNotNullMessage(activity2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            remoteViews.setOnClickPendingIntent(R.id.boost_container, activity2);
            instance.updateAppWidget(it, remoteViews);
        }
    }

    /**
     * RemoteViews cannot host a custom view, so the circle reaches the widget as an image. Tapping
     * the image sends refreshAction to this package, which handleIntent turns into the animation.
     */
    public final void updateViewWidgets(int i) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Context context = BaseApplication.appContext;
        AppWidgetManager instance = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = instance.getAppWidgetIds(new ComponentName(context.getPackageName(), ViewWidgetProvider.class.getName()));
        if (appWidgetIds == null) {
            return;
        }
        for (int it : appWidgetIds) {
            Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(it));
            RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.app_widget_home_view);
            Preconditions.requireNotNullMessage(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
            int width = (int) DisplayUtils.dpToPx(52.0f);
            int height = (int) DisplayUtils.dpToPx(80.0f);
            // Render the circle view off-screen and push it to the widget as a bitmap
            WidgetCircleView widgetView = new WidgetCircleView(context);
            widgetView.setPercent(i);
            widgetView.setCircleAlpha(circleAlpha);
            widgetView.setDrawingCacheEnabled(true);
            // The pixel sizes go in as measure specs whose mode bits are zero, that is
            // UNSPECIFIED; layout then fixes the bounds to width by height.
            widgetView.measure(width, height);
            widgetView.layout(0, 0, width, height);
            Bitmap drawingCache = widgetView.getDrawingCache();
            Preconditions.requireNotNullMessage(drawingCache, StringDecoder.decode(new byte[]{}, new byte[]{}));
            remoteViews.setImageViewBitmap(R.id.content_image_view, drawingCache);
            Intent intent = new Intent(refreshAction);
            intent.setPackage(context.getPackageName());
            // Request code 203 identifies the refresh broadcast; FLAG_UPDATE_CURRENT reuses one
            // PendingIntent across redraws.
            PendingIntent broadcast = PendingIntent.getBroadcast(BaseApplication.appContext, 203, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            Preconditions.requireNotNullMessage(broadcast, StringDecoder.decode(new byte[]{}, new byte[]{}));
            remoteViews.setOnClickPendingIntent(R.id.content_image_view, broadcast);
            instance.updateAppWidget(it, remoteViews);
        }
    }

    /**
     * Runs on its own thread and passes each entry of the running-app list to
     * BackgroundAppKiller.killApp in turn.
     */
    public static final void runPendingTasks() {
        Iterator<ItemRecord> it = BackgroundAppKiller.getRunningAppList().iterator();
        while (it.hasNext()) {
            BackgroundAppKiller.killApp(it.next());
        }
    }

    /**
     * Each level frame stores its value in animationLevel and redraws the view widgets; a null
     * animated value raises NullPointerException.
     */
    public static final void onLevelAnimationUpdate(ValueAnimator valueAnimator) {
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            animationLevel = ((Integer) animatedValue).intValue();
            INSTANCE.applyAnimatedLevel();
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Alpha frames update circleAlpha and redraw with the current animationLevel, so level and
     * fade frames interleave on the same widget.
     */
    public static final void onAlphaAnimationUpdate(ValueAnimator valueAnimator) {
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            circleAlpha = ((Float) animatedValue).floatValue();
            INSTANCE.applyAnimatedLevel();
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Redraws only the view widgets with animationLevel, skipping the memory reading and change
     * check of updateWidgets. Copying the level into lastBannerLevel means that after the
     * animation the next updateWidgets treats the last frame, such as 0, as drawn and redraws once
     * the real reading differs.
     */
    public final void applyAnimatedLevel() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (registered) {
            int level = animationLevel;
            if (level != -1) {
                try {
                    lastBannerLevel = level;
                    updateViewWidgets(level);
                } catch (Throwable th) {
                    Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), th);
                }
            }
        }
    }
}
