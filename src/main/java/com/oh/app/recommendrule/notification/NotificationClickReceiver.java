/*
 * Handles the broadcast sent when the user taps one of the app's notifications. It reads a string
 * extra that says which notification was tapped, updates that notification's counter in the store
 * held by StringConstants.objectOne, cancels the notification and brings up MainActivity.
 * Everything happens in onReceive. A switch over the string picks the counter key and the
 * notification ID, and every matching case builds the same kind of launch Intent wrapped in a
 * PendingIntent. After the switch the PendingIntent is sent, and the plain Intent is started
 * directly only if sending throws.
 */
package com.oh.app.recommendrule.notification;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.oh.app.main.MainActivity;

import nc.renaelcrepus.appcache.BaseApplication;
import androidx.core.app.NotificationManagerCompat;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringConstants;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.TaskExecutor;

/**
 * Keeps no per-call state in fields: everything onReceive needs comes from the incoming Intent and
 * from the static objects in StringConstants and BaseApplication.
 */
public final class NotificationClickReceiver extends BroadcastReceiver {
	/**
	 * Computed once per instance when the receiver object is created, through StringDecoder like
	 * the extra keys used below.
	 */
	public final String receiverTag = StringDecoder.decode(new byte[]{}, new byte[]{});

	@Override
	public void onReceive(Context context, Intent intent) {
		// Without a context or an intent there is nothing to cancel or start from, so the call
		// ends at once.
		if (context == null) {
			return;
		}
		if (intent == null) {
			return;
		}
		// Reads an action extra and passes it to Preconditions.concatMessage with a decoded label.
		// The call's result is not kept, and this value plays no part in choosing a branch below.
		String notificationAction = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
		Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), notificationAction);
		// This second extra is what the switch dispatches on. If it is absent, no counter,
		// notification or launch is touched.
		String msg = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
		if (msg == null) {
			return;
		}
		// Both locals stay null until a case assigns them. Each case either returns early or sets
		// both, so they are non-null by the time the send runs after the switch.
		PendingIntent pendingIntent = null;
		Intent mainIntent = null;
		int notificationId;
		// Each click bumps its counter, handles the clicked notification and opens the main screen.
		switch (msg.hashCode()) {
			// The hash picks a case and equals confirms it, because two different strings can
			// share a hash. A matching hash with a different string returns without acting.
			case -1822989053: {
				if (!msg.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
					return;
				}
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				String brand = Build.BRAND;
				StringDecoder.decode(new byte[]{}, new byte[]{});
				String packageName = StringConstants.primaryName;

				// Called in every case before the store in StringConstants.objectOne is read.
				TaskExecutor.prepare();
				// A missing key reads as 0, so the first tap stores 1, and a stored 4 becomes 5.
				// The read and the write are separate calls, so two broadcasts handled at once
				// could both read the same old value.
				int intValue = StringConstants.objectOne.getInt(StringConstants.valueThree, 0) + 1;
				StringConstants.objectOne.putInt(StringConstants.valueThree, intValue);

				// The same ID both cancels the shown notification and serves as the PendingIntent
				// request code, which keeps one PendingIntent slot per notification.
				notificationId = 860504;
				// Removes the tapped notification before the app opens. Cancelling an ID that is
				// no longer shown does nothing.
				NotificationManagerCompat.from(context).cancel(860504);
				// Built on the application context rather than the receiver's context, so the
				// Intent does not depend on the broadcast's context object.
				mainIntent = new Intent(BaseApplication.appContext, MainActivity.class);
				mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
						StringDecoder.decode(new byte[]{}, new byte[]{}));
				// Adds a true boolean extra next to the string extra above; both keys are decoded
				// names.
				mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
				// NEW_TASK is needed to start an activity from a non-activity context. CLEAR_TOP
				// together with SINGLE_TOP reuses a running MainActivity at the top of its task
				// and delivers the Intent to onNewIntent instead of stacking a new copy.
				mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// FLAG_UPDATE_CURRENT makes an existing PendingIntent with this request code and a
				// matching Intent take the new extras, so the latest extras are the ones
				// delivered.
				pendingIntent = PendingIntent.getActivity(BaseApplication.appContext, notificationId,
						mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				break;
			}
			case -1537940312: {
				if (!msg.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
					return;
				}
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				String brand = Build.BRAND;
				StringDecoder.decode(new byte[]{}, new byte[]{});
				String packageName = StringConstants.primaryName;

				TaskExecutor.prepare();
				// This branch reads its counter and writes the same value back. It also passes the
				// literal ID to cancel and to getActivity instead of setting notificationId.
				int intValue = StringConstants.objectOne.getInt(StringConstants.valueEight, 0);
				StringConstants.objectOne.putInt(StringConstants.valueEight, intValue);

				// 860507 is both the notification cancelled here and the request code for the
				// PendingIntent below.
				NotificationManagerCompat.from(context).cancel(860507);
				mainIntent = new Intent(BaseApplication.appContext, MainActivity.class);
				mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
						StringDecoder.decode(new byte[]{}, new byte[]{}));
				mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
				mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				pendingIntent = PendingIntent.getActivity(BaseApplication.appContext, 860507,
						mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				break;
			}
			// Same steps as the first case, with the valueNine counter and ID 860502.
			case -890866744: {
				if (!msg.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
					return;
				}
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				String brand = Build.BRAND;
				StringDecoder.decode(new byte[]{}, new byte[]{});
				String packageName = StringConstants.primaryName;

				TaskExecutor.prepare();
				int intValue = StringConstants.objectOne.getInt(StringConstants.valueNine, 0) + 1;
				StringConstants.objectOne.putInt(StringConstants.valueNine, intValue);

				notificationId = 860502;
				NotificationManagerCompat.from(context).cancel(860502);
				mainIntent = new Intent(BaseApplication.appContext, MainActivity.class);
				mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
						StringDecoder.decode(new byte[]{}, new byte[]{}));
				mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
				mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				pendingIntent = PendingIntent.getActivity(BaseApplication.appContext, notificationId,
						mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				break;
			}
			// Same steps, with the valueSix counter and ID 860501.
			case -887595327: {
				if (!msg.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
					return;
				}
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				String brand = Build.BRAND;
				StringDecoder.decode(new byte[]{}, new byte[]{});
				String packageName = StringConstants.primaryName;

				TaskExecutor.prepare();
				int intValue = StringConstants.objectOne.getInt(StringConstants.valueSix, 0) + 1;
				StringConstants.objectOne.putInt(StringConstants.valueSix, intValue);

				notificationId = 860501;
				NotificationManagerCompat.from(context).cancel(860501);
				mainIntent = new Intent(BaseApplication.appContext, MainActivity.class);
				mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
						StringDecoder.decode(new byte[]{}, new byte[]{}));
				mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
				mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				pendingIntent = PendingIntent.getActivity(BaseApplication.appContext, notificationId,
						mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				break;
			}
			// Same steps, with the valueFive counter and ID 860506.
			case -431309474: {
				if (!msg.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
					return;
				}
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				String brand = Build.BRAND;
				StringDecoder.decode(new byte[]{}, new byte[]{});
				String packageName = StringConstants.primaryName;

				TaskExecutor.prepare();
				int intValue = StringConstants.objectOne.getInt(StringConstants.valueFive, 0) + 1;
				StringConstants.objectOne.putInt(StringConstants.valueFive, intValue);

				notificationId = 860506;
				NotificationManagerCompat.from(context).cancel(860506);
				mainIntent = new Intent(BaseApplication.appContext, MainActivity.class);
				mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
						StringDecoder.decode(new byte[]{}, new byte[]{}));
				mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
				mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				pendingIntent = PendingIntent.getActivity(BaseApplication.appContext, notificationId,
						mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				break;
			}
			// Same steps, with the valueOne counter and ID 860505.
			case -95324997: {
				if (!msg.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
					return;
				}
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				String brand = Build.BRAND;
				StringDecoder.decode(new byte[]{}, new byte[]{});
				String packageName = StringConstants.primaryName;

				TaskExecutor.prepare();
				int intValue = StringConstants.objectOne.getInt(StringConstants.valueOne, 0) + 1;
				StringConstants.objectOne.putInt(StringConstants.valueOne, intValue);

				notificationId = 860505;
				NotificationManagerCompat.from(context).cancel(860505);
				mainIntent = new Intent(BaseApplication.appContext, MainActivity.class);
				mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
						StringDecoder.decode(new byte[]{}, new byte[]{}));
				mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
				mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				pendingIntent = PendingIntent.getActivity(BaseApplication.appContext, notificationId,
						mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				break;
			}
			// Same steps, with the valueSeven counter and ID 860503.
			case 142608117: {
				if (!msg.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
					return;
				}
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				String brand = Build.BRAND;
				StringDecoder.decode(new byte[]{}, new byte[]{});
				String packageName = StringConstants.primaryName;

				TaskExecutor.prepare();
				int intValue = StringConstants.objectOne.getInt(StringConstants.valueSeven, 0) + 1;
				StringConstants.objectOne.putInt(StringConstants.valueSeven, intValue);

				notificationId = 860503;
				NotificationManagerCompat.from(context).cancel(860503);
				mainIntent = new Intent(BaseApplication.appContext, MainActivity.class);
				mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
						StringDecoder.decode(new byte[]{}, new byte[]{}));
				mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
				mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				pendingIntent = PendingIntent.getActivity(BaseApplication.appContext, notificationId,
						mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				break;
			}
			// Same steps, with the valueFour counter and ID 860509.
			case 403570038: {
				if (!msg.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
					return;
				}
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				String brand = Build.BRAND;
				StringDecoder.decode(new byte[]{}, new byte[]{});
				String packageName = StringConstants.primaryName;

				TaskExecutor.prepare();
				int intValue = StringConstants.objectOne.getInt(StringConstants.valueFour, 0) + 1;
				StringConstants.objectOne.putInt(StringConstants.valueFour, intValue);

				notificationId = 860509;
				NotificationManagerCompat.from(context).cancel(860509);
				mainIntent = new Intent(BaseApplication.appContext, MainActivity.class);
				mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
						StringDecoder.decode(new byte[]{}, new byte[]{}));
				mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
				mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				pendingIntent = PendingIntent.getActivity(BaseApplication.appContext, notificationId,
						mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				break;
			}
			// Same steps, with the valueTwo counter and ID 860508.
			case 870470348: {
				if (!msg.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
					return;
				}
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				StringDecoder.decode(new byte[]{}, new byte[]{});
				String brand = Build.BRAND;
				StringDecoder.decode(new byte[]{}, new byte[]{});
				String packageName = StringConstants.primaryName;

				TaskExecutor.prepare();
				int intValue = StringConstants.objectOne.getInt(StringConstants.valueTwo, 0) + 1;
				StringConstants.objectOne.putInt(StringConstants.valueTwo, intValue);

				notificationId = 860508;
				NotificationManagerCompat.from(context).cancel(860508);
				mainIntent = new Intent(BaseApplication.appContext, MainActivity.class);
				mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
						StringDecoder.decode(new byte[]{}, new byte[]{}));
				mainIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
				mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				pendingIntent = PendingIntent.getActivity(BaseApplication.appContext, notificationId,
						mainIntent, PendingIntent.FLAG_UPDATE_CURRENT);
				break;
			}
			// A msg whose hash matches no case ends here, with no counter change, no cancel and no
			// launch.
			default:
				return;
		}
		// Sending the PendingIntent starts MainActivity through the system, the same way a
		// notification content tap would.
		try {
			pendingIntent.send();
		} catch (Exception exception) {
			// If send throws, for example with PendingIntent.CanceledException, the same Intent is
			// started directly. Its NEW_TASK flag lets the receiver's context start it.
			context.startActivity(mainIntent);
		}
	}
}
