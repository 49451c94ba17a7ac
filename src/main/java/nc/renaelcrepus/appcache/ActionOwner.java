/*
 * Binds one row of a RecyclerView list of tools. The item stores an Activity and an integer tool
 * type, names the row layout, and builds a HotToolViewHolder that caches the row's root, icon,
 * title, subtitle and button views. On each bind, onBindViewHolder switches on the tool type to
 * fill those views with decoded text and a drawable. It also attaches two click listeners, one on
 * the button and one on the whole row, each built with this item so it can reach activity and
 * toolType. Two types compute their subtitle at bind time, one from external storage usage and one
 * from a count of apps, and highlight part of it.
 */
package nc.renaelcrepus.appcache;

import android.app.Activity;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 首页热门工具列表项：按工具类型绑定图标、文案和点击事件。
 */
public final class ActionOwner extends AbstractRecyclerItem {

    /**
     * Kept so the click listeners created in onBindViewHolder, which receive this item, can reach
     * it; the constructor rejects null.
     */
    public final Activity activity;

    /**
     * Selects the branch in onBindViewHolder; the handled values are 1 through 11, and any other
     * value leaves the bound views untouched.
     */
    public final int toolType;

    public ActionOwner(Activity activity, int toolType) {
        super();
        Preconditions.throwIfNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.activity = activity;
        this.toolType = toolType;
    }

    @Override
    public int getLayoutId() {
        // HotToolViewHolder looks up rootItemView, iconImageView, titleLabel, subTitleLabel and
        // button in the view built from this layout, so the layout must contain all five ids.
        return R.layout.item_main_hot_tool;
    }


