/*
 * Builds a recycler list item that shows one of six recommendation cards, chosen by cardType 0 to
 * 5, and opens the matching screen when tapped. getLayoutId names the card layout,
 * createViewHolder wraps its view in a ViewHolder that looks up the icon, title, description and
 * button views, and onBindViewHolder fills those views from string and drawable resources for the
 * card type. shownCards limits the bind-time TaskExecutor.log call to the first bind of each card
 * object. A tap goes to onCardClick, which starts the destination for the type from the hosting
 * activity and then tags that activity's intent through DensityUtils.putSource.
 */
package nc.renaelcrepus.appcache;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;
import com.oh.app.modules.junkclean.JunkCleanDetailActivity;
import com.oh.app.modules.spaceclean.SpaceCleanActivity;

import java.util.HashSet;
import java.util.List;

public final class RecommendCard extends AbstractRecyclerItem {

    /**
     * The hosting screen: onCardClick starts every destination from it and afterwards tags its
     * intent, so the constructor requires it to be non-null.
     */
    public final Activity activity;

    /**
     * Selects the card, 0 to 5; any other value makes onBindViewHolder leave the views as they
     * were and makes a tap only tag the activity's intent. It also serves as the hash code.
     */
    public final int cardType;

    /**
     * Types already logged by this card object; cardType never changes, so it holds at most one
     * value and the log call in onBindViewHolder runs on the first bind only, however often the
     * row is rebound.
     */
    public final HashSet<Integer> shownCards;

    /**
     * The set starts empty, so the first bind of a new card object always logs.
     */
    public RecommendCard(Activity activity, int cardType) {
        super();
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.activity = activity;
        this.cardType = cardType;
        this.shownCards = new HashSet<Integer>();
    }


    /**
     * Identity equality paired with a cardType hash stays consistent, since an object equals only
     * itself; two cards of the same type are distinct items that merely share a hash.
     */
    @Override
    public boolean equals(Object o) {
        return this == o;
    }

    @Override
    public int hashCode() {
        return cardType;
    }

    @Override
    public int getLayoutId() {
        return R.layout.done_page_list_card_item;
    }

