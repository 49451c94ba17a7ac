/*
 * Recycler row with two labels: how many days the app has been in use and how much has been
 * cleaned in total. Binding counts days from the recorded first-launch time, fills a format built
 * from the app name and colors the number. It then adds two stored cleaned-size counters, formats
 * the sum and colors it in the second label.
 */
package nc.renaelcrepus.appcache;

import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.Arrays;
import java.util.List;

public final class MainBottomItem extends AbstractRecyclerItem {
    @Override
    public int getLayoutId() {
        return R.layout.item_main_bottom;
    }

    /**
     * Looks up both labels once per holder, so binding only sets their text.
     */
    public static final class ViewHolder extends BaseViewHolder {
        public final TextView dayCountLabel;
        public final TextView cacheSizeLabel;
        public ViewHolder(View view, ItemAdapter<?> itemAdapter) {
            super(view, itemAdapter, true);
            Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.dayCountLabel = view.findViewById(R.id.cleanDayLabel);
            // findViewById returns null for an id absent from the layout; this check makes that
            // fail when the holder is created.
            Preconditions.requireNotNullMessage(dayCountLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.cacheSizeLabel = view.findViewById(R.id.cleanFileSizeLabel);
            Preconditions.requireNotNullMessage(cacheSizeLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemAdapter) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ViewHolder(view, itemAdapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder holder, int position, List list) {
        ViewHolder h = (ViewHolder) holder;
        Preconditions.requireNotNullParameter(h, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long currentTimeMillis = System.currentTimeMillis();
        // Runs before firstLaunchTime is read. longValue() is then called on that value, so it
        // must be non-null here.
        LaunchRecorder.start();
        long j = currentTimeMillis - LaunchRecorder.firstLaunchTime.longValue();
        // Integer division plus one makes the first day count as 1. For example, 0 ms elapsed
        // gives "1" and 90,000,000 ms (25 h) gives 1 + 1 = "2".
        String dayCountStr = String.valueOf((j / ((long) 86400000)) + 1); // 86400000 = 24h in ms
        String appName = BaseApplication.appContext.getString(R.string.app_name);
        Preconditions.requireNotNullMessage(appName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The format is the app name with a further string appended.
        String format = Preconditions.concatMessage(appName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int indexOf = StringUtils.indexOf(format, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, false, 6);
        // A negative index means the marker was not found, and the label then shows the format
        // unfilled. Otherwise the day count is substituted and colored from that index for its
        // length; with index 5 and "12", characters 5 to 7 are colored.
        if (indexOf >= 0) {
            TextView textView = h.dayCountLabel;
            SpannableString outerSpan = new SpannableString(String.format(format, Arrays.copyOf(new Object[]{dayCountStr}, 1)));
            DensityUtils.applyColorSpan(outerSpan, R.color.main_bottom_text_color, indexOf, dayCountStr.length() + indexOf);
            textView.setText(outerSpan);
        } else {
            h.dayCountLabel.setText(format);
        }
        FileSizeFormatter companion = FileSizeFormatter.INSTANCE;
        ContentObservers.Factory localStorageStore = ContentObservers.factory;
        // Each stored counter defaults to 0 when missing, so a fresh install shows a formatted
        // zero.
        long fileTotal = localStorageStore.openSingleProcess(SpecialCleanLauncher.STORE_NAME)
                .getLong(SpecialCleanLauncher.KEY_TOTAL_CLEANED_SIZE, 0L);
        String totalValue = companion.format(localStorageStore.openSingleProcess(FeatureFlags.PREFS_NAME)
                .getLong(FeatureFlags.KEY_TOTAL_SIZE, 0L) + fileTotal, false);
        TextView textView2 = h.cacheSizeLabel;
        SpannableString span = new SpannableString(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), totalValue));
        // The colored span starts at the fixed index 9 and covers the formatted total; a
        // six-character total colors characters 9 to 15.
        DensityUtils.applyColorSpan(span, R.color.main_bottom_text_color, 9, totalValue.length() + 9);
        textView2.setText(span);
    }

    /**
     * Identity equality, so two items are equal only when they are the same instance.
     */
    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }
}
