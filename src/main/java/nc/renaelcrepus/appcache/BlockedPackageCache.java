/*
 * Keeps an in-memory list of blocked package names in step with a content provider and plugs two
 * callbacks into the notification listener service's shared static lists. The constructor checks
 * that the listener service is running, registers the callbacks, loads the list, watches the
 * provider for changes, starts a background purge of old records, and on newer platforms registers
 * a receiver. BlockingFilter decides per posted notification whether to cancel it and record it,
 * while ChangeNotifier signals a URI when a listed package's notification is removed. The package
 * list is read from listener callbacks and rewritten by the observer, so it is a copy-on-write
 * list.
 */
package nc.renaelcrepus.appcache;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import com.oh.app.modules.notificationorganizer.NotificationOrganizerReceiver;
import com.oh.app.modules.notificationorganizer.NotificationOrganizerService;
import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class BlockedPackageCache {
   public static final String CONTENT_AUTHORITY = StringDecoder.decode(new byte[]{}, new byte[]{});
   public static final BlockedPackageCache.Companion companion = new BlockedPackageCache.Companion(null);
   /**
    * Created eagerly when the class is first loaded, so every side effect of the constructor runs
    * at that moment.
    */
   public static volatile BlockedPackageCache instance = new BlockedPackageCache();
   /**
    * Readers never see a half-copied array, but clear followed by addAll is two steps, so a reader
    * between them can see an empty list.
    */
   public final CopyOnWriteArrayList<String> blockedPackages = new CopyOnWriteArrayList<>();
   // Reloads the blocked packages whenever the provider reports a change.
   public ContentObserver settingsObserver = new ContentObserver((Handler) null) {
      @Override
      public void onChange(boolean selfChange) {
         ArrayList<String> newList = BlockedPackageStore.copyBlockedPackages();
         // An empty result is ignored, so the cached list keeps its previous contents instead of
         // being emptied.
         if (!newList.isEmpty()) {
            BlockedPackageCache.this.blockedPackages.clear();
            BlockedPackageCache.this.blockedPackages.addAll(newList);
         }
      }
   };
   public final BlockedPackageCache.BlockingFilter blockingFilter = new BlockedPackageCache.BlockingFilter();
   public final BlockedPackageCache.ChangeNotifier changeNotifier = new BlockedPackageCache.ChangeNotifier();

   public BlockedPackageCache() {
      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      // When the service is not running it is enabled at once and checked again 3000 ms later; new
      // Handler() binds to the calling thread's Looper, so this constructor must run on a thread
      // that has one.
      boolean serviceRunning = NotificationServiceHelper.isServiceRunning();
      StringDecoder.decode(new byte[]{}, new byte[]{});
      Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), serviceRunning);
      if (!serviceRunning) {
         NotificationServiceHelper.enableService();
         new Handler().postDelayed(BlockedPackageCache::refreshBlockState, 3000L);
      }

      // The filter and listener lists are static on the service, so the contains checks keep a
      // second instance from registering duplicate callbacks.
      NotificationOrganizerService.NotificationFilter filter = this.blockingFilter;
      if (!NotificationOrganizerService.filters.contains(filter)) {
         NotificationOrganizerService.filters.add(filter);
      }

      NotificationOrganizerService.NotificationRemovalListener listener = this.changeNotifier;
      if (!NotificationOrganizerService.removalListeners.contains(listener)) {
         NotificationOrganizerService.removalListeners.add(listener);
      }

      // The list is loaded before the observer is registered; notifyForDescendants is true, so
      // changes to child URIs under the base URI also trigger a reload.
      this.blockedPackages.clear();
      this.blockedPackages.addAll(BlockedPackageStore.getBlockedPackages());
      ContentResolver resolver = BaseApplication.appContext.getContentResolver();
      resolver.registerContentObserver(BlockedNotificationProvider.uris.getBaseUri(BaseApplication.appContext), true, this.settingsObserver);
      // Priority 1 is Thread.MIN_PRIORITY, so the purge yields to other work.
      Thread cleanupThread = new Thread(BlockedPackageCache::clearOldRecords);
      cleanupThread.setPriority(1);
      cleanupThread.start();
      // The silenced flag is only ever set to true here, never cleared.
      if (BlockedPackageStore.isEnabled()) {
         BlockedPackageStore.prefs.putBoolean(BlockedPackageStore.silencedKey, true);
      }

      // API 26 and later get a receiver registered at runtime with one data scheme and one action.
      if (Build.VERSION.SDK_INT >= 26) {
         IntentFilter intentFilter = new IntentFilter();
         intentFilter.addDataScheme(StringDecoder.decode(new byte[]{}, new byte[]{}));
         intentFilter.addAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
         BaseApplication.appContext.registerReceiver(new NotificationOrganizerReceiver(), intentFilter);
      }
   }

   // Deletes old blocked notification records from the provider.
   public static final void clearOldRecords() {
      try {
         ContentResolver resolver = BaseApplication.appContext.getContentResolver();
         // The single selection argument is the cutoff in milliseconds from
         // DateUtil.getEndOfDayMillisAgo(7); the number of deleted rows is only passed to
         // stringPlus, and an IllegalArgumentException from the resolver is printed and swallowed.
         int deleted = resolver.delete(BlockedNotificationProvider.uris.getInsertedUri(BaseApplication.appContext),
                 StringDecoder.decode(new byte[]{}, new byte[]{}),
                 new String[]{String.valueOf(DateUtil.getEndOfDayMillisAgo(7))});
         Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), deleted);
      } catch (IllegalArgumentException e) {
         e.printStackTrace();
         Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
      }
   }

   /**
    * Runs 3000 ms after construction when the service was found stopped; it enables the service
    * again, and the new running state is only passed to stringPlus.
    */
   public static final void refreshBlockState() {
      NotificationServiceHelper.enableService();
      boolean serviceRunning = NotificationServiceHelper.isServiceRunning();
      Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), serviceRunning);
   }

   private final class ChangeNotifier implements NotificationOrganizerService.NotificationRemovalListener {
      @Override
      public void handleRemoved(StatusBarNotification lastRemoved) {
         // Only a notification whose package is in the cached list causes a change signal on a URI
         // built from this app's package name.
         if (!TextUtils.isEmpty(lastRemoved.getPackageName())
                 && BlockedPackageCache.this.blockedPackages.contains(lastRemoved.getPackageName())) {
            ContentResolver resolver = BaseApplication.appContext.getContentResolver();
            String path = Preconditions.stringPlus(BaseApplication.appContext.getPackageName(),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            Uri uri = Uri.parse(Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), path));
            resolver.notifyChange(uri, null);
         }
      }
   }

   private final class BlockingFilter implements NotificationOrganizerService.NotificationFilter {
      @Override
      public boolean accept(StatusBarNotification sbn) {
         StringDecoder.decode(new byte[]{}, new byte[]{});
         StringDecoder.decode(new byte[]{}, new byte[]{});
         // A notification from a listed package is not cancelled here; the filter signals the
         // provider URI and returns false.
         if (!TextUtils.isEmpty(sbn.getPackageName())
                 && BlockedPackageCache.this.blockedPackages.contains(sbn.getPackageName())) {
            BaseApplication.appContext.getContentResolver().notifyChange(BlockedNotificationProvider.uris.getUri(BaseApplication.appContext), null);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
         }
         // With blocking disabled, every notification from an unlisted package is passed through
         // with false.
         if (!BlockedPackageStore.isEnabled()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
         }
         BlockedEntry entry = NotificationOrganizerService.parser.createInfo(sbn);
         StringDecoder.decode(new byte[]{}, new byte[]{});
         Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), entry);
         // A notification with neither a title nor a text is left alone and never recorded.
         if (TextUtils.isEmpty(entry.title) && TextUtils.isEmpty(entry.text)) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
         }
         // A non-empty key cancels by key, and only that path catches SecurityException; otherwise
         // the package, tag and id are used.
         if (!TextUtils.isEmpty(entry.key)) {
            try {
               NotificationListenerService service = NotificationOrganizerService.instance;
               service.cancelNotification(entry.key);
            } catch (SecurityException e) {
               e.printStackTrace();
               StringDecoder.decode(new byte[]{}, new byte[]{});
               Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
            }
         } else {
            NotificationListenerService service = NotificationOrganizerService.instance;
            service.cancelNotification(entry.packageName, entry.tag, entry.notificationId);
         }

         // Run the package cleanup at most once every 10 seconds.
         long lastUpdate = BlockedPackageStore.getLastUpdate();
         // -1 means no cleanup has run yet; with a last run at 1,000,000 ms, a notification at
         // 1,008,000 ms is skipped (difference 8,000) and one at 1,011,000 ms runs it. The
         // timestamp is stored before posting, so calls inside the window skip.
         if (lastUpdate == -1L || System.currentTimeMillis() - lastUpdate > 10000L) {
            BlockedPackageStore.setLastUpdate(System.currentTimeMillis());
            // The package clearing runs later on the main thread, after accept has returned.
            new Handler(Looper.getMainLooper()).post(() -> removeRecord(entry));
         }

         // Every accepted notification gets its own insert thread, whether or not the throttled
         // cleanup ran, and accept returns true without waiting for it.
         new Thread(() -> insertRecord(entry)).start();
         return true;
      }

      public final void removeRecord(BlockedEntry entry) {
         NotificationAccess.clearPackage(entry.packageName);
      }

      /**
       * Writes package, title, text and post time as one row, and on success copies the new row id
       * back into the entry.
       */
      public final void insertRecord(BlockedEntry entry) {
         StringDecoder.decode(new byte[]{}, new byte[]{});
         StringDecoder.decode(new byte[]{}, new byte[]{});
         ContentValues values = new ContentValues();
         values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), entry.packageName);
         values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), entry.title);
         values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), entry.text);
         values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), entry.postTime);
         Uri uri = null;
         try {
            ContentResolver resolver = BaseApplication.appContext.getContentResolver();
            uri = resolver.insert(BlockedNotificationProvider.uris.getInsertedUri(BaseApplication.appContext), values);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), uri);
         } catch (IllegalArgumentException e) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
         }

         // A failed insert, caught or returning null, leaves entry.id unchanged.
         if (uri == null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
         }

         // parseId reads the URI's last path segment and returns -1 when there is none, so the id
         // is set only when the provider's URI carries one.
         long id = ContentUris.parseId(uri);
         if (id != -1L) {
            entry.id = id;
         }
         StringDecoder.decode(new byte[]{}, new byte[]{});
         Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), entry.id);
      }
   }

   public static final class Companion {
      public Companion(ConstructorMarker marker) {
      }
   }
}
