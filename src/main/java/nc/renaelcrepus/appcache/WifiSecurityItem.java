/*
 * A recycler list item that shows one title string in the network security row layout. The adapter
 * calls createViewHolder to build a ViewHolder, which finds the title TextView once. It then calls
 * bindViewHolder to copy the stored title into that view. Payloads play no part in binding.
 */
package nc.renaelcrepus.appcache;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

/**
 * 类名称：WifiSecurityItem <br>
 * 类描述：网络安全 Item <br>
 */
public final class WifiSecurityItem extends AbstractRecyclerItem {

    public final String title;

    public WifiSecurityItem(String title) {
        super();
        // Rejects a null title at construction; the checks below do the same for the
        // adapter-supplied arguments.
        Preconditions.requireNotNullParameter(title,
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.title = title;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_wifi_security_network_security;
    }

    @Override
    public boolean equals(Object other) {
        // Identity equality: two items with the same title are not equal.
        return this == other;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, ItemAdapter itemAdapter) {
        Preconditions.requireNotNullParameter(itemView,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(itemAdapter, StringDecoder.decode(
                new byte[]{}, new byte[]{}));

        return new ViewHolder(itemView, itemAdapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder holder, int position,
                               List payloads) {
        // The cast assumes holder came from createViewHolder; any other holder type throws
        // ClassCastException here.
        ViewHolder viewHolder = (ViewHolder) holder;
        Preconditions.requireNotNullParameter(viewHolder, StringDecoder.decode(
                new byte[]{}, new byte[]{}));

        // Payloads are ignored; every bind rewrites the full title.
        viewHolder.titleView.setText(title);
    }

    public static final class ViewHolder extends BaseViewHolder {

        public final TextView titleView;

        public ViewHolder(View itemView,
                          ItemAdapter<?> itemAdapter) {
            super(itemView, itemAdapter, true);

            Preconditions.requireNotNullParameter(itemView,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(itemAdapter, StringDecoder.decode(
                    new byte[]{}, new byte[]{}));
            // Looked up once per holder and reused across binds; the check below guards against a
            // layout without titleLabel.
            this.titleView = itemView.findViewById(R.id.titleLabel);
            Preconditions.requireNotNullMessage(this.titleView,
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
        }
    }
}
