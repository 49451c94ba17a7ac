/*
 * Keeps per-alert display bookkeeping in a shared preference store and fills a popup view with
 * alert data. getTodayShowCount compares the day of year of an alert's last show time with today
 * and resets the stored count when they differ. increaseTodayShowCount builds on that read, and
 * saveShowTime records the time both globally and per alert. openAlert bumps a scheduled alert's
 * counter, then launches MainActivity with the alert's type and origin attached. bindAlertView
 * picks the title, highlight ranges, button label and image by the alert's concrete subtype.
 */
package nc.renaelcrepus.appcache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.view.CommonGreenButton;

import java.util.Calendar;
import java.util.Date;

public final class ExternalAlertHelper {

    /**
     * Key for the last time any alert was shown; saveShowTime writes it together with the alert's
     * own key.
     */
    public static final String lastAlertTimeKey;

    /**
     * Shared by every method here; assigned once in the static initializer, before any static
     * method can run.
     */
    public static final ContentObservers prefs;

    static {
        // The results of these decode calls are discarded; only the calls that are assigned feed
        // the two fields.
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        lastAlertTimeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // The store name is decoded at class load, so every method reads and writes the same
        // store.
        prefs = ContentObservers.factory.openSingleProcess(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void openAlert(Context context, AlertEvent alert) {
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(alert, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only ScheduledAlert has a count key; other alert types skip the counter and go straight
        // to the launch.
        if (alert instanceof ScheduledAlert) {
            ScheduledAlert scheduledAlert = (ScheduledAlert) alert;
            // A count key equal to the decoded comparison string is never incremented.
            if (!Preconditions.areEqual(scheduledAlert.countKey, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // The new value is getCount() plus one, written back under the same key.
                prefs.putInt(scheduledAlert.countKey, scheduledAlert.getCount() + 1);
            }
        }
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity at the top of its task through
        // onNewIntent instead of stacking another instance.
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK | CLEAR_TOP | SINGLE_TOP
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // MainActivity gets the alert type under this extra and the origin through putOrigin, so
        // it can tell which alert opened it.
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), alert.getAlertType());
        DensityUtils.putOrigin(intent, alert.getOrigin());
        context.startActivity(intent);
    }

    public static final int getTodayShowCount(AlertEvent alert) {
        Preconditions.checkNotNullParameter(alert, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Calendar lastCalendar = Calendar.getInstance();
        Preconditions.checkNotNullParameter(alert, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing time reads as 0L, the epoch.
        long lastShowTime = prefs.getLong(alert.getLastShowTimeKey(), 0L);
        lastCalendar.setTime(new Date(lastShowTime));
        // day of year
        int lastDay = lastCalendar.get(Calendar.DAY_OF_YEAR);
        Calendar nowCalendar = Calendar.getInstance();
        long now = System.currentTimeMillis();
        nowCalendar.setTime(new Date(now));
        int today = nowCalendar.get(Calendar.DAY_OF_YEAR);
        int count;
        // Example: last shown at 23:50 on day 100 and now 00:10 on day 101; the days differ, so 0
        // is stored and returned.
        if (today == lastDay) {
            count = prefs.getInt(alert.getShowCountKey(), 0);
        } else {
            // Reading on a new day also clears the stored count, so this getter has a side effect
            // on prefs.
            prefs.putInt(alert.getShowCountKey(), 0);
            count = 0;
        }

        return count;
    }

    /**
     * Asks the package manager which activity would handle an intent built from a decoded action
     * and category. Returns that activity's package name, or an empty string when there is none.
     */
    public static final String getDefaultLauncherPackage() {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.addCategory(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ResolveInfo resolveInfo = BaseApplication.appContext.getPackageManager().resolveActivity(intent, 0);
        // This throws if resolveActivity returned null, so a missing match fails here instead of
        // returning an empty string.
        Preconditions.checkNotNullExpressionValue(resolveInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ActivityInfo activityInfo = resolveInfo.activityInfo;
        String packageName = "";
        if (activityInfo != null) {
            // A package name equal to the decoded comparison string gives the same empty result as
            // a null activityInfo.
            if (!Preconditions.areEqual(resolveInfo.activityInfo.packageName, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                packageName = resolveInfo.activityInfo.packageName;
                Preconditions.checkNotNullExpressionValue(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            return packageName;
        } else {
            return "";
        }
    }

    /**
     * The view must contain externalAlertTitle, jumpButton and imageView. Each handled subtype
     * sets the title, the button label and the image background.
     */
    @SuppressLint({""})
    public static final void bindAlertView(View view, AlertEvent alert) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(alert, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int backgroundRes;
        AppCompatImageView imageView;
        TextView titleView;
        String value;
        String text;
        SpannableString title;
        if (alert instanceof ItemCountAlert) {
            // Example: count 42 gives value "42", so highlightRange gets 3..5 and 13..15. Both
            // ranges shift with the number of digits.
            value = String.valueOf(((ItemCountAlert) alert).count);
            titleView = view.findViewById(R.id.externalAlertTitle);
            StringBuilder builder = new StringBuilder()
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .append(value);
            text = StringBuilders.appendDecodedBytes(new byte[]{}, new byte[]{}, builder);
            title = new SpannableString(text);
            DensityUtils.highlightRange(title, 3, value.length() + 3);
            DensityUtils.highlightRange(title, value.length() + 11, value.length() + 13);
            titleView.setText(title);
            ((CommonGreenButton) view.findViewById(R.id.jumpButton)).setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            imageView = view.findViewById(R.id.imageView);
            backgroundRes = R.drawable.svg_external_alert_phone_boost;
        } else if (alert instanceof AppJunkAlert) {
            // The highlight starts at index 2 and is value.length() long, so it moves with the
            // length of the formatted size.
            value = FileSizeFormatter.INSTANCE.format(((AppJunkAlert) alert).junkSize, false);
            titleView = view.findViewById(R.id.externalAlertTitle);
            StringBuilder builder = new StringBuilder()
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .append(value);
            text = StringBuilders.appendDecodedBytes(new byte[]{}, new byte[]{}, builder);
            title = new SpannableString(text);
            DensityUtils.highlightRange(title, 2, value.length() + 2);
            titleView.setText(title);
            ((CommonGreenButton) view.findViewById(R.id.jumpButton)).setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            imageView = view.findViewById(R.id.imageView);
            backgroundRes = R.drawable.svg_external_alert_app_junk;
        } else if (alert instanceof LowLevelAlert) {
            // The title is a fixed decoded string with no value in it, so the highlight is fixed
            // at 5..9.
            TextView batteryTitleView = view.findViewById(R.id.externalAlertTitle);
            String batteryText = StringDecoder.decode(new byte[]{}, new byte[]{});
            title = new SpannableString(batteryText);
            DensityUtils.highlightRange(title, 5, 9);
            batteryTitleView.setText(title);
            ((CommonGreenButton) view.findViewById(R.id.jumpButton)).setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            imageView = view.findViewById(R.id.imageView);
            backgroundRes = R.drawable.svg_external_alert_battery;
        } else if (alert instanceof NotificationCountAlert) {
            value = String.valueOf(((NotificationCountAlert) alert).count);
            titleView = view.findViewById(R.id.externalAlertTitle);
            StringBuilder builder = new StringBuilder()
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .append(value);
            text = StringBuilders.appendDecodedBytes(new byte[]{}, new byte[]{}, builder);
            title = new SpannableString(text);
            // This span is value.length() + 1 long, one character wider than the count; for
            // example, count 7 gives 3..5.
            DensityUtils.highlightRange(title, 3, value.length() + 4);
            titleView.setText(title);
            ((CommonGreenButton) view.findViewById(R.id.jumpButton)).setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            imageView = view.findViewById(R.id.imageView);
            backgroundRes = R.drawable.svg_external_alert_notification;
        } else if (alert instanceof WifiAlert) {
            ((TextView) view.findViewById(R.id.externalAlertTitle)).setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ((CommonGreenButton) view.findViewById(R.id.jumpButton)).setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The WifiAlert title is set as plain text, without a SpannableString or any
            // highlight.
            imageView = view.findViewById(R.id.imageView);
            backgroundRes = R.drawable.svg_external_alert_wifi;
        } else {
            // Any subtype other than those above and UninstallAlert returns here and leaves the
            // view unchanged.
            if (!(alert instanceof UninstallAlert)) {
                return;
            }

            // Same layout as the app-junk branch: a formatted size highlighted from index 2.
            value = FileSizeFormatter.INSTANCE.format(((UninstallAlert) alert).junkSize, false);
            titleView = view.findViewById(R.id.externalAlertTitle);
            StringBuilder builder = new StringBuilder()
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .append(value);
            text = StringBuilders.appendDecodedBytes(new byte[]{}, new byte[]{}, builder);
            title = new SpannableString(text);
            DensityUtils.highlightRange(title, 2, value.length() + 2);
            titleView.setText(title);
            ((CommonGreenButton) view.findViewById(R.id.jumpButton)).setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            imageView = view.findViewById(R.id.imageView);
            backgroundRes = R.drawable.svg_external_alert_uninstall;
        }

        // Each branch that reaches this line has set imageView and backgroundRes, so the
        // background is applied once for all types.
        imageView.setBackgroundResource(backgroundRes);
    }

    /**
     * getTodayShowCount compares days against the per-alert key written here, so the day used for
     * the daily count comes from this call.
     */
    public static final void saveShowTime(AlertEvent alert, long time) {
        Preconditions.checkNotNullParameter(alert, StringDecoder.decode(new byte[]{}, new byte[]{}));
        prefs.putLong(lastAlertTimeKey, time);
        prefs.putLong(alert.getLastShowTimeKey(), time);
    }

    public static final void increaseTodayShowCount(AlertEvent alert) {
        Preconditions.checkNotNullParameter(alert, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Reading through getTodayShowCount first clears a count left from an earlier day.
        // Example: 3 shows yesterday means today's read resets to 0, so 1 is stored, not 4.
        prefs.putInt(alert.getShowCountKey(), getTodayShowCount(alert) + 1);
    }

    public static final void handleIntent(Intent intent) {
        Preconditions.checkNotNullParameter(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The match is a substring test on the intent's description from DensityUtils.describe
        // against a decoded string.
        boolean matched = StringUtils.contains(DensityUtils.describe(intent), StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2);
        if (matched) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            DensityUtils.describe(intent);
            // The decode and describe calls just before this line discard their results; only this
            // prepare call has an effect on a match.
            TaskExecutor.prepare();
        }

    }
}
