/*
 * Maps FlexibleAdapter's IFlexible calls onto methods typed with ItemAdapter: each IFlexible
 * override casts the FlexibleAdapter it gets to ItemAdapter and forwards, so an item need only
 * supply getLayoutId and createViewHolder and override one bind hook. Binding passes from
 * bindViewHolder to the four-argument onBindViewHolder to bindViewHolderWithPayloads, each default
 * calling the next. By default an item is never hidden or expandable, takes one span, and ignores
 * enable, hide, drag and swipe settings.
 */
package nc.renaelcrepus.appcache;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import eu.davidea.flexibleadapter.FlexibleAdapter;
import eu.davidea.flexibleadapter.items.IFlexible;

/**
 * An item of an {@link ItemAdapter}: FlexibleAdapter's {@link IFlexible} as the app's items write it (layout id,
 * view holder made and bound with the ItemAdapter). The IFlexible methods FlexibleAdapter calls lead to them.
 */
public interface AdapterItem2<VH extends RecyclerView.ViewHolder> extends IFlexible<VH> {

    int getLayoutId();

    /**
     * The view type defaults to the layout id, so items with the same layout report the same view
     * type.
     */
    default int getType() {
        return getLayoutId();
    }

    default boolean isExpandable() {
        return false;
    }

    default void setSelected(boolean selected) {
    }

    /**
     * With this default, shouldNotifyChange reports a change for every AdapterItem2 unless an item
     * overrides it.
     */
    default boolean isItemEqual(AdapterItem2 item) {
        return true;
    }

    VH createViewHolder(View view, ItemAdapter<?> adapter);

    /** Binds the item's data to the holder; the item overrides this or one of the names below. */
    default void bindViewHolder(ItemAdapter<?> adapter, VH holder, int position, List<Object> payloads) {
        onBindViewHolder(adapter, holder, position, payloads);
    }

    /**
     * Middle link of the bind chain: an item that overrides this, as AdviceAppItem does, never
     * reaches bindViewHolderWithPayloads, while overriding bindViewHolder, as AlbumItem does,
     * skips both.
     */
    default void onBindViewHolder(ItemAdapter<?> adapter, VH holder, int position, List<Object> payloads) {
        bindViewHolderWithPayloads(adapter, holder, position, payloads);
    }

    default void bindViewHolderWithPayloads(ItemAdapter<?> adapter, VH holder, int position, List<Object> payloads) {
    }

    /** Called when the holder is recycled. */
    default void onBindViewHolder(ItemAdapter<AdapterItem2> adapter, VH holder, int position) {
    }

    default void onViewAttached(ItemAdapter<AdapterItem2> adapter, VH holder, int position) {
    }

    default void onViewDetached(ItemAdapter<AdapterItem2> adapter, VH holder, int position) {
    }

    // IFlexible, as FlexibleAdapter calls it

    @Override
    default int getLayoutRes() {
        return getLayoutId();
    }

    @Override
    default int getItemViewType() {
        return getType();
    }

    @Override
    default VH createViewHolder(View view, FlexibleAdapter<IFlexible> adapter) {
        // The cast through the raw type only gets past the generic check; it throws at run time if
        // the adapter is not an ItemAdapter.
        return createViewHolder(view, (ItemAdapter<?>) (FlexibleAdapter) adapter);
    }

    @Override
    default void bindViewHolder(FlexibleAdapter<IFlexible> adapter, VH holder, int position, List<Object> payloads) {
        bindViewHolder((ItemAdapter<?>) (FlexibleAdapter) adapter, holder, position, payloads);
    }

    @Override
    default void unbindViewHolder(FlexibleAdapter<IFlexible> adapter, VH holder, int position) {
        // Unbinding is routed to the three-argument onBindViewHolder, the hook for a recycled
        // holder.
        onBindViewHolder((ItemAdapter<AdapterItem2>) (ItemAdapter) adapter, holder, position);
    }

    @Override
    default void onViewAttached(FlexibleAdapter<IFlexible> adapter, VH holder, int position) {
        onViewAttached((ItemAdapter<AdapterItem2>) (ItemAdapter) adapter, holder, position);
    }

    @Override
    default void onViewDetached(FlexibleAdapter<IFlexible> adapter, VH holder, int position) {
        onViewDetached((ItemAdapter<AdapterItem2>) (ItemAdapter) adapter, holder, position);
    }

    @Override
    default boolean shouldNotifyChange(IFlexible newItem) {
        // An item of another kind always counts as changed; for an AdapterItem2 the answer is
        // isItemEqual's.
        return !(newItem instanceof AdapterItem2) || isItemEqual((AdapterItem2) newItem);
    }

    @Override
    default void setEnabled(boolean enabled) {
    }

    @Override
    default boolean isHidden() {
        return false;
    }

    @Override
    default void setHidden(boolean hidden) {
    }

    @Override
    default int getSpanSize(int spanCount, int position) {
        // Every item fills a single span whatever the grid's span count.
        return 1;
    }

    @Override
    default void setSelectable(boolean selectable) {
        // Selectable is passed on to setSelected, which does nothing unless an item overrides it.
        setSelected(selectable);
    }

    @Override
    default String getBubbleText(int position) {
        // The bubble shows the one-based position, so position 0 gives "1".
        return String.valueOf(position + 1);
    }

    @Override
    default void setDraggable(boolean draggable) {
    }

    @Override
    default void setSwipeable(boolean swipeable) {
    }
}
