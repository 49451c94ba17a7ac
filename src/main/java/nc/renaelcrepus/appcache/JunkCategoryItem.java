/*
 * One row in a recycler list for a named junk category, holding its AppJunkInfo entries, a size in
 * bytes and a selection flag. createViewHolder builds a JunkViewHolder over the row's layout.
 * bindViewHolder fills it with the title, the formatted size and a check state, then wires the
 * checkbox area so that a tap flips selected and notifies selectionListener. The list starts
 * empty, and sizeBytes, selected and selectionListener start at 0, false and null. Nothing in this
 * class fills the list or sets sizeBytes.
 */
package nc.renaelcrepus.appcache;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.AppJunkInfo;

import java.util.ArrayList;
import java.util.List;

public final class JunkCategoryItem extends AbstractRecyclerItem implements AdapterItem {
    public final Context context;
    public final ArrayList<AppJunkInfo> junkInfos;
    public final String title;
    public long sizeBytes;
    public boolean selected;
    /**
     * Optional; when it is null, taps still change selected but no one is notified.
     */
    public DataChangeListener selectionListener;

    public JunkCategoryItem(Context context, String title) {
        super();
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.title = title;
        this.junkInfos = new ArrayList<>();
    }

    @Override
    public boolean equals(Object other) {
        // Equality is by identity only. hashCode mixes the current field values, so the hash
        // changes whenever sizeBytes, selected, the list or the listener changes.
        return this == other;
    }

    @Override
    public int hashCode() {
        int result = context.hashCode() * 31;
        result = StringBuilders.hashCombine(title, result, 31);
        result = (Boolean.hashCode(selected) + result) * 31;
        result = (Long.hashCode(sizeBytes) + result) * 31;
        result = (junkInfos.hashCode() + result) * 31;
        return result + (selectionListener != null ? selectionListener.hashCode() : 0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.special_clean_home_category_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, ItemAdapter adapter) {
        Preconditions.requireNotNullParameter(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new JunkViewHolder(itemView, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        // The holder is cast without a check, so it must come from this item type's
        // createViewHolder.
        JunkViewHolder vh = (JunkViewHolder) holder;
        Preconditions.requireNotNullParameter(vh, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        vh.titleView.setText(title);
        vh.sizeView.setText(FileSizeFormatter.INSTANCE.format(sizeBytes, true));
        // A size of exactly zero is shown in the translucent black colour; any other size is shown
        // in green.
        if (sizeBytes == 0L) {
            vh.sizeView.setTextColor(ContextCompat.getColor(context, R.color.black_36_transparent));
        } else {
            vh.sizeView.setTextColor(ContextCompat.getColor(context, R.color.primary_green));
        }
        // The check view shows state 0 when the item is selected and state 1 when it is not.
        vh.checkBox.setState(!selected ? 1 : 0);
        // Every bind replaces any earlier listener on the container, and the new one captures this
        // item and holder, so a tap always updates the item bound most recently.
        vh.checkboxContainer.setOnClickListener(view -> {
            // Reads the view's state rather than the field: any non-zero state turns selection on,
            // and state 0 turns it off. The view is then set to match before the listener is
            // called.
            boolean newState = vh.checkBox.getState() != 0;
            selected = newState;
            vh.checkBox.setState(!newState ? 1 : 0);
            DataChangeListener listener = selectionListener;
            if (listener != null) listener.onDataChanged();
        });
    }

    @Override
    public void release() { }

    public final class JunkViewHolder extends BaseViewHolder {
        public final AppCompatImageView icon;
        public final TextView titleView;
        public final TextView sizeView;
        public final ThreeStateView checkBox;
        public final FrameLayout checkboxContainer;

        /**
         * Looks up the icon, title, size, tri-state check and checkbox container views by id,
         * checking each with Preconditions.requireNotNullMessage before casting it to its widget
         * type.
         */
        public JunkViewHolder(View itemView, ItemAdapter<?> adapter) {
            super(itemView, adapter, false);
            Preconditions.requireNotNullParameter(JunkCategoryItem.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View v = itemView.findViewById(R.id.icon_image_view);
            Preconditions.requireNotNullMessage(v, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.icon = (AppCompatImageView) v;
            v = itemView.findViewById(R.id.title_label);
            Preconditions.requireNotNullMessage(v, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) v;
            v = itemView.findViewById(R.id.size_label);
            Preconditions.requireNotNullMessage(v, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeView = (TextView) v;
            v = itemView.findViewById(R.id.three_state_view);
            Preconditions.requireNotNullMessage(v, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkBox = (ThreeStateView) v;
            v = itemView.findViewById(R.id.checkbox_container);
            Preconditions.requireNotNullMessage(v, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (FrameLayout) v;
        }
    }
}
