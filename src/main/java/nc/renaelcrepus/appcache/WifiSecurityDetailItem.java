/*
 * Recycler list item that shows one title and content pair of strings in a fixed layout.
 * createViewHolder wraps the inflated view in a DetailViewHolder, which finds the titleLabel and
 * contentLabel text views by id once. bindViewHolder casts the holder back to that type and copies
 * the item's two strings into those labels. equals compares identity only, so two items with the
 * same text are never equal.
 */
package nc.renaelcrepus.appcache;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class WifiSecurityDetailItem extends AbstractRecyclerItem {
    public static final class DetailViewHolder extends BaseViewHolder {
        public final TextView contentView;
        public final TextView titleView;

        public DetailViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, true);
            // The arguments are checked after super(...) because Java requires the superclass
            // constructor call to come first.
            Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View titleLabel = view.findViewById(R.id.titleLabel);
            // The lookup result is checked before the cast, so the layout must contain a view with
            // the titleLabel id.
            Preconditions.requireNotNullMessage(titleLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) titleLabel;
            View contentLabel = view.findViewById(R.id.contentLabel);
            Preconditions.requireNotNullMessage(contentLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.contentView = (TextView) contentLabel;
        }
    }

    public final String title;
    public final String content;

    @Override
    public boolean equals(Object obj) {
        // Identity only: separately created items with the same title and content count as
        // different.
        return this == obj;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_wifi_security_network_detail;
    }

    public WifiSecurityDetailItem(String title, String content) {
        Preconditions.requireNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(content, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title = title;
        this.content = content;
    }

    @Override
    public void bindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder holder, int i, List list) {
        Preconditions.requireNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The cast relies on the holder having come from createViewHolder; a holder of any other
        // type would throw ClassCastException.
        DetailViewHolder detailViewHolder = (DetailViewHolder) holder;
        // The int and list arguments are unused, so both labels are rebound in full on every bind.
        detailViewHolder.titleView.setText(title);
        detailViewHolder.contentView.setText(content);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemAdapter) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new DetailViewHolder(view, itemAdapter);
    }
}