    /**
     * The view must contain the ids ViewHolder looks up; the holder built here is the one
     * onBindViewHolder later casts back.
     */
    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ViewHolder(view, adapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter adapter, final RecyclerView.ViewHolder holder, int position, List payloads) {
        Preconditions.requireNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The cast assumes the holder came from createViewHolder; any other holder type throws
        // ClassCastException.
        ViewHolder viewHolder = (ViewHolder) holder;
        // Every case sets all five of title, description, button text, button background and icon,
        // so a recycled holder shows this card fully whatever type it showed before.
        switch (cardType) {
            case 0: {
                viewHolder.titleView.setText(DensityUtils.resolveString(R.string.card_list_clean_wx));
                viewHolder.contentView.setText(DensityUtils.resolveString(R.string.card_list_clean_wx_desc));
                viewHolder.buttonView.setText(DensityUtils.resolveString(R.string.card_list_clean_button_content));
                viewHolder.buttonView.setBackgroundResource(R.drawable.primary_button_green_dark);
                viewHolder.iconView.setImageResource(R.drawable.svg_recommend_card_list_clean_wx);
                // Guarded by shownCards so TaskExecutor.log runs once per card object; later
                // rebinds find the type already present and skip it.
                if (!shownCards.contains(cardType)) {
                    shownCards.add(cardType);
                    TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            }
            case 1: {
                viewHolder.titleView.setText(DensityUtils.resolveString(R.string.card_list_clean_garbage));
                viewHolder.contentView.setText(DensityUtils.resolveString(R.string.card_list_clean_garbage_desc));
                viewHolder.buttonView.setText(DensityUtils.resolveString(R.string.card_list_clean_button_content));

                viewHolder.buttonView.setBackgroundResource(R.drawable.primary_button_orange);
                viewHolder.iconView.setImageResource(R.drawable.svg_recommend_card_list_clean_garbage);
                if (!shownCards.contains(cardType)) {
                    shownCards.add(cardType);
                    TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            }
            case 2: {
                viewHolder.titleView.setText(DensityUtils.resolveString(R.string.card_list_save_battery));
                viewHolder.contentView.setText(DensityUtils.resolveString(R.string.card_list_save_battery_desc));
                viewHolder.buttonView.setText(DensityUtils.resolveString(R.string.card_list_clean_button_content));
                viewHolder.buttonView.setBackgroundResource(R.drawable.primary_button_green);
                viewHolder.iconView.setImageResource(R.drawable.svg_recommend_card_list_battery_saver);
                if (!shownCards.contains(cardType)) {
                    shownCards.add(cardType);
                    TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;

            }
            case 3: {
                viewHolder.titleView.setText(DensityUtils.resolveString(R.string.card_list_wx_anti_virus));
                viewHolder.contentView.setText(DensityUtils.resolveString(R.string.card_list_wx_anti_virus_desc));
                // Only types 3 and 4 get their own button text; types 0, 1, 2 and 5 share
                // card_list_clean_button_content.
                viewHolder.buttonView.setText(DensityUtils.resolveString(R.string.card_list_scan_button_content));
                viewHolder.buttonView.setBackgroundResource(R.drawable.primary_button_red_light);
                viewHolder.iconView.setImageResource(R.drawable.svg_recommend_card_list_anti_virus);
                if (!shownCards.contains(cardType)) {
                    shownCards.add(cardType);
                    TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            }
            case 4: {
                viewHolder.titleView.setText(DensityUtils.resolveString(R.string.card_list_wx_cooler_cpu));
                viewHolder.contentView.setText(DensityUtils.resolveString(R.string.card_list_wx_cooler_cpu_desc));
                viewHolder.buttonView.setText(DensityUtils.resolveString(R.string.card_list_cooler_cpu_button_content));
                viewHolder.buttonView.setBackgroundResource(R.drawable.primary_button_blue_light);
                viewHolder.iconView.setImageResource(R.drawable.svg_recommend_card_list_cpu_cooler);
                if (!shownCards.contains(cardType)) {
                    shownCards.add(cardType);
                    TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            }
            case 5: {
                viewHolder.titleView.setText(DensityUtils.resolveString(R.string.card_list_clean_download));
                viewHolder.contentView.setText(DensityUtils.resolveString(R.string.card_list_wx_clean_download_desc));
                viewHolder.buttonView.setText(DensityUtils.resolveString(R.string.card_list_clean_button_content));
                viewHolder.buttonView.setBackgroundResource(R.drawable.primary_button_blue_dark);
                viewHolder.iconView.setImageResource(R.drawable.svg_recommend_card_list_clean_download);
                if (!shownCards.contains(cardType)) {
                    shownCards.add(cardType);
                    TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                break;
            }
        }
        // Set on every bind, replacing the previous listener, so a recycled row opens this card's
        // destination rather than the one it last showed.
        viewHolder.itemView.setOnClickListener(v -> onCardClick(RecommendCard.this, v));
    }

    /**
     * Launches the destination for card.cardType from card.activity, then tags the activity's
     * intent for every type, including values that reach the empty default.
     */
    public static final void onCardClick(RecommendCard card, View it) {
        Preconditions.requireNotNullParameter(card, StringDecoder.decode(new byte[]{}, new byte[]{}));
        switch (card.cardType) {
            default:
                break;
            case 0: {
                Activity activity = card.activity;
                Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                SpecialCleanLauncher.INSTANCE.launchSpecialClean(activity);
                TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            }
            case 1: {
                Activity activity = card.activity;
                Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // With a valid scan cache, the navigator receives a JunkRequest built with 0L and
                // marked enabled; otherwise the detail screen is started directly.
                if (FeatureFlags.INSTANCE.isScanCacheValid()) {
                    NamedValue request = new JunkRequest(0L);
                    request.enabled = true;
                    Navigator.navigate(activity, request);
                } else {
                    Intent intent = new Intent(activity, JunkCleanDetailActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses an existing instance in the task, finishing
                    // the activities above it and delivering the intent to it, instead of stacking
                    // a second copy.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    activity.startActivity(intent);
                    // Zero for both enter and exit animations turns off the transition for this
                    // launch.
                    activity.overridePendingTransition(0, 0);
                }
                TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            }
            case 2: {
                Activity activity = card.activity;
                Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ResultPageNavigator.INSTANCE.openBatterySaverPage(activity);
                TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // Types 2 to 5 call TaskExecutor.release after logging; types 0 and 1 do not.
                TaskExecutor.release();
                break;
            }
            case 3: {
                Activity activity = card.activity;
                Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Same reuse flags as the junk-clean path, so a repeated tap brings an existing
                // scan screen in the task to the front instead of opening another.
                activity.startActivity(new Intent(activity, AntiVirusScanActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskExecutor.release();
                break;
            }
            case 4: {
                Activity activity = card.activity;
                Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ResultPageNavigator.INSTANCE.openCpuCoolerPage(activity);
                TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskExecutor.release();
                break;
            }
            case 5: {
                Activity activity = card.activity;
                Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Intent intent = new Intent(activity, SpaceCleanActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                Preconditions.requireNotNullMessage(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
                activity.startActivity(intent);
                TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskExecutor.release();
                break;
            }

        }
        // Runs after the switch, so it tags the hosting activity's own intent, not the intent just
        // started, and it does so for every card type.
        Intent intent = card.activity.getIntent();
        Preconditions.requireNotNullMessage(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        DensityUtils.putSource(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));

    }

    /**
     * Holds the four child views of the card layout, looked up once in the constructor so each
     * bind only sets their content.
     */
    public static final class ViewHolder extends BaseViewHolder {

        public final AppCompatImageView iconView;

        public final TextView titleView;

        public final TextView contentView;

        public final TextView buttonView;

        public ViewHolder(final View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));

            // Each id must exist in the layout with the cast type; a missing view is rejected by
            // the non-null check and a view of another type throws ClassCastException.
            View child = view.findViewById(R.id.icon_image_view);
            Preconditions.requireNotNullMessage(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = (AppCompatImageView) child;
            child = view.findViewById(R.id.title_label);
            Preconditions.requireNotNullMessage(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) child;


            child = view.findViewById(R.id.content_label);
            Preconditions.requireNotNullMessage(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.contentView = (TextView) child;

            child = view.findViewById(R.id.button_label);
            Preconditions.requireNotNullMessage(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.buttonView = (TextView) child;
        }
    }
}