    @Override
    public boolean equals(Object other) {
        // Identity only: two items with the same activity and toolType are still unequal.
        return this == other;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, ItemAdapter adapter) {
        // Both arguments are null-checked before the holder is built; the holder resolves its
        // child views once, so binding never repeats findViewById.
        Preconditions.throwIfNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.throwIfNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new HotToolViewHolder(itemView, adapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        // Cast without a type check: a holder made by another item type throws ClassCastException
        // here, so this item must only be bound to holders from its own createViewHolder.
        HotToolViewHolder toolViewHolder = (HotToolViewHolder) holder;
        long total;
        long used;
        SpannableString string;
        int minQQNumber;
        int maxQQNumber;
        Preconditions.throwIfNull(toolViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each handled branch sets the icon, title, subtitle and button text, then installs a new
        // button listener and a new row listener, both given this item. Listeners are replaced on
        // every bind, so a recycled holder of a handled type never keeps the previous item's
        // handlers.
        switch (toolType) {
            case 6:
                String buttonText;
                String content;
                String title;
                // The button label has two variants, chosen by whether BlockedPackageStore reports
                // itself enabled; the choice reflects state at bind time and only changes on the
                // next rebind.
                if (BlockedPackageStore.isEnabled()) {
                    buttonText = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    buttonText = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                title = StringDecoder.decode(new byte[]{}, new byte[]{});
                content = StringDecoder.decode(new byte[]{}, new byte[]{});
                toolViewHolder.iconView.setImageResource(R.drawable.png_main_notification_organizer);
                toolViewHolder.titleView.setText(title);
                toolViewHolder.subtitleView.setText(content);
                toolViewHolder.actionButton.setText(buttonText);
                toolViewHolder.actionButton.setOnClickListener(new ButtonClickListener(this));
                toolViewHolder.rootView.setOnClickListener(new ActionClickListener(this));
                break;
            case 5:
                // Same two-label choice as type 6, driven by BlackListStore's enabled flag.
                if (BlackListStore.INSTANCE.isEnabled()) {
                    buttonText = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    buttonText = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                title = StringDecoder.decode(new byte[]{}, new byte[]{});
                content = StringDecoder.decode(new byte[]{}, new byte[]{});
                toolViewHolder.iconView.setImageResource(R.drawable.png_main_call_assistant);
                toolViewHolder.titleView.setText(title);
                toolViewHolder.subtitleView.setText(content);
                toolViewHolder.actionButton.setText(buttonText);
                toolViewHolder.actionButton.setOnClickListener(new CallAssistantAction(this));
                toolViewHolder.rootView.setOnClickListener(new ClickListener(this));
                break;
            case 10:
                title = StringDecoder.decode(new byte[]{}, new byte[]{});
                content = StringDecoder.decode(new byte[]{}, new byte[]{});
                buttonText = StringDecoder.decode(new byte[]{}, new byte[]{});
                toolViewHolder.iconView.setImageResource(R.drawable.png_main_clipboard);
                toolViewHolder.titleView.setText(title);
                toolViewHolder.subtitleView.setText(content);
                toolViewHolder.actionButton.setText(buttonText);
                toolViewHolder.actionButton.setOnClickListener(new ClipboardAction(this));
                toolViewHolder.rootView.setOnClickListener(new ClipboardClickListener(this));
                break;
            case 4:
                title = StringDecoder.decode(new byte[]{}, new byte[]{});
                content = StringDecoder.decode(new byte[]{}, new byte[]{});
                buttonText = StringDecoder.decode(new byte[]{}, new byte[]{});
                toolViewHolder.iconView.setImageResource(R.drawable.png_main_app_manager);
                toolViewHolder.titleView.setText(title);
                toolViewHolder.subtitleView.setText(content);
                toolViewHolder.actionButton.setText(buttonText);
                toolViewHolder.actionButton.setOnClickListener(new ManageAppsClickListener(this));
                toolViewHolder.rootView.setOnClickListener(new AppManagerClickListener(this));
                break;
            case 8:
                title = StringDecoder.decode(new byte[]{}, new byte[]{});
                content = StringDecoder.decode(new byte[]{}, new byte[]{});
                buttonText = StringDecoder.decode(new byte[]{}, new byte[]{});
                toolViewHolder.iconView.setImageResource(R.drawable.png_main_image_cleaner);
                toolViewHolder.titleView.setText(title);
                toolViewHolder.subtitleView.setText(content);
                toolViewHolder.actionButton.setText(buttonText);
                toolViewHolder.actionButton.setOnClickListener(new PhotoCleanClickListener(this));
                toolViewHolder.rootView.setOnClickListener(new PhotoCleanItemClick(this));
                break;
            case 9:
                title = StringDecoder.decode(new byte[]{}, new byte[]{});
                content = StringDecoder.decode(new byte[]{}, new byte[]{});
                buttonText = StringDecoder.decode(new byte[]{}, new byte[]{});
                toolViewHolder.iconView.setImageResource(R.drawable.png_main_download_cleaner);
                toolViewHolder.titleView.setText(title);
                toolViewHolder.subtitleView.setText(content);
                toolViewHolder.actionButton.setText(buttonText);
                toolViewHolder.actionButton.setOnClickListener(new DownloadCleanerClickListener(this));
                toolViewHolder.rootView.setOnClickListener(new DownloadCleanItemClick(this));
                break;
            case 2:
                title = StringDecoder.decode(new byte[]{}, new byte[]{});
                content = StringDecoder.decode(new byte[]{}, new byte[]{});
                buttonText = StringDecoder.decode(new byte[]{}, new byte[]{});
                toolViewHolder.iconView.setImageResource(R.drawable.png_main_qq_cleaner);
                toolViewHolder.titleView.setText(title);
                toolViewHolder.subtitleView.setText(content);
                toolViewHolder.actionButton.setText(buttonText);
                toolViewHolder.actionButton.setOnClickListener(new CleanResultClickListener(this));
                toolViewHolder.rootView.setOnClickListener(new QqCleanItemClick(this));
                break;
            case 3:
                // Percentage of external storage in use, truncated by integer division: a total of
                // 64,000,000,000 with 16,000,000,000 available gives 48,000,000,000 * 100 /
                // 64,000,000,000 = 75. A total of 0 makes the division throw ArithmeticException.
                total = StorageUtils.getExternalTotalBytes();
                used = (total - StorageUtils.getExternalAvailableBytes()) * 100 / total;

                // The percentage is the only format argument; the format text itself comes from
                // the decoder.
                String formatString = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        new Object[]{Long.valueOf(used)});
                Preconditions.checkResultNotNull(formatString, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The highlight bounds are fixed at 3 and the digit count plus 4, so for 75 they
                // are 3 and 6, and for 5 they are 3 and 5. They only line up if the formatted
                // number starts at index 3, so editing the format text means editing these offsets
                // too.
                string = DensityUtils.buildHighlight(formatString, 3, String.valueOf(used).length() + 4);

                title = StringDecoder.decode(new byte[]{}, new byte[]{});
                buttonText = StringDecoder.decode(new byte[]{}, new byte[]{});
                toolViewHolder.iconView.setImageResource(R.drawable.png_main_space_cleaner);
                toolViewHolder.titleView.setText(title);
                toolViewHolder.subtitleView.setText(string);
                toolViewHolder.actionButton.setText(buttonText);
                toolViewHolder.actionButton.setOnClickListener(new OpenSpaceCleanListener(this));
                toolViewHolder.rootView.setOnClickListener(new SpaceCleanClickListener(this));
                break;
            case 11:
                title = StringDecoder.decode(new byte[]{}, new byte[]{});
                content = StringDecoder.decode(new byte[]{}, new byte[]{});
                buttonText = StringDecoder.decode(new byte[]{}, new byte[]{});
                toolViewHolder.iconView.setImageResource(R.drawable.png_main_game_boost);
                toolViewHolder.titleView.setText(title);
                toolViewHolder.subtitleView.setText(content);
                toolViewHolder.actionButton.setText(buttonText);
                toolViewHolder.actionButton.setOnClickListener(new GameBoostClickListener(this));
                toolViewHolder.rootView.setOnClickListener(new BoostClickListener(this));

                // Only this branch changes the row background, to a bottom-item drawable; the
                // other types keep whatever background the holder already has.
                toolViewHolder.rootView.setBackgroundResource(R.drawable.main_home_recycler_view_hot_tool_bottom_item_background);
                break;

            case 7:
                // Keys found in these entries are excluded from the count below.
                LinkedHashMap<String, Long> systemAppVectorMap = AppList.getEntries();
                // The candidate keys come from ColorExtractor's alias map; only its key set is
                // read.
                Iterable aliasKeys = nc.renaelcrepus.eeb.moc.ColorExtractor.buildAliasMap().keySet();

                Preconditions.checkResultNotNull(aliasKeys, StringDecoder.decode(new byte[]{}, new byte[]{}));

                // 统计最多 6 个尚未加锁的应用
                minQQNumber = 0;
                maxQQNumber = 6;
                for (String str : (Iterable<String>) aliasKeys) {
                    if (minQQNumber < maxQQNumber) {
                        // Cast to HashMap, so getLabelMap must return a HashMap or this throws
                        // ClassCastException. A key counts only if it has a label and is not in
                        // AppList's entries.
                        if (((HashMap) AppLabelProvider.instance.getLabelMap()).containsKey(str)) {
                            if (!systemAppVectorMap.containsKey(str)) {
                                minQQNumber++;
                            }
                        }
                    } else {
                        // Stops once six keys are counted, so a large alias map is not scanned in
                        // full.
                        break;
                    }
                }

                // The loop never counts past 6, so this condition always holds and the number
                // shown is the count itself: 10 qualifying keys show 6, and 2 show 2.
                if (minQQNumber <= 6) {
                    maxQQNumber = minQQNumber;
                }

                String formatted = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), new Object[]{Integer.valueOf(maxQQNumber)});
                Preconditions.checkResultNotNull(formatted, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The number is at most 6, a single digit, so the fixed bounds 3 and 4 cover
                // exactly one character, at index 3.
                string = DensityUtils.buildHighlight(formatted, 3, 4);

                // The button label depends on whether AppList is in a valid state and has at least
                // one entry; getEntries is read again here rather than reusing the map from above.
                buttonText = AppList.hasValidState() && AppList.getEntries().size() != 0 ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
                title = StringDecoder.decode(new byte[]{}, new byte[]{});
                toolViewHolder.iconView.setImageResource(R.drawable.png_main_app_locker);
                toolViewHolder.titleView.setText(title);
                toolViewHolder.subtitleView.setText(string);
                toolViewHolder.actionButton.setText(buttonText);
                toolViewHolder.actionButton.setOnClickListener(new ClickDelegate(this));
                toolViewHolder.rootView.setOnClickListener(new ClickForwarder(this));
                break;
            case 1:
                title = StringDecoder.decode(new byte[]{}, new byte[]{});
                content = StringDecoder.decode(new byte[]{}, new byte[]{});
                buttonText = StringDecoder.decode(new byte[]{}, new byte[]{});
                toolViewHolder.iconView.setImageResource(R.drawable.png_main_video_cleaner);
                toolViewHolder.titleView.setText(title);
                toolViewHolder.subtitleView.setText(content);
                toolViewHolder.actionButton.setText(buttonText);
                toolViewHolder.actionButton.setOnClickListener(new VideoCleanClickListener(this));
                toolViewHolder.rootView.setOnClickListener(new VideoCleanItemClick(this));
                break;
        }
    }

    /**
     * Caches the five child views of one row; each lookup is checked, so a layout missing any id
     * fails when the holder is created rather than at bind time.
     */
    public static final class HotToolViewHolder extends BaseViewHolder {

        public final View rootView;
        public final ImageView iconView;
        public final TextView titleView;
        public final TextView subtitleView;
        public final Button actionButton;

        public HotToolViewHolder(View itemView, ItemAdapter<?> adapter) {
            super(itemView, adapter, true);
            Preconditions.throwIfNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.throwIfNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ConstraintLayout tmpRoot = itemView.findViewById(R.id.rootItemView);
            Preconditions.checkResultNotNull(tmpRoot, StringDecoder.decode(new byte[]{}, new byte[]{}));
            rootView = tmpRoot;

            ImageView tmpIconView = itemView.findViewById(R.id.iconImageView);
            Preconditions.checkResultNotNull(tmpIconView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            iconView = tmpIconView;

            TextView tmpTitentTitleView = itemView.findViewById(R.id.titleLabel);
            Preconditions.checkResultNotNull(tmpTitentTitleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            titleView = tmpTitentTitleView;

            TextView tmpTitentSubTitleView = itemView.findViewById(R.id.subTitleLabel);
            Preconditions.checkResultNotNull(tmpTitentSubTitleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            subtitleView = tmpTitentSubTitleView;

            Button button = itemView.findViewById(R.id.button);
            Preconditions.checkResultNotNull(button, StringDecoder.decode(new byte[]{}, new byte[]{}));
            actionButton = button;
        }
    }
}
