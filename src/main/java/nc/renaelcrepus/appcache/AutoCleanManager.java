/*
 * Decides when to show cleanup alerts, using three callbacks that a static initializer registers
 * once. A connectivity receiver offers a WifiAlert on Wi-Fi. A package receiver offers an
 * UninstallAlert sized from cached junk data. A top-app listener fires when the launcher comes
 * back to the front after another app; it checks four alert types in sorted order and starts the
 * first one that is ready. Each callback returns early when isBlocked is true. canRunNow applies a
 * minimum interval since the stored alert time, canRetry applies a daily show-count cap, and
 * startTask records the time and count before posting the alert.
 */
package nc.renaelcrepus.appcache;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.service.notification.NotificationListenerService;
import android.text.TextUtils;

import com.oh.app.modules.notificationorganizer.NotificationOrganizerService;
import com.oh.clean.data.AppJunkInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class AutoCleanManager {
  /**
   * Holds the package returned by getDefaultLauncherPackage, read once at class load; the top-app
   * listener checks alerts only when the foreground package equals this value.
   */
  public static final String prefsName = ExternalAlertHelper.getDefaultLauncherPackage();
  public static final long minIntervalMillis;
  /**
   * Set by startTask to the most recently started alert; nothing in this class reads it back.
   */
  public static AlertEvent currentTask;
  public static String topAppName = "";
  /**
   * Keeps the last foreground package other than the launcher, so a launcher event can tell which
   * app the user left; while it is still empty, a launcher event starts no alert.
   */
  public static String lastTopApp = "";
  /**
   * Static initializers run in textual order, so INSTANCE exists before the blocks below register
   * callbacks that use it.
   */
  public static final AutoCleanManager INSTANCE = new AutoCleanManager();

  static {
    float interval = RemoteConfig.getFloat(1f,
        StringDecoder.decode(new byte[]{}, new byte[]{}),
        StringDecoder.decode(new byte[]{}, new byte[]{}),
        StringDecoder.decode(new byte[]{}, new byte[]{}),
        StringDecoder.decode(new byte[]{}, new byte[]{}));
    // The cast truncates toward zero before scaling, so only whole hours count: 2.7 becomes 2
    // hours, giving 7,200,000 ms, and anything below 1.0 gives 0 ms. The 1f passed first plays the
    // same role as the default in getConfigFloat.
    long hours = (long) interval;
    minIntervalMillis = hours * 60 * 60 * 1000;
  }

  static {
    // Registration happens when this class is first initialized, so nothing is listened for until
    // some code touches the class; the callbacks then live for the whole process.
    BaseApplication app = BaseApplication.instance;
    BroadcastReceiver networkReceiver = new BroadcastReceiver() {
      // Ignores the first broadcast delivered right after registration
      boolean enabled = true;

      @Override
      public void onReceive(Context context, Intent intent) {
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (enabled) {
          enabled = false;
          return;
        }
        if (isBlocked(INSTANCE)) {
          return;
        }
        // 检查WiFi连接
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ConnectivityManager ConnectivityManager = (ConnectivityManager) context.getSystemService(
            StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean isWifi = false;
        // getActiveNetworkInfo is queried again on the next line, and that second result is
        // null-checked again because it can differ from the first.
        if (ConnectivityManager != null && ConnectivityManager.getActiveNetworkInfo() != null) {
          NetworkInfo networkInfo = ConnectivityManager.getActiveNetworkInfo();
          // Type 1 is the platform's ConnectivityManager.TYPE_WIFI, so mobile or other network
          // types leave isWifi false.
          isWifi = (networkInfo != null && networkInfo.getType() == 1);
        }
        if (isWifi) {
          AutoCleanManager manager = INSTANCE;
          StringDecoder.decode(new byte[]{}, new byte[]{});
          StringDecoder.decode(new byte[]{}, new byte[]{});
          StringDecoder.decode(new byte[]{}, new byte[]{});
          StringDecoder.decode(new byte[]{}, new byte[]{});
          StringDecoder.decode(new byte[]{}, new byte[]{});
          TaskExecutor.prepare();
          WifiAlert config = new WifiAlert();
          // The Wi-Fi path checks only the daily cap through canRetry; canRunNow's interval is not
          // applied here.
          if (manager.canRetry(config)) {
            manager.startTask(config);
          }
        }
      }
    };
    IntentFilter networkFilter = new IntentFilter();
    networkFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
    app.registerReceiver(networkReceiver, networkFilter);
    BroadcastReceiver packageChangeReceiver = new BroadcastReceiver() {
      @Override
      public void onReceive(Context context, Intent intent) {
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (isBlocked(INSTANCE)) return;

        // Proceeds only for the one filtered action when the boolean extra is absent or false; any
        // other broadcast is ignored.
        if (TextUtils.equals(intent.getAction(), StringDecoder.decode(new byte[]{}, new byte[]{}))
            && !intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {

          Uri dataUri = intent.getData();
          if (dataUri == null) return;

          // The package name is the part of the data URI after its scheme; a missing URI or empty
          // name ends the callback without an alert.
          String packageName = dataUri.getSchemeSpecificPart();
          if (TextUtils.isEmpty(packageName)) return;

          AutoCleanManager manager = INSTANCE;
          StringDecoder.decode(new byte[]{}, new byte[]{});
          StringDecoder.decode(new byte[]{}, new byte[]{});
          StringDecoder.decode(new byte[]{}, new byte[]{});
          StringDecoder.decode(new byte[]{}, new byte[]{});
          StringDecoder.decode(new byte[]{}, new byte[]{});
          TaskExecutor.prepare();
          AppJunkInfo info;
          // Starts with a junk size of 0, which is replaced below only when cached data for this
          // package has a non-zero size.
          UninstallAlert task = new UninstallAlert(packageName, 0L, 2);
          Iterable iterable = FeatureFlags.INSTANCE.getAppJunkInfos();
          boolean hasJunk = false;
          Collection destination = new ArrayList();
          // Collects every cached junk entry whose packageName equals the removed package; only
          // the first match's size is used later.
          for (Object element : iterable) {
            info = (AppJunkInfo) element;
            if (Preconditions.areEqual(info.packageName,
                task.packageName)) {
              destination.add(element);
            }
          }
          List list = (List) destination;
          // With no match, or a first match of size 0, a fresh scan is started instead and no
          // alert is shown on this broadcast.
          if (!list.isEmpty() && ((AppJunkInfo) list.get(0)).fileSize != 0L) {
            task.junkSize = ((AppJunkInfo) list.get(0)).fileSize;
            hasJunk = true;
          } else {
            JunkCleanManager.INSTANCE.startScan();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
          }

          if (hasJunk) {
            // The uninstall alert bypasses both canRunNow and canRetry, so only isBlocked can stop
            // it.
            manager.startTask(task);
          }
        }
      }
    };

    IntentFilter packageFilter = new IntentFilter();
    packageFilter.addDataScheme(StringDecoder.decode(new byte[]{}, new byte[]{}));
    packageFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
    app.registerReceiver(packageChangeReceiver, packageFilter);

    // 注册自定义快速TopApp接口
    TopAppManager.TopAppListener topAppFastListener = new TopAppManager.TopAppListener() {
      @Override
      public void onTopAppChanged(String topPackage, String topActivity) {
        Preconditions.requireNotNullParameter(topPackage, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(topActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (isBlocked(INSTANCE)) {
          return;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Updated on every non-blocked callback, including launcher events, unlike lastTopApp.
        topAppName = topPackage;
        if (Preconditions.areEqual(topAppName, prefsName)) {
          // Only check alerts when coming back from another app
          if (!Preconditions.areEqual(app.getPackageName(), lastTopApp) && lastTopApp.length() > 0) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            TaskExecutor.prepare();
            // The candidate list is sorted with TieBreakComparator, and that result is sorted
            // again with AlertOrderComparator, which decides the final order. The loop starts only
            // the first alert that passes its checks, then returns, so each return to the launcher
            // starts at most one alert.
            for (ConditionalAlert alert : CollectionJoiner.sortedWith(CollectionJoiner.sortedWith(
                DensityUtils.listOf(new ConditionalAlert[]{new ItemCountAlert(0, 1), new LowLevelAlert(),
                    new AppJunkAlert(0L, 1), new NotificationCountAlert(0, 1)}),
                new TieBreakComparator<>()), new AlertOrderComparator<>())) {
              if (alert instanceof ItemCountAlert) {
                AutoCleanManager manager = INSTANCE;
                ItemCountAlert itemCountAlert = (ItemCountAlert) alert;
                boolean ready;
                if (!manager.canRunNow(itemCountAlert) || !manager.canRetry(itemCountAlert)) {
                  ready = false;
                } else {
                  manager.getConfigInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 7);
                  // Stores the number of running apps in the alert and compares it with the
                  // configured minimum (default 7): with 9 running apps the alert gets count 9 and
                  // is ready, while 6 skips it.
                  ready = (itemCountAlert.count = ((ArrayList) BackgroundAppKiller.getRunningAppList()).size())
                      >= manager.getConfigInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 7);
                  if (!ready) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                  }
                }
                if (!ready) {
                  continue;
                }
              } else if (alert instanceof LowLevelAlert) {
                AutoCleanManager manager = INSTANCE;
                LowLevelAlert lowLevelAlert = (LowLevelAlert) alert;
                boolean ready;
                if (!manager.canRunNow(lowLevelAlert) || !manager.canRetry(lowLevelAlert)) {
                  ready = false;
                } else {
                  float threshold = manager.getConfigFloat(StringDecoder.decode(new byte[]{}, new byte[]{}), 20.0F);
                  // Ready when the level read from DeviceStateMonitor is at or below the threshold
                  // (default 20.0): 15 passes, 25 does not.
                  ready = DeviceStateMonitor.INSTANCE.getLevel() <= threshold;
                  if (!ready) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    DeviceStateMonitor.INSTANCE.getLevel();
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                  }
                }
                if (!ready) {
                  continue;
                }
              } else if (alert instanceof AppJunkAlert) {
                AutoCleanManager manager = INSTANCE;
                AppJunkAlert appJunkAlert = (AppJunkAlert) alert;
                boolean ready;
                if (manager.canRunNow(appJunkAlert) && manager.canRetry(appJunkAlert)) {
                  Number thresholdMb = manager.getConfigFloat(StringDecoder.decode(new byte[]{}, new byte[]{}), 50.0F);
                  // longValue truncates the megabyte threshold before it is converted to bytes:
                  // 50.0 gives 52,428,800 bytes, and 50.9 also gives 50 MB.
                  long minJunkSize = thresholdMb.longValue() * 1024 * 1024;
                  long totalJunkSize = FeatureFlags.INSTANCE.getTotalSize();
                  // A total of 0 is read as "not scanned yet": a scan is started and this alert is
                  // skipped, so a later launcher event can pick it up. A total of 60 MB
                  // (62,914,560 bytes) meets the default threshold and becomes the alert's
                  // junkSize.
                  if (totalJunkSize == 0L) {
                    JunkCleanManager.INSTANCE.startScan();
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    ready = false;
                  } else if (totalJunkSize >= minJunkSize) {
                    appJunkAlert.junkSize = totalJunkSize;
                    ready = true;
                  } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    ready = false;
                  }
                } else {
                  ready = false;
                }
                if (!ready) {
                  continue;
                }
              } else {
                if (!(alert instanceof NotificationCountAlert)) {
                  continue;
                }
                AutoCleanManager manager = INSTANCE;
                NotificationCountAlert notificationCountAlert = (NotificationCountAlert) alert;
                boolean ready;
                if (manager.canRunNow(notificationCountAlert) && manager.canRetry(notificationCountAlert)) {
                  int minCount = manager.getConfigInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 20);
                  NotificationListenerService service = NotificationOrganizerService.instance;
                  // With no running notification listener instance the count is unknown, so the
                  // alert is not ready.
                  if (service != null) {
                    int length = service.getActiveNotifications().length;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), length);
                    // Ready when the active notification count reaches the configured minimum
                    // (default 20); the count is stored on the alert for display.
                    if (length >= minCount) {
                      notificationCountAlert.count = length;
                      ready = true;
                    } else {
                      StringDecoder.decode(new byte[]{}, new byte[]{});
                      StringDecoder.decode(new byte[]{}, new byte[]{});
                      StringDecoder.decode(new byte[]{}, new byte[]{});
                      ready = false;
                    }
                  } else {
                    ready = false;
                  }
                } else {
                  ready = false;
                }
                if (!ready) {
                  continue;
                }
              }
              // Reached only when the current alert's branch found it ready; every not-ready case
              // continues to the next candidate instead.
              INSTANCE.startTask(alert);
              return;
            }
          }
        } else if (!Preconditions.areEqual(topPackage,
            StringDecoder.decode(new byte[]{}, new byte[]{}))) {
          // Records any other foreground package except the one matching the decoded value.
          // Launcher events never overwrite it, so after the user returns home it still names the
          // app they left.
          lastTopApp = topPackage;
        }
      }
    };
    // Adds the listener to TopAppManager's shared listener list; nothing here removes it.
    TopAppManager.listeners.add(topAppFastListener);
  }

  /**
   * The manager argument is not used; the answer comes only from a remote boolean whose first
   * argument is false, and every callback checks it before doing any work.
   */
  public static final boolean isBlocked(AutoCleanManager manager) {
    return RemoteConfig.getBoolean(false,
        StringDecoder.decode(new byte[]{}, new byte[]{}),
        StringDecoder.decode(new byte[]{}, new byte[]{}),
        StringDecoder.decode(new byte[]{}, new byte[]{}),
        StringDecoder.decode(new byte[]{}, new byte[]{}));
  }

  /**
   * Records the task's show time and today's show count before the display is posted, so canRetry
   * and canRunNow see the update even before the alert appears. Empty keys skip the matching
   * record.
   */
  public final void startTask(AlertEvent task) {
    StringDecoder.decode(new byte[]{}, new byte[]{});
    Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), task.getClass().getSimpleName());
    StringDecoder.decode(new byte[]{}, new byte[]{});
    StringDecoder.decode(new byte[]{}, new byte[]{});
    task.markShown();
    TaskExecutor.prepare();
    currentTask = task;
    AlertTask alertTask = new AlertTask();
    if (task.getLastShowTimeKey().length() > 0) {
      ExternalAlertHelper.saveShowTime(task, System.currentTimeMillis());
    }
    if (task.getShowCountKey().length() > 0) {
      ExternalAlertHelper.increaseTodayShowCount(task);
    }
    // The handler performs the display on a later turn of its looper, so startTask returns without
    // waiting for it.
    alertTask.handler.post(() -> AlertTask.show(alertTask, task));
  }

  /**
   * Reads one stored time shared by all alert types, not a per-task time; the task argument
   * affects only the rejected branch.
   */
  public final boolean canRunNow(AlertEvent task) {
    // When nothing is stored yet, the default of 0 makes the elapsed time huge, so the first check
    // passes.
    long lastTime = ExternalAlertHelper.prefs.getLong(ExternalAlertHelper.lastAlertTimeKey, 0L);
    // The comparison is strict: with a 1-hour interval, exactly 3,600,000 ms elapsed still fails.
    // An interval of 0 passes any positive elapsed time.
    boolean result = System.currentTimeMillis() - lastTime > minIntervalMillis;
    if (!result) {
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      task.getClass().getSimpleName();
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
    }
    return result;
  }

  public final boolean canRetry(AlertEvent task) {
    // WifiAlert reads its daily cap from its own config path; every other alert type shares the
    // second path.
    String configPath =
        (task instanceof WifiAlert) ?
            StringDecoder.decode(new byte[]{}, new byte[]{}) :
            StringDecoder.decode(new byte[]{}, new byte[]{});

    int maxRetry = getConfigInt(configPath, 3);
    int showCount = ExternalAlertHelper.getTodayShowCount(task);
    // Allows a show only while today's count is below the cap (default 3): counts 0, 1 and 2 pass,
    // and 3 blocks for the rest of the day.
    boolean result = showCount < maxRetry;
    if (!result) {
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      task.getClass().getSimpleName();
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
    }
    return result;
  }

  /**
   * Looks up an integer under three fixed path segments followed by the given path; defaultValue
   * goes through as RemoteConfig's first argument, matching isBlocked and the interval lookup.
   */
  public final int getConfigInt(String path, int defaultValue) {
    return RemoteConfig.getInt(defaultValue,
        StringDecoder.decode(new byte[]{}, new byte[]{}),
        StringDecoder.decode(new byte[]{}, new byte[]{}),
        StringDecoder.decode(new byte[]{}, new byte[]{}), path);
  }

  /**
   * The float counterpart of getConfigInt, using the same fixed segments and argument order.
   */
  public final float getConfigFloat(String path, float defaultValue) {
    return RemoteConfig.getFloat(defaultValue,
        StringDecoder.decode(new byte[]{}, new byte[]{}),
        StringDecoder.decode(new byte[]{}, new byte[]{}),
        StringDecoder.decode(new byte[]{}, new byte[]{}), path);
  }
}
