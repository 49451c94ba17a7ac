/*
 * Ends, places and reports phone calls for the call assistant screens. blockIfUnknown asks
 * ContactLookup for a name, and when none is found endCall2 hangs up through a telephony method
 * invoked by reflection. A successful hang-up starts a thread running recordBlockedCall, which
 * prepends a timestamped item to the BlockedData kept in BlackListStore's preferences. Unless the
 * stored notify flag is false, it then posts showReportNotification to the main looper, and that
 * notification's title counts today's blocked items. dialNumber chooses between placeCall and
 * openDialer by permission, and postReportAsync opens CallReportActivity on the main thread.
 */
package nc.renaelcrepus.appcache;

import androidx.core.content.ContextCompat;

import androidx.core.app.NotificationCompat;

import androidx.core.app.NotificationManagerCompat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.telecom.TelecomManager;
import android.telephony.TelephonyManager;
import android.widget.RemoteViews;

import com.android.internal.telephony.ITelephony;
import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.callassistant.data.BlockedData;
import com.oh.app.modules.callassistant.report.CallReportActivity;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class CallReportNotifier {
    /**
     * Single shared instance; blockIfUnknown calls endCall2 through it, and the static methods
     * check it before doing their work.
     */
    public static final CallReportNotifier INSTANCE = new CallReportNotifier();

    // Hangs up the current call through hidden telephony APIs and records the number on success.
    @SuppressLint("DiscouragedPrivateApi")
    public final boolean endCall2(final String phoneNumber) {
        // Throws a NullPointerException naming this method when phoneNumber is null, before any
        // telephony work starts.
        Preconditions.requireNotNullParameter(phoneNumber, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Stays false unless the hang-up path completes; it decides both the return value and
        // whether the call gets recorded.
        boolean b = false;
        // API 28 and newer go through TelecomManager; API 27 and older go through the object that
        // a TelephonyManager method returns.
        if (Build.VERSION.SDK_INT > 27) {
            try {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // The service is looked up by a decoded name and cast to TelecomManager, so a
                // service of another type ends in a ClassCastException, which the catch below
                // absorbs.
                Object systemService = BaseApplication.getAppContext()
                        .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (systemService == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    TelecomManager telecomManager = (TelecomManager) systemService;
                    // getDeclaredMethod finds only a no-argument method declared directly on
                    // TelecomManager, not one that is inherited.
                    Method method = TelecomManager.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));

                    Preconditions.requireNotNullMessage(method
                            , StringDecoder.decode(new byte[]{}, new byte[]{}));

                    // setAccessible lets invoke reach the method even when it is not public.
                    method.setAccessible(true);
                    Object invoke = method.invoke(telecomManager);
                    if (invoke == null) {
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else {
                        // The platform's Boolean result is used as is, so a false result returns
                        // false and records nothing.
                        b = (Boolean) invoke;
                    }
                }
            } catch (Throwable t) {
                // Any Throwable in this branch, whether from lookup, access or the call itself, is
                // absorbed and leaves b false.
                Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), t);
            }
        } else {
            try {
                // A no-argument TelephonyManager method is run on the service to obtain the object
                // on which endCall is then called.
                Method method2 = TelephonyManager.class.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.requireNotNullMessage(method2
                        , StringDecoder.decode(new byte[]{}, new byte[]{}));

                method2.setAccessible(true);
                Object systemService2 = BaseApplication.getAppContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));

                if (systemService2 == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    Object invoke2 = method2.invoke((TelephonyManager) systemService2);
                    if (invoke2 == null) {
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    } else {
                        // endCall is gone from the ITelephony of newer platforms; this branch runs on Android 8.1 and older
                        ITelephony.class.getMethod("endCall").invoke(invoke2);
                        // In this branch, success only means that endCall returned without
                        // throwing.
                        b = true;
                    }
                }
            } catch (Exception ex) {
            }
        }
        // Recording runs on a new thread, so the contact lookup and the preference write stay off
        // the thread that ended the call.
        if (b) {
            new Thread(() -> CallReportNotifier.recordBlockedCall(phoneNumber)).start();
        }
        // Exceptions caught in either branch show up as false here rather than reaching the
        // caller.
        return b;
    }

    public static final String TAG;

    static {
        TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public final void dialNumber(final Context context, final String phoneNumber) {
        Preconditions.requireNotNullParameter(context
                , StringDecoder.decode(new byte[]{}, new byte[]{}));

        Preconditions.requireNotNullParameter(phoneNumber
                , StringDecoder.decode(new byte[]{}, new byte[]{}));

        // A result of 0 is PERMISSION_GRANTED for the permission named by the decoded string. If
        // placing the call throws, the dialer is tried instead, and an exception from that
        // fallback reaches the caller.
        if (ContextCompat.checkSelfPermission(context, StringDecoder.decode(new byte[]{}, new byte[]{})) == 0) {
            try {
                placeCall(context, phoneNumber);
                // Returning here keeps the no-permission openDialer call below from also running
                // after a successful call.
                return;
            } catch (Exception ex) {
                openDialer(context, phoneNumber);
                return;
            }
        }
        try {
            // Without the permission, the dialer is the only route, and any exception it throws is
            // swallowed.
            openDialer(context, phoneNumber);
        } catch (Exception e) {
        }
    }

    /**
     * Builds an intent whose action comes from a decoded string and whose data URI is a decoded
     * prefix followed directly by the number, then starts it.
     */
    public final void placeCall(Context context, String phoneNumber) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));

        intent.setData(Uri.parse(Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), phoneNumber)));

        // (x ^ true) is !x. A context that is not an Activity has no task of its own, so
        // FLAG_ACTIVITY_NEW_TASK is required to start an activity from it.
        if ((context instanceof Activity) ^ true) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        context.startActivity(intent);
    }

    /**
     * Same intent shape as placeCall, with its own decoded action and URI prefix; dialNumber uses
     * it both as the fallback and on the no-permission path.
     */
    public final void openDialer(Context context, String phoneNumber) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));

        intent.setData(Uri.parse(Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), phoneNumber)));

        if ((context instanceof Activity) ^ true) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        context.startActivity(intent);
    }

    public static final void recordBlockedCall(String phoneNumber) {
        Preconditions.requireNotNullParameter(phoneNumber,
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        // A number with no contact entry is stored with an empty name instead of null.
        String findContactName = ContactLookup.INSTANCE.findContactName(phoneNumber);
        if (findContactName == null) {
            findContactName = "";
        }
        BlackListStore store = BlackListStore.INSTANCE;
        // The item is stamped with the current wall-clock time, which showReportNotification later
        // compares against now.
        BlockedData.Item item = new BlockedData.Item(phoneNumber, findContactName, System.currentTimeMillis());

        if (store == null) {
            throw null;
        } else {
            Preconditions.requireNotNullParameter(item
                    , StringDecoder.decode(new byte[]{}, new byte[]{}));

            // Reads the whole stored BlockedData from the single-process preferences, using a new
            // empty BlockedData when nothing is stored under blockedKey, then writes the changed
            // object back under the same key.
            ContentObservers prefs = ContentObservers.factory.openSingleProcess(BlackListStore.PREFS_NAME);
            Parcelable stored = prefs.getParcelable(BlackListStore.blockedKey
                    , BlockedData.class, new BlockedData());

            Preconditions.requireNotNullObject(stored);
            BlockedData data = (BlockedData) stored;
            // Inserting at index 0 keeps the list newest first, and showReportNotification relies
            // on that order when it stops scanning at the first item older than 24 hours.
            data.items.add(0, item);
            prefs.putParcelable(BlackListStore.blockedKey, data);

            if (BlackListStore.INSTANCE == null) {
                throw null;
            } else {
                // The notify flag defaults to true, so the notification appears until false has
                // been stored under NOTIFY_KEY.
                boolean notify = ContentObservers.factory.openSingleProcess(BlackListStore.PREFS_NAME)
                        .getBoolean(BlackListStore.NOTIFY_KEY, true);

                // Posting to the main looper builds and shows the notification on the main thread
                // instead of this background thread.
                if (notify) {
                    (new Handler(Looper.getMainLooper())).post(CallReportNotifier::showReportNotification);
                }
            }
        }
    }

    public static final void launchReportActivity(String phoneNumber, String displayName, boolean isBlocked, long timestamp) {
        Preconditions.requireNotNullParameter(phoneNumber, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Preconditions.requireNotNullParameter(displayName, StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (INSTANCE == null) {
            throw null;
        } else {
            // The application context is used here, so no Activity is needed to start the report
            // screen.
            Context context = BaseApplication.appContext;
            Intent intent = new Intent(context, CallReportActivity.class);
            // Name, number, timestamp and blocked flag travel as extras under decoded keys; the
            // receiving activity needs the same keys to read them.
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), displayName);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), phoneNumber);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), timestamp);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), isBlocked);
            intent.addFlags(876609536);

            Preconditions.requireNotNullMessage(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

            // Hands the prepared intent and the application context to
            // StarterHelper.launchAndNotify.
            StarterHelper.launchAndNotify(context, intent);
        }
    }

    public static final void showReportNotification() {
        if (INSTANCE == null) {
            throw null;
        } else {
            Context context = BaseApplication.appContext;

            // The channel is created only when both the device and the app's target SDK are at API
            // 26 or higher; importance 3 is NotificationManager.IMPORTANCE_DEFAULT. Creating a
            // channel again with an existing id does not add a second one, so repeating this on
            // each notification is allowed.
            if (Build.VERSION.SDK_INT >= 26 && context.getApplicationInfo().targetSdkVersion >= 26) {
                try {
                    NotificationChannel channel = new NotificationChannel(StringDecoder.decode(new byte[]{}, new byte[]{})
                            , StringDecoder.decode(new byte[]{}, new byte[]{}), 3);

                    NotificationManager manager = (NotificationManager) context.getSystemService(
                            StringDecoder.decode(new byte[]{}, new byte[]{}));

                    if (manager != null) {
                        manager.createNotificationChannel(channel);
                    }
                } catch (Exception e) {
                    // A failure here is printed, and the notification is still built and posted.
                    e.printStackTrace();
                }
            }

            NotificationCompat.Builder qb = new NotificationCompat.Builder(context,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));

            qb.setSmallIcon(R.drawable.call_assistant_water_mark);
            qb.setOngoing(false);
            qb.setAutoCancel(false);
            qb.setAutoCancel(true);
            Preconditions.requireNotNullMessage(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

            BlackListStore store = BlackListStore.INSTANCE;

            List<BlockedData.Item> items = store.getBlockedItems();
            long currentTime = System.currentTimeMillis();
            SimpleDateFormat sdf = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String today = sdf.format(new Date(currentTime));
            // Counts blocked calls of today within the last 24 hours; the newest items come first.
            int count = 0;
            Iterator<BlockedData.Item> iterator = items.iterator();

            BlockedData.Item item;
            while (true) {
                if (!iterator.hasNext()) {
                    break;
                }

                item = iterator.next();
                // Item age in milliseconds; 86400000 is 24 hours. The loop ends at the first older
                // item because the items after it are older still.
                long itemTime = currentTime - item.time;
                if (itemTime > 86400000L) {
                    break;
                }

                // An item counts only when its time, formatted the same way, equals the formatted
                // current time, so the decoded pattern decides what matches. For example, at 10:00
                // an item from 23:00 the day before is 11 hours old and passes the age check, but
                // it is counted only if both times format to the same string.
                String itemDay = sdf.format(new Date(item.time));
                if (Preconditions.areEqual(today, itemDay)) {
                    ++count;
                }
            }

            // The title never shows zero; with no match it reports 1, since in this class the
            // notification is only posted after recordBlockedCall stores an item.
            if (count == 0) {
                count = 1;
            }

            RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.call_assistant_report_notification);
            Intent clickIntent = new Intent(context, MainActivity.class);
            DensityUtils.putSource(clickIntent, StringDecoder.decode(new byte[]{}, new byte[]{}));
            clickIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            clickIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            clickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Request code 301 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
            // extras each time.
            PendingIntent clickPendingIntent = PendingIntent.getActivity(context
                    , 301, clickIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The count fills the format argument of the title string.
            contentView.setTextViewText(R.id.block_notification_title, context.getString(R.string.call_assistant_report_notification_title
                    , Integer.valueOf(count)));

            // The drawable is converted to a Bitmap because setImageViewBitmap takes a Bitmap.
            contentView.setImageViewBitmap(R.id.block_notification_icon
                    , DisplayUtils.drawableToBitmap(ContextCompat.getDrawable(context, R.drawable.svg_call_assistant_report_notification_icon)));

            contentView.setOnClickPendingIntent(R.id.top_content_view, clickPendingIntent);
            qb.setContent(contentView);
            Notification notification = qb.build();
            // The fixed id 860101 passed to notify makes each new report replace the previous
            // notification instead of stacking.
            Preconditions.requireNotNullMessage(notification, StringDecoder.decode(new byte[]{}, new byte[]{}));

            (NotificationManagerCompat.from(context)).notify(860101, notification);
        }
    }

    public static final void postReportAsync(final String phoneNumber, final boolean isBlocked, final long time) {
        Preconditions.requireNotNullParameter(phoneNumber, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The contact lookup runs on the caller's thread; only the activity launch is posted to
        // the main looper.
        String contactName = ContactLookup.INSTANCE.findContactName(phoneNumber);
        if (contactName == null) {
            contactName = "";
        }

        // displayName is an effectively final copy, since the lambda cannot capture contactName,
        // which is reassigned above.
        String displayName = contactName;
        (new Handler(Looper.getMainLooper())).post(() -> {
            CallReportNotifier.launchReportActivity(phoneNumber, displayName, isBlocked, time);
        });
    }

    public static final void blockIfUnknown(String phoneNumber) {
        Preconditions.requireNotNullParameter(phoneNumber,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only numbers with no contact name are hung up; endCall2's result is ignored here, and
        // recording on success happens inside it.
        if (ContactLookup.INSTANCE.findContactName(phoneNumber) == null) {
            INSTANCE.endCall2(phoneNumber);
        }
    }

}
