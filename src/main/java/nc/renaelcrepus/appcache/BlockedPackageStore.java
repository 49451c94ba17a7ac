/*
 * Keeps the set of blocked package names as one separator-joined string in the preference store
 * `prefs`, alongside flags for enabled, silenced and auto-enable and a last-update timestamp.
 * `blockPackage` and `unblockPackage` read the list through `getBlockedPackages`, change it, write
 * it back and then notify URIs of `BlockedNotificationProvider` so registered observers reload.
 * The query methods read provider records newer than `DateUtil.getEndOfDayMillisAgo(7)`, filtered
 * by the where clause that `buildWhereClause` derives from the same list. `runAsync` runs
 * `loadAndNotify` on an executor; it queries `NotificationDatabase` directly and posts
 * `saveCountAndRun` to the main looper, which stores the results in a second store before the
 * caller's action runs. `BaseApplication.appContext` must be set before most of these methods are
 * called.
 */
package nc.renaelcrepus.appcache;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;

import java.util.ArrayList;

public final class BlockedPackageStore {
   public static final String prefsName = StringDecoder.decode(new byte[]{}, new byte[]{});
   /**
    * Name of the second store that `saveCountAndRun` opens for the count and changed-package
    * string; it is kept apart from `prefs`.
    */
   public static final String countPrefsName = StringDecoder.decode(new byte[]{}, new byte[]{});
   /**
    * Key of the joined blocked list; an empty or absent value here makes `getBlockedPackages` seed
    * and store a fresh default list.
    */
   public static final String blockedListKey = StringDecoder.decode(new byte[]{}, new byte[]{});
   public static final String enabledKey = StringDecoder.decode(new byte[]{}, new byte[]{});
   public static final String silencedKey = StringDecoder.decode(new byte[]{}, new byte[]{});
   public static final String lastUpdateKey = StringDecoder.decode(new byte[]{}, new byte[]{});
   /**
    * These finals are assigned in the static block below rather than at their declarations, in the
    * order the block lists them.
    */
   public static final String countKey;
   public static final String changedPackagesKey;
   public static final String autoEnableKey;
   public static final String timestampKey;
   /**
    * Used both to join the list when writing and to split it when reading, so a package name
    * containing this separator would come back as several entries.
    */
   public static final String listSeparator;
   /**
    * Acts only as a filter when seeding: a default name is stored only if `AppLabelProvider` also
    * reports it, so defaults that are not installed never enter the stored list.
    */
   public static final ArrayList<String> defaultBlockedPackages;
   /**
    * Shared store behind every read and write of the blocked list and the flags; it is opened as
    * the last step of the static block.
    */
   public static final ContentObservers prefs;

   static {
      StringDecoder.decode(new byte[]{}, new byte[]{});
      countKey = StringDecoder.decode(new byte[]{}, new byte[]{});
      changedPackagesKey = StringDecoder.decode(new byte[]{}, new byte[]{});
      autoEnableKey = StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      timestampKey = StringDecoder.decode(new byte[]{}, new byte[]{});
      listSeparator = StringDecoder.decode(new byte[]{}, new byte[]{});
      // Packages that are blocked by default when nothing has been stored yet
      ArrayList<String> list = new ArrayList<>();
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      list.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      // The reference is published only after every default entry has been added, so readers never
      // see a partly filled list.
      defaultBlockedPackages = list;
      // Built but never used
      ArrayList<String> unusedList = new ArrayList<>();
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      unusedList.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Opened in single-process mode; all the static methods below go through this instance,
      // except `saveCountAndRun`, which opens its own store.
      prefs = ContentObservers.factory.openSingleProcess(StringDecoder.decode(new byte[]{}, new byte[]{}));
   }

