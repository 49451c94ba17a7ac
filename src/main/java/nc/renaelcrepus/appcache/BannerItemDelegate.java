/*
 * Describes a list item whose layout holds a banner container. It supplies the layout id and
 * builds a BannerViewHolder from the inflated view. Its bind, attach and detach hooks only check
 * arguments or call the decoder and drop the results.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class BannerItemDelegate extends AbstractRecyclerItem {

    /**
     * The context is only checked for null and is not stored.
     */
    public BannerItemDelegate(Context context) {
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is identity, so two separate instances are never equal.
        return this == obj;
    }

    @Override
    public int hashCode() {
        // Every instance shares one hash, which stays consistent with identity equality because
        // equal objects are the same instance.
        return BannerItemDelegate.class.hashCode();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_main_banner;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemAdapter) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new BannerViewHolder(view, itemAdapter);
    }

    @Override
    public void bindViewHolderWithPayloads(ItemAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int i, List list) {
        // The cast runs before the null check, so a holder of another type fails with
        // ClassCastException.
        Preconditions.requireNotNullParameter((BannerViewHolder) viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Decoded values are discarded.
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    @Override
    public void onViewAttached(ItemAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int i) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    @Override
    public void onViewDetached(ItemAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int i) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{},
                new byte[]{});
    }

    public static final class BannerViewHolder extends BaseViewHolder {

        public final ViewGroup bannerContainer;

        public BannerViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, true);
            Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View findViewById = view.findViewById(R.id.banner_container);
            // findViewById returns null when the layout lacks the id, so construction fails here
            // instead of storing null.
            Preconditions.requireNotNullMessage(findViewById,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The cast assumes the container view is a ViewGroup and throws ClassCastException
            // otherwise.
            this.bannerContainer = (ViewGroup) findViewById;
        }
    }
}
