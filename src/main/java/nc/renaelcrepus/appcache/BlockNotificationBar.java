/*
 * Keeps one ongoing notification with id 17061 up to date. It shows how many notifications are
 * blocked and the icons of the apps involved, and it is rebuilt whenever the blocked-notification
 * provider changes. The static initializer creates the shared instance, handler and icon slot
 * table, reads one line of a command into hasBlockedState, registers two content observers on the
 * provider's URIs, then posts the first bar. Refreshes are handed to ExecutorHolder.executor,
 * which reads counts and package names from BlockedPackageStore, turns them into RemoteViews with
 * buildRemoteViews, wraps them with buildNotification and posts the result. Delayed callbacks on
 * mainHandler later repost a plainer bar through updateNotification(false).
 */
package nc.renaelcrepus.appcache;

import androidx.core.app.NotificationCompat;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.RemoteViews;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.notificationorganizer.blocked.BlockedNotificationProvider;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

/**
 * No instance fields are declared, so all shared state lives in the static fields below and
 * INSTANCE only carries the instance methods.
 */
public final class BlockNotificationBar {
    /**
     * Set true after each successful notify of id 17061 and false after each cancel in this class;
     * the inserted-records observer reads it so it only cancels when a bar was posted.
     */
    public static boolean notificationShown;
    public static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Used as the builder's channel and as both the id and the name of the channel created in
     * buildNotification.
     */
    public static final String channelId = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final BlockNotificationBar INSTANCE;
    /**
     * Six icon slots in fill order; the last one doubles as the overflow marker in
     * buildRemoteViews.
     */
    public static final int[] notificationIconIds;
    /**
     * Bound to the main looper; it runs the delayed callbacks and is given to both
     * ContentObservers, so their onChange runs on the main thread.
     */
    public static final Handler mainHandler;
    /**
     * Computed once in the static initializer; while true, updateBar never builds the expanded
     * preview.
     */
    public static boolean hasBlockedState;