   /**
    * Removes one name from the stored list, and writes and notifies only if that name was present;
    * an absent name causes no write or notification, though the read itself may seed defaults
    * first. Example: stored list [a, b, c], unblock b, so "a" + separator + "c" is written back.
    */
   public static final void unblockPackage(String packageName) {
      Preconditions.requireNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
      ArrayList<String> blockedList = getBlockedPackages();
      if (blockedList.remove(packageName)) {
         ContentObservers store = prefs;
         String key = blockedListKey;
         // Unblocking the last remaining name joins to an empty string, and the next
         // `getBlockedPackages` call reads that as nothing stored and reseeds the defaults plus
         // this app's package.
         String joined = TextUtils.join(listSeparator, blockedList);
         Preconditions.requireNotNullMessage(joined, StringDecoder.decode(new byte[]{}, new byte[]{}));
         store.putString(key, joined);
         ContentResolver resolver = BaseApplication.appContext.getContentResolver();
         BlockedNotificationProvider.BlockedNotificationUris uris = BlockedNotificationProvider.uris;
         Context context = BaseApplication.appContext;
         Preconditions.requireNotNullMessage(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
         // The removed URI is notified first and then the base URI; passing a null observer means
         // no registered observer is skipped.
         resolver.notifyChange(uris.getRemovedUri(context), null);
         ContentResolver resolver1 = BaseApplication.appContext.getContentResolver();
         BlockedNotificationProvider.BlockedNotificationUris uris1 = BlockedNotificationProvider.uris;
         Context context1 = BaseApplication.appContext;
         Preconditions.requireNotNullMessage(context1, StringDecoder.decode(new byte[]{}, new byte[]{}));
         resolver1.notifyChange(uris1.getBaseUri(context1), null);
      }
   }

   /**
    * Returns a new list on each call, so callers may change it without affecting the store until
    * they write it back. An empty or missing stored value triggers seeding, which also writes to
    * `prefs`, so this read can have a side effect.
    */
   public static final ArrayList<String> getBlockedPackages() {
      ArrayList<String> result = new ArrayList<>();
      ContentObservers store = prefs;
      String key = blockedListKey;
      String list = "";
      // An empty default plus the null check below make a missing key and an empty value follow
      // the same seeding path.
      String stored = store.getString(key, "");
      if (stored != null) {
         list = stored;
      }

      // Nothing stored yet: seed with the installed default packages and this app
      if (TextUtils.isEmpty(list)) {
         // The seeded order follows the order of `getPackageNames()`, not the order of
         // `defaultBlockedPackages`.
         for (String packageName : AppLabelProvider.instance.getPackageNames()) {
            if (defaultBlockedPackages.contains(packageName)) {
               result.add(packageName);
            }
         }

         // This app's own package is always in the seeded list, and the check keeps it from
         // appearing twice if it is also a default.
         if (!result.contains(BaseApplication.appContext.getPackageName())) {
            result.add(BaseApplication.appContext.getPackageName());
         }

         ContentObservers store1 = prefs;
         String key1 = blockedListKey;
         String joined = TextUtils.join(listSeparator, result);
         Preconditions.requireNotNullMessage(joined, StringDecoder.decode(new byte[]{}, new byte[]{}));
         // The seed is persisted right away, so later calls take the split path below. Example:
         // installed [x, y, self] with only y in the defaults stores "y" + separator + "self".
         store1.putString(key1, joined);
         return result;
      }

      ArrayList<String> parts = new ArrayList<>();
      // Splits the stored string on `listSeparator` and copies the pieces into a fresh `ArrayList`
      // that the caller owns.
      parts.addAll(StringUtils.split(list, new String[]{listSeparator}, false, 0, 6));
      return parts;
   }

   /**
    * Writes the enabled flag and notifies the provider's main URI whether or not the value
    * changed.
    */
   public static final void setEnabled(boolean enabled) {
      prefs.putBoolean(enabledKey, enabled);
      ContentResolver resolver = BaseApplication.appContext.getContentResolver();
      BlockedNotificationProvider.BlockedNotificationUris uris = BlockedNotificationProvider.uris;
      Context context = BaseApplication.appContext;
      Preconditions.requireNotNullMessage(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
      resolver.notifyChange(uris.getUri(context), null);
      // Auto-enable is only ever set to true here, and only when enabling while notification
      // access is granted; disabling leaves any earlier true value in place.
      if (enabled) {
         Context appContext = BaseApplication.appContext;
         Preconditions.requireNotNullMessage(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
         if (NotificationAccess.isGranted(appContext)) {
            prefs.putBoolean(autoEnableKey, true);
         }
      }
   }

   /**
    * Appends a name to the end of the stored list unless it is already there, so duplicates never
    * get stored; on a real change it writes the list back and notifies the same two URIs, in the
    * same order, as `unblockPackage`.
    */
   public static final void blockPackage(String packageName) {
      Preconditions.requireNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
      ArrayList<String> blockedList = getBlockedPackages();
      if (!blockedList.contains(packageName)) {
         blockedList.add(packageName);
         ContentObservers store = prefs;
         String key = blockedListKey;
         String joined = TextUtils.join(listSeparator, blockedList);
         Preconditions.requireNotNullMessage(joined, StringDecoder.decode(new byte[]{}, new byte[]{}));
         store.putString(key, joined);
         ContentResolver resolver = BaseApplication.appContext.getContentResolver();
         BlockedNotificationProvider.BlockedNotificationUris uris = BlockedNotificationProvider.uris;
         Context context = BaseApplication.appContext;
         Preconditions.requireNotNullMessage(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
         resolver.notifyChange(uris.getRemovedUri(context), null);
         ContentResolver resolver1 = BaseApplication.appContext.getContentResolver();
         BlockedNotificationProvider.BlockedNotificationUris uris1 = BlockedNotificationProvider.uris;
         Context context1 = BaseApplication.appContext;
         Preconditions.requireNotNullMessage(context1, StringDecoder.decode(new byte[]{}, new byte[]{}));
         resolver1.notifyChange(uris1.getBaseUri(context1), null);
      }
   }

   /**
    * The action runs later on the main thread, after `loadAndNotify` has finished its database
    * work on the executor and posted `saveCountAndRun`.
    */
   public static final void runAsync(Runnable action) {
      Preconditions.requireNotNullParameter(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
      ExecutorHolder.executor.execute(() -> loadAndNotify(action));
   }

   /**
    * Reads full records (null projection means all columns) from the inserted-records URI, limited
    * to the window starting at the end of day seven days back. When `withSystem` is false, the
    * filter comes from the blocked list. A failed or null query returns an empty list instead of
    * throwing.
    */
   public static final ArrayList<BlockedEntry> queryBlockedRecords(boolean withSystem) {
      ArrayList<BlockedEntry> result = new ArrayList<>();
      Cursor cursor;
      try {
         ContentResolver resolver = BaseApplication.appContext.getContentResolver();
         BlockedNotificationProvider.BlockedNotificationUris uris = BlockedNotificationProvider.uris;
         Context context = BaseApplication.appContext;
         Preconditions.requireNotNullMessage(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
         // The single selection argument is the time bound as a decimal string; the last argument
         // is the sort order passed to the provider.
         cursor = resolver.query(uris.getInsertedUri(context), null, buildWhereClause(withSystem),
                 new String[]{String.valueOf(DateUtil.getEndOfDayMillisAgo(7))},
                 StringDecoder.decode(new byte[]{}, new byte[]{}));
      } catch (Exception e) {
         e.printStackTrace();
         Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
         cursor = null;
      }

      // `ContentResolver.query` can return null, and the catch above also leaves null, so both
      // cases end here with an empty result.
      if (cursor == null) {
         return result;
      }

      try {
         // Each row becomes one `BlockedEntry`. Null text columns are stored as empty strings, so
         // setters never receive null; numeric columns are read as-is.
         while (cursor.moveToNext()) {
            BlockedEntry entry = new BlockedEntry();
            String packageName = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
            String channelId = "";
            if (packageName == null) {
               packageName = "";
            }

            entry.setPackageName(packageName);
            entry.postTime = cursor.getLong(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
            String label = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
            if (label == null) {
               label = "";
            }

            entry.setTitle(label);
            String category = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
            if (category == null) {
               category = "";
            }

            entry.setText(category);
            entry.id = cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
            String storedChannelId = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
            if (storedChannelId != null) {
               channelId = storedChannelId;
            }

            entry.setChannelId(channelId);
            result.add(entry);
         }
      } catch (Exception e) {
         e.printStackTrace();
         Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
      } finally {
         cursor.close();
      }

      return result;
   }

   /**
    * Uses the same URI, filter and time window as `queryBlockedRecords`, but reads one integer
    * from the first row. Query failure, a null cursor or an empty cursor all give 0.
    */
   public static final int getBlockedCount(boolean withSystem) {
      Cursor cursor;
      try {
         ContentResolver resolver = BaseApplication.appContext.getContentResolver();
         BlockedNotificationProvider.BlockedNotificationUris uris = BlockedNotificationProvider.uris;
         Context context = BaseApplication.appContext;
         Preconditions.requireNotNullMessage(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
         cursor = resolver.query(uris.getInsertedUri(context), new String[]{}, buildWhereClause(withSystem),
                 new String[]{String.valueOf(DateUtil.getEndOfDayMillisAgo(7))}, null);
      } catch (Exception e) {
         e.printStackTrace();
         Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
         cursor = null;
      }

      if (cursor == null) {
         return 0;
      }

      try {
         // `moveToFirst` returns false on an empty cursor, which yields 0 without reading a
         // column.
         return cursor.moveToFirst()
                 ? cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{}))) : 0;
      } finally {
         cursor.close();
      }
   }

   /**
    * Queries the count URI with the same filter and window and collects one string column per row.
    * Unlike `queryBlockedRecords`, a null column value is added as null. An exception while
    * iterating is not caught here; it propagates after the finally block closes the cursor.
    */
   public static final ArrayList<String> queryBlockedPackageNames(boolean withSystem) {
      ArrayList<String> result = new ArrayList<>();
      Cursor cursor;
      try {
         ContentResolver resolver = BaseApplication.appContext.getContentResolver();
         BlockedNotificationProvider.BlockedNotificationUris uris = BlockedNotificationProvider.uris;
         Context context = BaseApplication.appContext;
         Preconditions.requireNotNullMessage(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
         cursor = resolver.query(uris.getCountUri(context), new String[]{}, buildWhereClause(withSystem),
                 new String[]{String.valueOf(DateUtil.getEndOfDayMillisAgo(7))},
                 StringDecoder.decode(new byte[]{}, new byte[]{}));
      } catch (Exception e) {
         Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
         e.printStackTrace();
         cursor = null;
      }

      if (cursor == null) {
         return result;
      }

      try {
         while (cursor.moveToNext()) {
            result.add(cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{}))));
         }
      } finally {
         cursor.close();
      }

      return result;
   }

   /**
    * Defaults to false, so the feature stays off until `setEnabled(true)` has been called.
    */
   public static final boolean isEnabled() {
      return prefs.getBoolean(enabledKey, false);
   }

   /**
    * Only written here; no method shown reads `silencedKey`.
    */
   public static final void setSilenced(boolean silenced) {
      prefs.putBoolean(silencedKey, silenced);
   }

   /**
    * Shares `timestampKey` with `getLastUpdate`, so a value written here is what that method
    * returns.
    */
   public static final void setLastUpdate(long timestamp) {
      prefs.putLong(timestampKey, timestamp);
   }

   public static final long getLastUpdate() {
      // -1 marks that no timestamp has ever been stored, because a real millisecond time from
      // `setLastUpdate` is not expected to be negative.
      return prefs.getLong(timestampKey, -1L);
   }

   /**
    * With `withSystem` true, returns a fixed clause without touching the blocked list. Otherwise
    * it builds the clause from the blocked names, each wrapped in single quotes, and closes it
    * with a suffix through `concatMessage`.
    */
   public static final String buildWhereClause(boolean withSystem) {
      if (withSystem) {
         return StringDecoder.decode(new byte[]{}, new byte[]{});
      }

      // Because this calls `getBlockedPackages`, building a clause can seed and write the stored
      // list when it is empty.
      ArrayList<String> blockedList = getBlockedPackages();
      String clause = StringDecoder.decode(new byte[]{}, new byte[]{});
      // With an empty list, only the prefix reaches the loop, and the loop adds nothing either.
      if (!blockedList.isEmpty()) {
         clause = clause + "'" + blockedList.get(0) + "'";
      }

      // Each name is appended after a separator fragment and wrapped in quotes; the result is
      // rebuilt as a new string on each iteration.
      for (String packageName : blockedList) {
         clause = StringBuilders.startBuilder(clause).append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(packageName).append('\'').toString();
      }

      return Preconditions.concatMessage(clause, StringDecoder.decode(new byte[]{}, new byte[]{}));
   }

   /**
    * Runs on the executor thread when started through `runAsync`. It computes the where clause
    * once and uses it for both database queries so they see the same blocked-list snapshot, and it
    * hands the results to the main thread instead of running the action here.
    */
   public static final void loadAndNotify(Runnable action) {
      Preconditions.requireNotNullParameter(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
      String where = buildWhereClause(false);
      Cursor cursor;
      try {
         cursor = NotificationDatabase.database.query(new String[]{}, where,
                 new String[]{String.valueOf(DateUtil.getEndOfDayMillisAgo(7))}, "", "", "",
                 StringDecoder.decode(new byte[]{}, new byte[]{}));
      } catch (Exception e) {
         e.printStackTrace();
         cursor = null;
      }

      // The count stays 0 when the query throws, returns null or has no rows, so a database
      // failure still reaches `saveCountAndRun` with 0 rather than skipping the action.
      int count = 0;
      if (cursor != null) {
         try {
            count = cursor.moveToFirst()
                    ? cursor.getInt(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{}))) : 0;
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            cursor.close();
         }
      }

      // The second query differs from the first in its extra string arguments and collects one
      // string per row; any failure leaves the list with whatever rows were read before it.
      ArrayList<String> changedPackages = new ArrayList<>();
      Cursor packageCursor;
      try {
         packageCursor = NotificationDatabase.database.query(new String[]{}, where,
                 new String[]{String.valueOf(DateUtil.getEndOfDayMillisAgo(7))},
                 StringDecoder.decode(new byte[]{}, new byte[]{}),
                 "",
                 StringDecoder.decode(new byte[]{}, new byte[]{}),
                 StringDecoder.decode(new byte[]{}, new byte[]{}));
      } catch (Exception e) {
         e.printStackTrace();
         packageCursor = null;
      }

      if (packageCursor != null) {
         try {
            while (packageCursor.moveToNext()) {
               changedPackages.add(packageCursor.getString(packageCursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{}))));
            }
         } catch (Exception e) {
            e.printStackTrace();
         } finally {
            packageCursor.close();
         }
      }

      // Uses the same separator as the blocked list; an empty list joins to an empty string, and
      // that string is still saved.
      String joined = TextUtils.join(listSeparator, changedPackages);
      // A final copy of the count is needed because `count` is reassigned above and so cannot be
      // captured by the lambda.
      int finalCount = count;
      // Posting to the main looper makes `saveCountAndRun`, and the caller's action with it, run
      // on the main thread after this method has returned.
      new Handler(Looper.getMainLooper()).post(() -> saveCountAndRun(finalCount, joined, action));
   }

   /**
    * Opens the count store by name on each call, writes the count and the joined package string,
    * and only then runs the action. The action therefore runs after both writes have been issued.
    */
   public static final void saveCountAndRun(int count, String changedPackagesString, Runnable action) {
      Preconditions.requireNotNullParameter(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
      ContentObservers store = ContentObservers.factory.openSingleProcess(countPrefsName);
      store.putInt(countKey, count);
      String key = changedPackagesKey;
      Preconditions.requireNotNullMessage(changedPackagesString, StringDecoder.decode(new byte[]{}, new byte[]{}));
      store.putString(key, changedPackagesString);
      action.run();
   }

   /**
    * Returns a second, separate list holding the contents of `getBlockedPackages`, including the
    * same seeding write when nothing is stored yet.
    */
   public static final ArrayList<String> copyBlockedPackages() {
      ArrayList<String> result = new ArrayList<>();
      result.addAll(getBlockedPackages());
      return result;
   }
}
