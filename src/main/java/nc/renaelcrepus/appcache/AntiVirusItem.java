/*
 * A RecyclerView row for one app package, showing its icon, title, description, date and extra
 * text, with a collapsible details area and two action buttons. bindViewHolderWithPayloads fills
 * an AntiVirusViewHolder and wires its listeners to static handlers that take the item and holder
 * explicitly. One handler records the package in CleanPrefs and slides the row off screen, and
 * when the slide ends the host's onClickCallback receives this item. The other marks the item
 * trusted and opens a web page for the package. expanded and currentHolder are the mutable state
 * shared between binding and these handlers.
 */
package nc.renaelcrepus.appcache;

import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.recyclerview.widget.RecyclerView;
import com.oh.app.R;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.util.HashMap;
import java.util.List;

public final class AntiVirusItem extends AbstractRecyclerItem {
    public final BaseDialogActivity adapterContext;
    public final String extraInfo;
    public final String description;
    /**
     * Starts true from the constructor; toggleDescription flips it, and its current value decides
     * whether the next tap collapses or expands the details.
     */
    public boolean expanded;
    public final String dateText;
    /**
     * Set to true by onAddTrustClicked and never reset within this class.
     */
    public boolean trusted;
    /**
     * Invoked with this item when the slide-out animation finishes, before any extra end action.
     */
    public final Function1<AbstractRecyclerItem<?>, Unit> onClickCallback;
    public Function0<Unit> completion;
    public final String packageName;
    public final CharSequence title;
    /**
     * The holder most recently bound for this item; with recycling it may already show another
     * item by the time it is read.
     */
    public AntiVirusViewHolder currentHolder;

    /**
     * Caches every child view of the row layout once, so binding does not repeat findViewById.
     */
    public static final class AntiVirusViewHolder extends BaseViewHolder {
        public final Button addTrustButton;
        public final TextView dateLabel;
        public final TextView descContent;
        public final LinearLayout descTitleContainer;
        public final TextView descTitle;
        public final TextView nameText;
        public final ConstraintLayout descContainer;
        public final ImageView icon;
        public final AppCompatImageView arrowImage;
        public final Button processButton;
        public final TextView titleText;
        public final ConstraintLayout rootView;
        public final ConstraintLayout moreInfoContainer;