    /**
     * Moves showBlockedBar onto the executor so the store queries and bitmap work leave the
     * caller's thread; the null check on runnable happens before queuing.
     */
    public static final void refreshAsync(Runnable runnable) {
        Preconditions.requireNotNullParameter(runnable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ExecutorHolder.executor.execute(() -> {
            showBlockedBar(runnable);
        });
    }

    /**
     * Posts the bar with the highlight colour background, then schedules runnable on the main
     * thread 500 ms later whether or not posting worked, since that call sits outside the try.
     */
    public static final void showBlockedBar(Runnable runnable) {
        Preconditions.requireNotNullParameter(runnable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int blockedCount = BlockedPackageStore.getBlockedCount(false);
        ArrayList<String> queryBlockedPackageNames = BlockedPackageStore.queryBlockedPackageNames(false);
        RemoteViews buildRemoteViews = INSTANCE.buildRemoteViews(blockedCount, queryBlockedPackageNames, true);
        // setInt calls a method named by a decoded string on the background view; here it gets a
        // colour resource, while showEmptyBar passes a drawable selector.
        buildRemoteViews.setInt(R.id.notification_bar_background, StringDecoder.decode(new byte[]{}, new byte[]{}), R.color.block_notification_highlight_bg);
        try {
            NotificationManager notificationManager = (NotificationManager) BaseApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Notification build = INSTANCE.buildNotification(buildRemoteViews, null);
            // A null manager or notification skips posting silently and leaves notificationShown
            // unchanged.
            if (build != null && notificationManager != null) {
                notificationManager.notify(17061, build);
                notificationShown = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        mainHandler.postDelayed(runnable, 500L);
    }

    public static final void refreshBar() {
        ExecutorHolder.executor.execute(BlockNotificationBar::showEmptyBar);
    }

    /**
     * Same bar as showBlockedBar but with the white selector background and no caller callback.
     */
    public static final void showEmptyBar() {
        int blockedCount = BlockedPackageStore.getBlockedCount(false);
        ArrayList<String> queryBlockedPackageNames = BlockedPackageStore.queryBlockedPackageNames(false);
        RemoteViews buildRemoteViews = INSTANCE.buildRemoteViews(blockedCount, queryBlockedPackageNames, true);
        buildRemoteViews.setInt(R.id.notification_bar_background, StringDecoder.decode(new byte[]{}, new byte[]{}), R.drawable.selector_notification_bar_white);
        try {
            Object systemService = BaseApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A missing service throws here, but the NullPointerException is caught and logged
            // below, so the outcome matches showBlockedBar: nothing is posted.
            if (systemService == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            NotificationManager notificationManager = (NotificationManager) systemService;
            Notification build = INSTANCE.buildNotification(buildRemoteViews, null);
            if (build != null) {
                notificationManager.notify(17061, build);
                notificationShown = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        // With nothing blocked, onEmptyTimeout replaces the white bar after one minute through
        // updateNotification(false), which rebuilds it with no background override.
        if (blockedCount <= 0) {
            mainHandler.postDelayed(BlockNotificationBar::onEmptyTimeout, 60000L);
        }
    }

    /**
     * Builds the collapsed bar and, when z and the other conditions allow, an expanded preview for
     * the app at the head of the record list; a posted preview is dropped again after three
     * seconds.
     */
    public static final void updateBar(boolean z) {
        String str;
        int blockedCount = BlockedPackageStore.getBlockedCount(false);
        int i = 0;
        Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), blockedCount);
        RemoteViews remoteViews = null;
        // The preview needs hasBlockedState false, z true, at least one blocked notification and
        // the flag under lastUpdateKey, which counts as true when absent.
        if (!hasBlockedState && z && blockedCount > 0 && BlockedPackageStore.prefs.getBoolean(BlockedPackageStore.lastUpdateKey, true)) {
            ArrayList<BlockedEntry> queryBlockedRecords = BlockedPackageStore.queryBlockedRecords(false);
            if (!queryBlockedRecords.isEmpty()) {
                // i counts the records that share the first record's package, the first one
                // included; records a, b, a give i = 2.
                String str2 = queryBlockedRecords.get(0).packageName;
                int i2 = 0;
                for (BlockedEntry blockedEntry : queryBlockedRecords) {
                    if (TextUtils.equals(str2, blockedEntry.packageName)) {
                        i2++;
                    }
                }
                str = str2;
                i = i2;
            } else {
                str = "";
            }
            // The preview appears on the first block of that app and then on every fourth: i = 1,
            // 4, 8, 12 show it, while i = 2, 3, 5 do not.
            if (i == 1 || i % 4 == 0) {
                remoteViews = new RemoteViews(BaseApplication.appContext.getPackageName(), R.layout.layout_notification_blocked_push);
                Bitmap bitmap = null;
                // getIcon can return null, and setImageViewBitmap then receives a null bitmap.
                Drawable icon = AppLabelProvider.instance.getIcon(str);
                if (icon != null) {
                    Preconditions.requireNotNullParameter(icon, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    bitmap = BitmapUtils.drawableToBitmap(icon, Bitmap.Config.ARGB_8888);
                }
                remoteViews.setImageViewBitmap(R.id.protect_image, bitmap);
                Resources resources = BaseApplication.appContext.getResources();
                Object[] objArr = new Object[2];
                // The ENGLISH locale keeps the digits the same on any device locale.
                String format = String.format(Locale.ENGLISH, StringDecoder.decode(new byte[]{}, new byte[]{}), Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
                Preconditions.requireNotNullMessage(format, StringDecoder.decode(new byte[]{}, new byte[]{}));
                objArr[0] = format;
                objArr[1] = AppLabelProvider.instance.getPackageLabel(str);
                // The plural form is chosen by i and filled with the formatted count and the app's
                // label.
                String quantityString = resources.getQuantityString(R.plurals.notification_one_app_blocked, i, objArr);
                Preconditions.requireNotNullMessage(quantityString, StringDecoder.decode(new byte[]{}, new byte[]{}));
                SpannableString spannableString = new SpannableString(quantityString);
                // The unformatted plural is read only to find where the placeholder starts, and
                // that offset is reused in the formatted text. This holds only while nothing
                // before the placeholder changes length when formatted.
                String quantityString2 = BaseApplication.appContext.getResources().getQuantityString(R.plurals.notification_one_app_blocked, i);
                Preconditions.requireNotNullMessage(quantityString2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                int indexOf = StringUtils.indexOf(quantityString2, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, false, 6);
                String format2 = String.format(Locale.ENGLISH, StringDecoder.decode(new byte[]{}, new byte[]{}), Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
                Preconditions.requireNotNullMessage(format2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The span runs from the placeholder start over the count's length: a count "12"
                // found at offset 5 covers 5 to 7. The check below also requires end to be
                // strictly below the text length.
                int end = format2.length() + indexOf;
                // Highlight the count inside the push text
                if (indexOf >= 0 && indexOf < end && end < quantityString.length()) {
                    spannableString.setSpan(new ForegroundColorSpan(-769226), indexOf, end, 33);
                }
                // The preview layout reuses the empty-text view id for its message.
                remoteViews.setTextViewText(R.id.block_notifications_empty_textview, spannableString);
            }
        }
        // The collapsed bar is rebuilt and posted on every call, with or without a preview.
        ArrayList<String> queryBlockedPackageNames = BlockedPackageStore.queryBlockedPackageNames(false);
        RemoteViews buildRemoteViews = INSTANCE.buildRemoteViews(blockedCount, queryBlockedPackageNames, true);
        try {
            // A null second argument yields a notification without a custom big content view.
            Notification buildNotification = INSTANCE.buildNotification(buildRemoteViews, remoteViews);
            Object systemService = BaseApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (systemService == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            NotificationManager notificationManager = (NotificationManager) systemService;
            if (buildNotification != null) {
                notificationManager.notify(17061, buildNotification);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                notificationShown = true;
            }
        } catch (Exception e2) {
            Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), e2);
            e2.printStackTrace();
        }
        // onPreviewExpired calls updateNotification(false), so the repost has z false and cannot
        // build another preview.
        if (remoteViews != null) {
            mainHandler.postDelayed(BlockNotificationBar::onPreviewExpired, 3000L);
        }
    }

    /**
     * i is the blocked count, arrayList the package names in display order and z whether the
     * button shows. Visibility 0 is VISIBLE and 8 is GONE, so a count of 0 shows only the empty
     * text, and a positive count shows the list layout and the red dot.
     */
    public final RemoteViews buildRemoteViews(int i, ArrayList<String> arrayList, boolean z) {
        RemoteViews remoteViews = new RemoteViews(BaseApplication.appContext.getPackageName(), R.layout.layout_notification_bar);
        Context appContext = BaseApplication.appContext;
        Preconditions.requireNotNullMessage(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
        remoteViews.setImageViewBitmap(R.id.protect_image, BitmapUtils.loadBitmap(appContext, R.drawable.svg_notification_bar_block_icon_blue));
        remoteViews.setViewVisibility(R.id.block_notifications_not_empty_layout, i <= 0 ? 8 : 0);
        remoteViews.setTextViewText(R.id.block_notifications_empty_textview, BaseApplication.appContext.getString(R.string.block_notification_list_empty));
        remoteViews.setViewVisibility(R.id.block_notifications_empty_textview, i <= 0 ? 0 : 8);
        remoteViews.setViewVisibility(R.id.notification_button, z ? 0 : 8);
        remoteViews.setViewVisibility(R.id.notification_icon_red_dot, i > 0 ? 0 : 8);
        if (z) {
            // The button text depends on whether anything is blocked.
            String string = BaseApplication.appContext.getString(i > 0 ? R.string.clean_immediately : R.string.notification_bar_enter);
            Preconditions.requireNotNullMessage(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
            remoteViews.setTextViewText(R.id.notification_button, string);
        }
        if (i > 0) {
            String valueOf;
            // Counts below 100 are printed with the ENGLISH format; 100 and above get a fixed
            // decoded string instead.
            if (i < 100) {
                valueOf = String.format(Locale.ENGLISH, StringDecoder.decode(new byte[]{}, new byte[]{}), Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
                Preconditions.requireNotNullMessage(valueOf, StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                valueOf = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            remoteViews.setTextViewText(R.id.notification_icon_red_dot, valueOf);
            SpannableString spannableString = new SpannableString(BaseApplication.appContext.getResources().getString(R.string.block_notification_text, Integer.valueOf(i)));
            // Bolds as many leading characters as i has digits, for example 3 for 250.
            DensityUtils.applyBoldSpan(spannableString, 0, String.valueOf(i).length());
            remoteViews.setTextViewText(R.id.block_title_text, spannableString);
            // Every slot is hidden first, so any slot left unfilled below stays hidden whatever
            // the layout default is.
            for (int i2 : notificationIconIds) {
                remoteViews.setViewVisibility(i2, 8);
            }
            ArrayList arrayList2 = new ArrayList();
            int i3;
            // At most six names are scanned; i3 ends as the number of names scanned, not the
            // number of icons found.
            for (i3 = 0; i3 < arrayList.size() && i3 < notificationIconIds.length; i3++) {
                String str = arrayList.get(i3);
                Preconditions.requireNotNullMessage(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // One decoded name maps to the built-in guide icon and the rest use the app icon.
                // Null icons are skipped, so later icons move up: names a (no icon), b, c put b in
                // slot 0 and c in slot 1.
                Drawable drawable = Preconditions.areEqual(str, StringDecoder.decode(new byte[]{}, new byte[]{})) ? BaseApplication.appContext.getResources().getDrawable(R.drawable.svg_guide_notification_icon) : AppLabelProvider.instance.getIcon(str);
                if (drawable != null) {
                    arrayList2.add(drawable);
                }
            }
            int size = arrayList2.size();
            for (int i5 = 0; i5 < size; i5++) {
                remoteViews.setViewVisibility(notificationIconIds[i5], 0);
                int i6 = notificationIconIds[i5];
                Drawable drawable = (Drawable) arrayList2.get(i5);
                Preconditions.requireNotNullParameter(drawable, StringDecoder.decode(new byte[]{}, new byte[]{}));
                remoteViews.setImageViewBitmap(i6, BitmapUtils.drawableToBitmap(drawable, Bitmap.Config.ARGB_8888));
            }
            // With more than six names and all six icons found, the last slot shows the more-horiz
            // image instead. Eight names with icons thus show five app icons and the marker.
            if (arrayList.size() > notificationIconIds.length && arrayList2.size() == notificationIconIds.length) {
                int[] iArr = notificationIconIds;
                int i7 = iArr[iArr.length - 1];
                Context appContext2 = BaseApplication.appContext;
                Preconditions.requireNotNullMessage(appContext2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                remoteViews.setImageViewBitmap(i7, BitmapUtils.loadBitmap(appContext2, R.drawable.svg_more_horiz_black));
            }
            arrayList2.clear();
            // The more view turns visible whenever six names were scanned, so exactly six names
            // also show it.
            if (i3 >= notificationIconIds.length) {
                remoteViews.setViewVisibility(R.id.recentest_notification_icon_more, 0);
            }
        }
        return remoteViews;
    }

    /**
     * With notification access off, the bar is cancelled on the calling thread and the method
     * returns; there is no catch here, so a null service throws to the caller. Otherwise updateBar
     * runs on the executor.
     */
    public final void updateNotification(boolean isNewBlocked) {
        Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), Boolean.valueOf(isNewBlocked));
        if (!NotificationAccess.isEnabled()) {
            Object systemService = BaseApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (systemService == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            NotificationManager notificationManager = (NotificationManager) systemService;
            StringDecoder.decode(new byte[]{}, new byte[]{});
            notificationManager.cancel(17061);
            notificationShown = false;
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }
        ExecutorHolder.executor.execute(() -> {
            updateBar(isNewBlocked);
        });
    }

    /**
     * A tap opens MainActivity with an extra; the flags bring an existing instance to the top
     * instead of stacking a new one.
     */
    public final Notification buildNotification(RemoteViews remoteViews, RemoteViews remoteViews2) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Intent intent = new Intent(BaseApplication.appContext, (Class<?>) MainActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent activity = PendingIntent.getActivity(BaseApplication.appContext, 17061, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Context context = BaseApplication.appContext;
        Preconditions.requireNotNullMessage(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String title = StringDecoder.decode(new byte[]{}, new byte[]{});
        // On API 26 and up the channel is looked up on every call and created with importance 2
        // when absent, so a deleted channel comes back.
        if (Build.VERSION.SDK_INT >= 26) {
            Object systemService = context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (systemService == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            NotificationManager notificationManager = (NotificationManager) systemService;
            if (notificationManager.getNotificationChannel(channelId) == null) {
                notificationManager.createNotificationChannel(new NotificationChannel(channelId, channelId, 2));
            }
        }
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
        // This -1 is overridden by setPriority(2) further down, so build() sees 2; on API 26 and
        // up the channel importance applies instead.
        notificationBuilder.setPriority(-1);
        notificationBuilder.setContentTitle(title);
        Preconditions.requireNotNullMessage(notificationBuilder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        notificationBuilder.setContentIntent(activity);
        // An ongoing notification cannot be swiped away by the user.
        notificationBuilder.setOngoing(true);
        notificationBuilder.setSmallIcon(R.drawable.notification_organizer_small_icon);
        notificationBuilder.setContent(remoteViews);
        notificationBuilder.setWhen(0L);
        // The second intent has the same request code and target, and PendingIntent matching
        // ignores extras. FLAG_UPDATE_CURRENT therefore rewrites the extras of the one shared
        // PendingIntent with this intent's.
        if (remoteViews2 != null) {
            Intent intent2 = new Intent(BaseApplication.appContext, (Class<?>) MainActivity.class);
            intent2.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            notificationBuilder.setContentIntent(PendingIntent.getActivity(BaseApplication.appContext, 17061, intent2, PendingIntent.FLAG_UPDATE_CURRENT));
            notificationBuilder.setCustomBigContentView(remoteViews2);
        }
        try {
            notificationBuilder.setPriority(2);
        } catch (Exception e) {
            e.printStackTrace();
            Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        return notificationBuilder.build();
    }

    /**
     * Runs three seconds after a preview is posted and reposts the bar without it.
     */
    public static final void onPreviewExpired() {
        INSTANCE.updateNotification(false);
    }

    /**
     * Runs a minute after an empty bar is shown and rebuilds it through the usual update path.
     */
    public static final void onEmptyTimeout() {
        INSTANCE.updateNotification(false);
    }

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // INSTANCE, the slot ids and the handler are assigned before the observers are registered
        // and before the first update, both of which read them. BaseApplication.appContext must
        // already be set when this class is first loaded.
        INSTANCE = new BlockNotificationBar();
        notificationIconIds = new int[]{R.id.recentest_notification_icon_0, R.id.recentest_notification_icon_1, R.id.recentest_notification_icon_2, R.id.recentest_notification_icon_3, R.id.recentest_notification_icon_4, R.id.recentest_notification_icon_5};
        mainHandler = new Handler(Looper.getMainLooper());
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // First output line of a command; a non-empty result suppresses the push preview
        BufferedReader bufferedReader = null;
        String obj = null;
        try {
            // If the command prints nothing, readLine returns null; on an exception obj stays
            // null. In both cases hasBlockedState becomes false.
            Process process = Runtime.getRuntime().exec(StringDecoder.decode(new byte[]{}, new byte[]{}));
            bufferedReader = new BufferedReader(new InputStreamReader(process.getInputStream()), 1024);
            obj = bufferedReader.readLine();
            bufferedReader.close();
        } catch (Exception e) {
            Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        hasBlockedState = !TextUtils.isEmpty(obj);
        ContentResolver contentResolver = BaseApplication.appContext.getContentResolver();
        BlockedNotificationProvider.BlockedNotificationUris blockedNotificationUris = BlockedNotificationProvider.uris;
        Context context = BaseApplication.appContext;
        Preconditions.requireNotNullMessage(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Observes the provider's main URI with notifyForDescendants true, so changes to URIs
        // below it trigger it too.
        contentResolver.registerContentObserver(blockedNotificationUris.getUri(context), true, new ContentObserver(mainHandler) {

            @Override
            public void onChange(boolean selfChange) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), Boolean.valueOf(selfChange));
                if (!BlockedPackageStore.isEnabled()) {
                    // Organizer is off: drop the inserted records, then refresh
                    ExecutorHolder.executor.execute(() -> {
                        ContentResolver resolver = BaseApplication.appContext.getContentResolver();
                        BlockedNotificationProvider.BlockedNotificationUris uris = BlockedNotificationProvider.uris;
                        Context appContext = BaseApplication.appContext;
                        Preconditions.requireNotNullMessage(appContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // The delete runs on the executor, off the main thread; the number of
                        // deleted rows is only logged before the bar is refreshed.
                        int deleted = resolver.delete(uris.getInsertedUri(appContext), null, null);
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), deleted);
                        BlockNotificationBar.INSTANCE.updateNotification(false);
                    });
                    return;
                }
                // With the organizer on, any change reposts the bar without a preview.
                BlockNotificationBar.INSTANCE.updateNotification(false);
            }
        });
        ContentResolver contentResolver2 = BaseApplication.appContext.getContentResolver();
        BlockedNotificationProvider.BlockedNotificationUris blockedNotificationUris2 = BlockedNotificationProvider.uris;
        Context context2 = BaseApplication.appContext;
        Preconditions.requireNotNullMessage(context2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Observes the inserted-records URI; this is the only caller that passes true, so only new
        // inserts can bring up the preview.
        contentResolver2.registerContentObserver(blockedNotificationUris2.getInsertedUri(context2), true, new ContentObserver(mainHandler) {

            @Override
            public void onChange(boolean selfChange) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), Boolean.valueOf(selfChange));
                if (!BlockedPackageStore.isEnabled()) {
                    // Cancels only when this class last posted the bar, so repeated changes while
                    // disabled do not cancel again.
                    if (BlockNotificationBar.notificationShown) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                        Object systemService = BaseApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (systemService != null) {
                            ((NotificationManager) systemService).cancel(17061);
                            BlockNotificationBar.notificationShown = false;
                            return;
                        }
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return;
                }
                BlockNotificationBar.INSTANCE.updateNotification(true);
            }
        });
        // Posts the first bar when the class loads, with no preview.
        INSTANCE.updateNotification(false);
    }
}
