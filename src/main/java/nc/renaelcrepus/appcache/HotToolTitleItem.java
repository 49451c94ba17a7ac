/*
 * Supplies a static title row to a recycler list. getLayoutId names the layout to inflate, and
 * createViewHolder wraps the inflated view in a HotToolTitleViewHolder tied to the adapter.
 * bindViewHolder binds no data, since the row has nothing to fill in.
 */
package nc.renaelcrepus.appcache;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class HotToolTitleItem extends AbstractRecyclerItem {

    @Override
    public int getLayoutId() {
        return R.layout.item_main_hot_tool_title;
    }

    public HotToolTitleItem() {
    }

    @Override
    public boolean equals(final Object other) {
        // Identity equality, so two separately built title items never compare equal and each
        // counts as a distinct entry; hashCode is not overridden, which stays consistent with
        // this.
        return this == other;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, ItemAdapter adapter) {
        Preconditions.requireNotNullParameter(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new HotToolTitleViewHolder(itemView, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        // The cast throws ClassCastException if the adapter passes a holder built by another item
        // type.
        Preconditions.requireNotNullParameter((HotToolTitleViewHolder) holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final class HotToolTitleViewHolder extends BaseViewHolder {

        public HotToolTitleViewHolder(View itemView, ItemAdapter<?> adapter) {
            super(itemView, adapter, true);
            Preconditions.requireNotNullParameter(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

    }

}