        /**
         * Each lookup is checked for null right away, so a layout missing any of these ids fails
         * here at construction rather than later during binding.
         */
        public AntiVirusViewHolder(View view, ItemAdapter<?> itemAdapter) {
            super(view, itemAdapter, false);
            Preconditions.checkParameterNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppCompatImageView appCompatImageView = view.findViewById(R.id.iconImageView);
            Preconditions.checkExpressionNotNull(appCompatImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.icon = appCompatImageView;
            ConstraintLayout constraintLayout = view.findViewById(R.id.antivirusItemRootView);
            Preconditions.checkExpressionNotNull(constraintLayout, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.rootView = constraintLayout;
            TextView textView = view.findViewById(R.id.title);
            Preconditions.checkExpressionNotNull(textView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleText = textView;
            Button button = view.findViewById(R.id.processButton);
            Preconditions.checkExpressionNotNull(button, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.processButton = button;
            ConstraintLayout constraintLayout2 = view.findViewById(R.id.virusDescContainer);
            Preconditions.checkExpressionNotNull(constraintLayout2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.descContainer = constraintLayout2;
            LinearLayout linearLayout = view.findViewById(R.id.virusDescTitleContainer);
            Preconditions.checkExpressionNotNull(linearLayout, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.descTitleContainer = linearLayout;
            TextView textView2 = view.findViewById(R.id.virusDescTitle);
            Preconditions.checkExpressionNotNull(textView2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.descTitle = textView2;
            TextView textView3 = view.findViewById(R.id.virusDescContent);
            Preconditions.checkExpressionNotNull(textView3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.descContent = textView3;
            AppCompatImageView appCompatImageView2 = view.findViewById(R.id.arrowImageView);
            Preconditions.checkExpressionNotNull(appCompatImageView2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.arrowImage = appCompatImageView2;
            ConstraintLayout constraintLayout3 = view.findViewById(R.id.virusMoreInfoContainer);
            Preconditions.checkExpressionNotNull(constraintLayout3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.moreInfoContainer = constraintLayout3;
            TextView textView4 = view.findViewById(R.id.virusNameContent);
            Preconditions.checkExpressionNotNull(textView4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.nameText = textView4;
            TextView textView5 = view.findViewById(R.id.virusDateContent);
            Preconditions.checkExpressionNotNull(textView5, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.dateLabel = textView5;
            Button button2 = view.findViewById(R.id.addTrustButton);
            Preconditions.checkExpressionNotNull(button2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.addTrustButton = button2;
        }
    }

    /**
     * Switches the details section between two looks based on expanded: collapsing pads the title
     * row, swaps the two text colors, shows the up arrow and hides moreInfoContainer; expanding
     * reverses all of these. Example: a freshly constructed item has expanded true, so the first
     * tap collapses it.
     */
    public static final void toggleDescription(AntiVirusItem antiVirusItem, AntiVirusViewHolder antiVirusViewHolder, View view) {
        Preconditions.checkParameterNotNull(antiVirusItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(antiVirusViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Collapse branch returns early so none of the expand settings below are applied.
        if (antiVirusItem.expanded) {
            antiVirusViewHolder.descTitleContainer.setPadding(DensityUtils.dp(12.7f), 0, DensityUtils.dp(14.7f), 0);
            antiVirusItem.expanded = false;
            antiVirusViewHolder.descTitle.setTextColor(antiVirusViewHolder.descTitle.getResources().getColor(R.color.grey_87_transparent));
            antiVirusViewHolder.descContent.setTextColor(antiVirusViewHolder.descTitle.getResources().getColor(R.color.grey_54_transparent));
            antiVirusViewHolder.arrowImage.setImageResource(R.drawable.svg_arrow_up);
            antiVirusViewHolder.moreInfoContainer.setVisibility(View.GONE);
            return;
        }
        // Expand branch: padding is removed on all sides and the content text takes the grey_87
        // color the title used while collapsed.
        antiVirusViewHolder.descTitleContainer.setPadding(0, 0, 0, 0);
        antiVirusItem.expanded = true;
        antiVirusViewHolder.descTitle.setTextColor(antiVirusViewHolder.descTitle.getResources().getColor(R.color.grey_54_transparent));
        antiVirusViewHolder.descContent.setTextColor(antiVirusViewHolder.descTitle.getResources().getColor(R.color.grey_87_transparent));
        antiVirusViewHolder.arrowImage.setImageResource(R.drawable.svg_arrow_down);
        antiVirusViewHolder.moreInfoContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Runs as the animation end action: the host callback always fires first, then the optional
     * extra action, which is skipped when null.
     */
    public static final void onAnimationDone(AntiVirusItem outer, Function0<Unit> onEnd) {
        Preconditions.checkParameterNotNull(outer, StringDecoder.decode(new byte[]{}, new byte[]{}));
        outer.onClickCallback.invoke(outer);
        if (onEnd != null) {
            onEnd.invoke();
        }
    }

    /**
     * Slides the row left by exactly its own width over 500 ms, so it ends fully off screen; for a
     * row 1080 px wide, translationX animates to -1080.
     */
    public final void animateOut(AntiVirusViewHolder antiVirusViewHolder, Function0<Unit> onEnd) {
        ViewPropertyAnimatorCompat animate = ViewCompat.animate(antiVirusViewHolder.itemView);
        animate.translationX(-((float) antiVirusViewHolder.itemView.getWidth()));
        animate.setDuration(500L);
        animate.setInterpolator(new BezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
        // The end action runs after the animation finishes, so the callback fires only once the
        // row is already out of view.
        animate.withEndAction(() -> onAnimationDone(AntiVirusItem.this, onEnd));
        animate.start();
    }

    /**
     * Answers whether this item's package is among the installed apps, building a map keyed by
     * package name so duplicate names collapse to one entry; the final check is an exact,
     * case-sensitive match on packageName.
     */
    public final boolean isPackageInstalled() {
        AppLabelProvider appLabelProvider = AppLabelProvider.instance;
        HashMap hashMap = new HashMap();
        // A zero latch count selects the cached installedApps map; any nonzero count falls back to
        // a fresh query, so a call made while loading still gets an answer but pays for a full
        // query.
        if (AppLabelProvider.loadLatch.getCount() == 0) {
            hashMap.putAll(AppLabelProvider.installedApps);
        } else {
            for (ApplicationInfo applicationInfo : appLabelProvider.queryInstalledApps()) {
                String name = applicationInfo.packageName;
                Preconditions.checkExpressionNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkExpressionNotNull(applicationInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                hashMap.put(name, applicationInfo);
            }
        }
        return hashMap.keySet().contains(this.packageName);
    }

    /**
     * Marks the item trusted, opens a web page for its package through AntivirusResultHelper and
     * logs an event; the row stays in place.
     */
    public static final void onAddTrustClicked(AntiVirusItem antiVirusItem, View view) {
        Preconditions.checkParameterNotNull(antiVirusItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        antiVirusItem.trusted = true;
        AntivirusResultHelper.openWebPage(antiVirusItem.adapterContext, antiVirusItem.packageName);
        EventLogger.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Records the package with CleanPrefs before the slide-out starts, so the record exists even
     * if the animation never completes; no extra end action is passed, so only onClickCallback
     * runs afterwards.
     */
    public static final void onProcessClicked(AntiVirusItem antiVirusItem, AntiVirusViewHolder antiVirusViewHolder, View view) {
        Preconditions.checkParameterNotNull(antiVirusItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(antiVirusViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CleanPrefs.addItem(antiVirusItem.packageName);
        antiVirusItem.animateOut(antiVirusViewHolder, null);
        EventLogger.logEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemAdapter) {
        Preconditions.checkParameterNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new AntiVirusViewHolder(view, itemAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_antivirus_virus;
    }

    @Override
    public void bindViewHolderWithPayloads(ItemAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        AntiVirusViewHolder antiVirusViewHolder = (AntiVirusViewHolder) viewHolder;
        Preconditions.checkParameterNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(antiVirusViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Remembered so code outside this bind call can reach the row this item last filled.
        this.currentHolder = antiVirusViewHolder;
        antiVirusViewHolder.icon.setImageDrawable(AppLabelProvider.instance.getIcon(this.packageName));
        antiVirusViewHolder.titleText.setText(this.title);
        antiVirusViewHolder.titleText.setTextColor(antiVirusViewHolder.titleText.getResources().getColor(R.color.primary_red_top));
        antiVirusViewHolder.processButton.setOnClickListener((View view) -> onAddTrustClicked(AntiVirusItem.this, view));
        antiVirusViewHolder.descContainer.setVisibility(View.VISIBLE);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the row's height follows its content,
        // including the details area.
        antiVirusViewHolder.rootView.getLayoutParams().height = -2;
        antiVirusViewHolder.nameText.setText(this.description);
        antiVirusViewHolder.dateLabel.setText(this.dateText);
        antiVirusViewHolder.addTrustButton.setOnClickListener((View view) -> onProcessClicked(AntiVirusItem.this, antiVirusViewHolder, view));
        // Empty extraInfo leaves descContent untouched, so a recycled holder keeps the text from
        // its previous binding or the layout default.
        if (this.extraInfo.length() > 0) {
            antiVirusViewHolder.descContent.setText(this.extraInfo);
        }
        // Each bind replaces the earlier listeners, so a recycled holder always acts on the item
        // bound to it last.
        antiVirusViewHolder.descTitleContainer.setOnClickListener((View view) -> toggleDescription(AntiVirusItem.this, antiVirusViewHolder, view));
    }

    @Override
    public int hashCode() {
        // Combines package name and title: with hash values 7 and 3 the result is 7*31+3 = 220;
        // the int arithmetic wraps on overflow.
        return (this.packageName.hashCode() * 31) + this.title.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Identity equality: two items with the same package and title share a hash code but are
        // equal only when they are the same object, which still meets the equals/hashCode
        // contract.
        return this == obj;
    }

    // AntiVirusItem constructor
    public AntiVirusItem(BaseDialogActivity baseActivity, String packageName, CharSequence title, String desc, String extra, String dateStr, Function1<? super AbstractRecyclerItem<?>, Unit> onClickCallback) {
        super();
        // Every argument is checked for null before any field is set.
        Preconditions.checkParameterNotNull(baseActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(desc, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(extra, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(dateStr, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(onClickCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.adapterContext = baseActivity;
        this.packageName = packageName;
        this.title = title;
        this.description = desc;
        this.extraInfo = extra;
        this.dateText = dateStr;
        // Unchecked cast that narrows the callback's declared parameter type to the field's type;
        // invoking it with this item stays valid because the item is an AbstractRecyclerItem.
        this.onClickCallback = (Function1<AbstractRecyclerItem<?>, Unit>) (Function1) onClickCallback;
        // New items start expanded, which is why toggleDescription's first tap collapses them.
        this.expanded = true;
    }
}
