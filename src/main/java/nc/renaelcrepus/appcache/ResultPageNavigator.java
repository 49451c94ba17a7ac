/*
 * Singleton that opens the screen for a feature entry point. The two special-clean methods open
 * the same activity and differ only in the int extra they attach. The CPU cooler and battery saver
 * methods first check cached state. Depending on that state, they either start a scan screen or
 * show a done page built from a DoneParam holding a title and a description.
 */
package nc.renaelcrepus.appcache;

import android.app.Activity;
import android.content.Intent;

import com.oh.app.R;
import com.oh.app.modules.batterysaver.BatterySaverScanActivity;
import com.oh.app.modules.cpucooler.CpuDetailActivity;
import com.oh.app.modules.cpucooler.CpuScanActivity;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.specialclean.home.SpecialCleanActivity;

public final class ResultPageNavigator {

    public static final ResultPageNavigator INSTANCE = new ResultPageNavigator();

    public final void openSpecialCleanScan(Activity activity) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target activity in the
        // task, finishing the activities above it and delivering the intent through onNewIntent
        // rather than creating a new instance.
        Intent intent = new Intent(activity, SpecialCleanActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Preconditions.requireNotNullMessage(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The extra is 1 here and 2 in openSpecialCleanDone, which is all that separates the two
        // calls.
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        activity.startActivity(intent);
    }

    public final void openCpuCoolerPage(Activity activity) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // When isSyncDisabled returns true, the scan screen opens if the cache has expired or
        // there are no records; with a fresh cache and at least one record, the detail page opens
        // directly.
        if (BlockedRegistry.isSyncDisabled()) {
            Intent intent = (BlockedRegistry.isCacheExpired() || BlockedRegistry.records.size() <= 0) ? new Intent(activity, CpuScanActivity.class) : new Intent(activity, CpuDetailActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
            return;
        }
        // Otherwise the done page is shown with the CPU cooler title and result text.
        DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
        String string = activity.getString(R.string.cpu_cooler_toolbar_title);
        Preconditions.requireNotNullMessage(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
        doneParam.setTitle(string);
        String string2 = activity.getString(R.string.cpu_result_desc_content);
        Preconditions.requireNotNullMessage(string2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        doneParam.setDescription(string2);
        DonePageUtils.INSTANCE.startPreActivity(activity, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void openSpecialCleanDone(Activity activity) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(activity, SpecialCleanActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Preconditions.requireNotNullMessage(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
        activity.startActivity(intent);
    }

    public final void openBatterySaverPage(Activity activity) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // An expired timer starts a new battery scan; otherwise the done page opens with the
        // battery saver title and description.
        if (CacheTimer.isExpired()) {
            activity.startActivity(new Intent(activity, BatterySaverScanActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            return;
        }
        DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
        String string = activity.getString(R.string.battery_saver_title);
        Preconditions.requireNotNullMessage(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
        doneParam.setTitle(string);
        String string2 = activity.getString(R.string.battery_saver_done_desc_title);
        Preconditions.requireNotNullMessage(string2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        doneParam.setDescription(string2);
        DonePageUtils.INSTANCE.startPreActivity(activity, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
