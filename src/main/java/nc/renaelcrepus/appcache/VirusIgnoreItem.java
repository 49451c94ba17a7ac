/*
 * List row for one ignored entry in a RecyclerView, identified by itemId. On bind it shows the
 * cached icon and title, starts a background AppInfoLoadTask when the icon has not been loaded,
 * and wires the remove button. Pressing remove slides the row's container left by its own width in
 * 100 ms, then calls the onRemove callback with the item and its id, leaving removal from the list
 * to that callback. equals is identity-based, while hashCode mixes context, id, icon and title.
 */
package nc.renaelcrepus.appcache;

import kotlin.jvm.functions.Function2;

import androidx.core.view.ViewPropertyAnimatorCompat;

import androidx.core.view.ViewCompat;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class VirusIgnoreItem extends AbstractRecyclerItem {
    public final Context context;
    public final String itemId;
    public final Function2<VirusIgnoreItem, String, Unit> onRemove;
    /**
     * When true, bindContent leaves the holder's views unchanged.
     */
    public boolean isDismissed;
    public final Handler handler;
    /**
     * icon and title start null and are filled in later; a null icon triggers a load on bind.
     */
    public Drawable icon;
    public String title;

    public VirusIgnoreItem(Context context, String itemId, Function2<? super VirusIgnoreItem, ? super String, Unit> callback) {
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(itemId, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.context = context;
        this.itemId = itemId;
        // The wildcard-typed callback is cast unchecked to the exact type so it can be invoked
        // with this item and a String.
        this.onRemove = (Function2<VirusIgnoreItem, String, Unit>) callback;
        this.handler = new Handler();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_virus_ignore;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter callback) {
        Preconditions.requireNotNullParameter(view,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The adapter passed in goes to the holder's DraggableViewHolder base.
        return new ViewHolder(view, callback);
    }

    @Override
    public void bindViewHolderWithPayloads(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List list) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Preconditions.requireNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Each bind while icon is still null starts another background task with this holder.
        if (icon == null) {
            BackgroundTasks.runAsync(new AppInfoLoadTask(this, viewHolder));
        }
        // Resets translation because a recycled holder may still be offset from an earlier
        // slide-out animation.
        viewHolder.container.setTranslationX(0.0f);
        // icon and title may still be null at this point and are shown as they are.
        viewHolder.iconView.setImageDrawable(icon);
        viewHolder.titleView.setText(title);
        // The listener is replaced on every bind, so a recycled holder acts on the item bound to
        // it last.
        viewHolder.removeButton.setOnClickListener(v -> slideOutAndRemove(viewHolder, this, v));
    }

    public static final void slideOutAndRemove(ViewHolder viewHolder, VirusIgnoreItem virusIgnoreItem, View view) {
        Preconditions.requireNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(virusIgnoreItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ViewPropertyAnimatorCompat property = ViewCompat.animate(viewHolder.container);
        // A negative full width moves the container off the left edge; for example, a row 1080 px
        // wide ends at -1080.
        property.translationX(-(float) viewHolder.container.getWidth());
        property.setDuration(100L);
        // The control points (0.4, 0) and (0.2, 1) match the standard fast-out-slow-in easing
        // curve.
        property.setInterpolator(new BezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
        // Removal is deferred to the animation's end, so the callback runs only after the row has
        // fully slid out; nothing is removed from any list here.
        property.withEndAction(() -> notifyRemove(virusIgnoreItem));
        property.start();
    }

    /**
     * Copies the item's current icon and title into a holder unless the item is dismissed.
     */
    public static final void bindContent(VirusIgnoreItem item, ViewHolder holder) {
        Preconditions.requireNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (item.isDismissed) {
            return;
        }
        holder.iconView.setImageDrawable(item.icon);
        holder.titleView.setText(item.title);
    }

    public static final void notifyRemove(VirusIgnoreItem item) {
        Preconditions.requireNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The id is passed separately so the callback can use it without reading the item's
        // fields.
        item.onRemove.invoke(item, item.itemId);
    }

    @Override
    public boolean equals(Object o) {
        // Identity equality: two items with the same id are still different.
        return this == o;
    }

    @Override
    public int hashCode() {
        // Chains fields with a multiplier of 31: context, then itemId folded in by
        // StringBuilders.hashCombine, then icon and title, with null fields adding 0.
        int result = context.hashCode() * 31;
        int withId = StringBuilders.hashCombine(itemId, result, 31);
        Drawable icon = this.icon;
        int withIcon = (withId + (icon == null ? 0 : icon.hashCode())) * 31;
        String title = this.title;
        return withIcon + (title != null ? title.hashCode() : 0);
    }

    public static final class ViewHolder extends DraggableViewHolder {
        public final TextView titleView;
        public final ImageView iconView;
        public final Button removeButton;
        public final ConstraintLayout container;

        /**
         * Looks up the four row views once per holder; each lookup is checked for null before the
         * cast, so a layout missing an id fails here rather than on bind.
         */
        public ViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter);
            Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View findViewById = view.findViewById(R.id.titleTextView);
            Preconditions.requireNotNullMessage(findViewById,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            titleView = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.iconImageView);
            Preconditions.requireNotNullMessage(findViewById2,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            iconView = (ImageView) findViewById2;
            View findViewById3 = view.findViewById(R.id.removeButton);
            Preconditions.requireNotNullMessage(findViewById3,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            removeButton = (Button) findViewById3;
            // container is the view that the remove animation slides and that each bind resets.
            View findViewById4 = view.findViewById(R.id.itemContainer);
            Preconditions.requireNotNullMessage(findViewById4,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            container = (ConstraintLayout) findViewById4;
        }
    }
}
