package nc.renaelcrepus.appcache;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An {@link AdapterItem2} that holds another item.
 *
 * @param <VH>   the view holder type of this item.
 * @param <T>    the type of the held item.
 */
public interface KeyframeItemHolder<VH extends RecyclerView.ViewHolder, T extends ViewHolderProvider> extends AdapterItem2<VH> {

   /**
    * Gets the held item.
    *
    * @return item.
    */
   T getItem();

   /**
    * Sets the held item.
    *
    * @param key item.
    */
   void setItem(T key);

}
