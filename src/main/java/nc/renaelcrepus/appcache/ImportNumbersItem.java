/*
 * Shows an entry with a title, a subtitle and a single on/off check state in a recycler list. Bind
 * copies both texts and turns selected into a three-state code; the nested holder looks up the two
 * labels and the state view from the item view once.
 */
package nc.renaelcrepus.appcache;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.List;

public final class ImportNumbersItem extends AbstractRecyclerItem {

  public final String title;
  public final String subtitle;
  /**
   * Mutable, and read here only at bind time, so a change shows after the item is rebound.
   */
  public boolean selected;

  @Override
  public RecyclerView.ViewHolder createViewHolder(View itemView, ItemAdapter adapter) {
    Preconditions.requireNotNullParameter(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    return (RecyclerView.ViewHolder) (new ImportNumbersItem.ImportNumbersViewHolder(itemView, adapter));
  }

  public ImportNumbersItem(String title, String subtitle) {
    super();
    Preconditions.requireNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Preconditions.requireNotNullParameter(subtitle,
            StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.title = title;
    this.subtitle = subtitle;
  }

  @Override
  public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
    ImportNumbersItem.ImportNumbersViewHolder viewHolder = (ImportNumbersItem.ImportNumbersViewHolder) holder;
    Preconditions.requireNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
    viewHolder.titleView.setText(this.title);
    viewHolder.subtitleView.setText(this.subtitle);
    ThreeStateView stateView = viewHolder.stateView;
    // Uses the same codes as the group header, 0 for checked and 1 for unchecked; the partial
    // state 2 never occurs here.
    int state = this.selected ? 0 : 1;
    stateView.setState(state);
  }

  @Override
  public boolean equals(Object other) {
    // Identity equality, while every instance shares the class's hash code, so hashed collections
    // tell items apart by equals alone.
    return this == other;
  }

  @Override
  public int hashCode() {
    return ((Class) ImportNumbersItem.class).hashCode();
  }

  @Override
  public int getLayoutId() {
    return R.layout.call_assistant_import_numbers_item;
  }

  public static final class ImportNumbersViewHolder extends BaseViewHolder {

    public final TextView titleView;
    public final TextView subtitleView;
    public final ThreeStateView stateView;

    public ImportNumbersViewHolder(View itemView, ItemAdapter<?> adapter) {
      super(itemView, adapter, false);
      Preconditions.requireNotNullParameter(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
      View titleLabel = itemView.findViewById(R.id.title_label);
      Preconditions.checkNotNullExpressionValue(titleLabel,
              StringDecoder.decode(new byte[]{}, new byte[]{}));
      // The casts fail at construction if these ids point at views of another type.
      this.titleView = (TextView) titleLabel;
      View subtitleLabel = itemView.findViewById(R.id.subtitle_label);
      Preconditions.checkNotNullExpressionValue(subtitleLabel,
              StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.subtitleView = (TextView) subtitleLabel;
      View threeStateView = itemView.findViewById(R.id.three_state_view);
      Preconditions.checkNotNullExpressionValue(threeStateView,
              StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.stateView = (ThreeStateView) threeStateView;
    }

  }

}
