/*
 * Routes an activity's incoming Intent to one of several feature screens, chosen by a string
 * extra. The extra is read and then removed. Its hash picks a case, and an equals check confirms
 * it. Most cases open their screen and then, only when a boolean extra on the same Intent is true,
 * cancel a fixed notification ID. They also raise a per-feature launch counter kept in
 * StringConstants.objectOne under a StringConstants key. A missing or unrecognised action does
 * nothing.
 */
package nc.renaelcrepus.appcache;

import androidx.core.app.NotificationManagerCompat;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;
import com.oh.app.modules.callassistant.blocked.BlockHistoryActivity;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.junkclean.JunkCleanDetailActivity;
import com.oh.app.modules.phoneboost.PhoneBoostEmitActivity;
import com.oh.app.modules.spaceclean.SpaceCleanActivity;

public final class IntentActionHandler {
    // Opens the feature named by the intent's action extra and counts launches made from it
    public static final void handle(Activity activity, Intent intent) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null result means the Intent carries no action, and the else branch at the end returns
        // without launching anything.
        String stringExtra = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Cleared before any screen opens, so handling the same Intent object again finds no
        // action and does nothing.
        intent.removeExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (stringExtra != null) {
            // Cases are keyed by the string's hashCode, and each one then calls equals, because
            // different strings can share a hash. A value whose hash matches but whose text
            // differs reaches that case's trailing return and does nothing. Any hash not listed
            // goes to default.
            switch (stringExtra.hashCode()) {
                case -1822989053:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // CLEAR_TOP together with SINGLE_TOP reuses an instance of the screen
                        // already in the task. It closes the activities above it and hands it the
                        // Intent instead of stacking a second copy.
                        Intent spaceIntent = new Intent(activity, SpaceCleanActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        Preconditions.requireNotNullMessage(spaceIntent, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        activity.startActivity(spaceIntent);
                        // Read with a default of false, so notification 860504 is cancelled and
                        // the launch counted only when the Intent sets this extra to true. The
                        // screen opens either way.
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            NotificationManagerCompat.from(activity).cancel(860504);
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            TaskExecutor.prepare();
                            // Read, add one, write back, with 0 as the default. With nothing
                            // stored it writes 1, and with 4 stored it writes 5. Each counting
                            // case repeats this under its own key.
                            int i8 = StringConstants.objectOne.getInt(StringConstants.valueThree, 0) + 1;
                            StringConstants.objectOne.putInt(StringConstants.valueThree, i8);
                            return;
                        }
                        return;
                    }
                    return;
                case -1537940312:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        // Opening is delegated to ResultPageNavigator. The follow-up cancels
                        // notification 860507 and counts under valueEight.
                        ResultPageNavigator.INSTANCE.openBatterySaverPage(activity);
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            NotificationManagerCompat.from(activity).cancel(860507);
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            TaskExecutor.prepare();
                            int i9 = StringConstants.objectOne.getInt(StringConstants.valueEight, 0) + 1;
                            StringConstants.objectOne.putInt(StringConstants.valueEight, i9);
                            return;
                        }
                        return;
                    }
                    return;
                case -890866744:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Opening is delegated to SpecialCleanLauncher. The follow-up uses
                        // notification 860502 and key valueNine.
                        SpecialCleanLauncher.INSTANCE.launchSpecialClean(activity);
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            NotificationManagerCompat.from(activity).cancel(860502);
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            TaskExecutor.prepare();
                            int i = StringConstants.objectOne.getInt(StringConstants.valueNine, 0) + 1;
                            StringConstants.objectOne.putInt(StringConstants.valueNine, i);
                            return;
                        }
                        return;
                    }
                    return;
                case -887595327:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // When the scan cache is valid, a JunkRequest with enabled set to true
                        // goes through Navigator. Otherwise the detail screen is started directly.
                        // Both paths share the follow-up with notification 860501 and key
                        // valueSix.
                        if (FeatureFlags.INSTANCE.isScanCacheValid()) {
                            NamedValue request = new JunkRequest(0L);
                            request.enabled = true;
                            Navigator.navigate(activity, request);
                        } else {
                            Intent intent2 = new Intent(activity, JunkCleanDetailActivity.class);
                            intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            activity.startActivity(intent2);
                            // Passing 0 for both animations turns off the enter and exit
                            // transitions for this launch.
                            activity.overridePendingTransition(0, 0);
                        }
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            NotificationManagerCompat.from(activity).cancel(860501);
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            TaskExecutor.prepare();
                            int i2 = StringConstants.objectOne.getInt(StringConstants.valueSix, 0) + 1;
                            StringConstants.objectOne.putInt(StringConstants.valueSix, i2);
                            return;
                        }
                        return;
                    }
                    return;
                case -839486876:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        // This action opens notification access and logs an event. It never
                        // cancels a notification or counts, whatever the boolean extra holds.
                        NotificationAccess.open(activity);
                        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        return;
                    }
                    return;
                case -431309474:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        // Opening is delegated to ResultPageNavigator. The follow-up uses
                        // notification 860506 and key valueFive.
                        ResultPageNavigator.INSTANCE.openCpuCoolerPage(activity);
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            NotificationManagerCompat.from(activity).cancel(860506);
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            TaskExecutor.prepare();
                            int i3 = StringConstants.objectOne.getInt(StringConstants.valueFive, 0) + 1;
                            StringConstants.objectOne.putInt(StringConstants.valueFive, i3);
                            return;
                        }
                        return;
                    }
                    return;
                case -95324997:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Uses the same reuse flags as the space clean case. The follow-up uses
                        // notification 860505 and key valueOne.
                        activity.startActivity(new Intent(activity, AntiVirusScanActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            NotificationManagerCompat.from(activity).cancel(860505);
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            TaskExecutor.prepare();
                            int i4 = StringConstants.objectOne.getInt(StringConstants.valueOne, 0) + 1;
                            StringConstants.objectOne.putInt(StringConstants.valueOne, i4);
                            return;
                        }
                        return;
                    }
                    return;
                case 47764308:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        // Started without the reuse flags that the other direct launches set.
                        activity.startActivity(new Intent(activity, BlockHistoryActivity.class));
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            // This action only cancels notification 860101 and keeps no launch
                            // counter.
                            NotificationManagerCompat.from(activity).cancel(860101);
                            return;
                        }
                        return;
                    }
                    return;
                case 142608117:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // While a boost is running, a BoostResult with enabled set to true goes
                        // through Navigator. Otherwise the boost screen starts with no transition
                        // animation. The follow-up uses notification 860503 and key valueSeven.
                        if (BoostState.INSTANCE.isBoosting()) {
                            NamedValue result = new BoostResult(0L);
                            result.enabled = true;
                            Navigator.navigate(activity, result);
                        } else {
                            Intent addFlags = new Intent(activity, PhoneBoostEmitActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            Preconditions.requireNotNullMessage(addFlags, StringDecoder.decode(new byte[]{}, new byte[]{}));
                            activity.startActivity(addFlags);
                            activity.overridePendingTransition(0, 0);
                        }
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            NotificationManagerCompat.from(activity).cancel(860503);
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            TaskExecutor.prepare();
                            int i5 = StringConstants.objectOne.getInt(StringConstants.valueSeven, 0) + 1;
                            StringConstants.objectOne.putInt(StringConstants.valueSeven, i5);
                            return;
                        }
                        return;
                    }
                    return;
                case 403570038:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        // The Notifier is dismissed before the done page opens. The DoneParam
                        // title is set before startPreActivity reads it. The follow-up uses
                        // notification 860509 and key valueFour.
                        Notifier.INSTANCE.dismiss();
                        DonePageUtils donePageUtils = DonePageUtils.INSTANCE;
                        DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
                        param.setTitle(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        donePageUtils.startPreActivity(activity, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            NotificationManagerCompat.from(activity).cancel(860509);
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            TaskExecutor.prepare();
                            int i6 = StringConstants.objectOne.getInt(StringConstants.valueFour, 0) + 1;
                            StringConstants.objectOne.putInt(StringConstants.valueFour, i6);
                            return;
                        }
                        return;
                    }
                    return;
                case 870470348:
                    if (stringExtra.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        // App lock is opened through ColorExtractor. The follow-up uses
                        // notification 860508 and key valueTwo.
                        nc.renaelcrepus.eeb.moc.ColorExtractor.openAppLock(activity);
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                            NotificationManagerCompat.from(activity).cancel(860508);
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            StringDecoder.decode(new byte[]{}, new byte[]{});
                            TaskExecutor.prepare();
                            int i7 = StringConstants.objectOne.getInt(StringConstants.valueTwo, 0) + 1;
                            StringConstants.objectOne.putInt(StringConstants.valueTwo, i7);
                            return;
                        }
                        return;
                    }
                    return;
                // An unlisted hash is ignored, and no extra is read.
                default:
                    return;
            }
        } else {
            return;
        }
    }
}
