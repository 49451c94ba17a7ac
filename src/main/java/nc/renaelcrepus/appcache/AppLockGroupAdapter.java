/*
 * Represents one collapsible group header in a RecyclerView list of lock items. It owns a title
 * and a mutable list of LockHomeItem children and supplies its own header layout. It redraws the
 * header's title, child count, arrow and bottom line from the expanded and hasHiddenItems flags. A
 * tap calls the holder's handleTap and only then redraws the arrow and line, so the header
 * reflects whatever expanded state handleTap leaves behind. compare gives a label ordering for
 * children, clamped to -1, 0 or 1.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;

public final class AppLockGroupAdapter extends AbstractRecyclerItem implements ExpandableGroup {


  public final Context context;
  public final String title;
  public final List<LockHomeItem> items;
  /**
   * Read only when binding or tapping: while the group is collapsed, true makes the header's
   * bottom line visible.
   */
  public boolean hasHiddenItems;

  public boolean expanded;

  public AppLockGroupAdapter(Context context, String title) {
    Preconditions.requireNotNullParameter(context, StringCipher.decode(new byte[]{}, new byte[]{}));
    Preconditions.requireNotNullParameter(title, StringCipher.decode(new byte[]{}, new byte[]{}));
    this.context = context;
    this.title = title;
    // Children start empty; addItem and removeItem edit this list in place, and getItems returns
    // the same list object, so callers share it.
    items = new ArrayList<>();
  }

  @Override
  public List<LockHomeItem> getItems() {
    return items;
  }

  @Override
  public boolean isExpanded() {
    return expanded;
  }

  @Override

  public void setExpanded(boolean isExpanded) {
    expanded = isExpanded;
  }

  public static final int compare(LockHomeItem item1, LockHomeItem item2) {
    int result = StringUtils.compare(item1.label, item2.label, true);
    // Folds the StringUtils result into -1, 0 or 1: for example, -7 becomes -1, 0 stays 0 and 3
    // becomes 1.
    return result <= 0 ? result < 0 ? -1 : 0 : 1;
  }

  @Override
  public int getLayoutId() {
    return R.layout.item_group_app_lock_home;
  }

  @Override
  public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
    Preconditions.requireNotNullParameter(view, StringCipher.decode(new byte[]{}, new byte[]{}));
    Preconditions.requireNotNullParameter(adapter, StringCipher.decode(new byte[]{}, new byte[]{}));
    return new GroupViewHolder(view, adapter);
  }

  @Override
  public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
    GroupViewHolder holder = (GroupViewHolder) viewHolder;
    Preconditions.requireNotNullParameter(holder, StringCipher.decode(new byte[]{}, new byte[]{}));
    holder.titleView.setText(title);
    // The count is read at bind time, so after addItem or removeItem the header keeps showing the
    // old number, such as "(3)", until it is bound again.
    holder.countView.setText("(" + items.size() + ")");
    holder.arrowView.setImageResource(expanded ?
            R.drawable.svg_arrow_up : R.drawable.svg_arrow_down);
    holder.bottomLineView.setVisibility(
            hasHiddenItems && !expanded ? View.VISIBLE : View.GONE);
    // A new listener is built on every bind and replaces the one left on a recycled itemView.
    View.OnClickListener click = (v) -> onHeaderClick(holder, this, v);

    holder.itemView.setOnClickListener(click);
  }

  public final void addItem(LockHomeItem item) {
    Preconditions.requireNotNullParameter(item, StringCipher.decode(new byte[]{}, new byte[]{}));
    this.items.add(item);
  }

  public final void removeItem(LockHomeItem item) {
    Preconditions.requireNotNullParameter(item, StringCipher.decode(new byte[]{}, new byte[]{}));
    // remove(Object) drops only the first element that equals the item; an item not in the list
    // leaves it unchanged.
    this.items.remove(item);
  }

  @Override
  public boolean equals(Object o) {
    // Equality is identity only, while hashCode mixes context and title. Two distinct groups with
    // the same title are unequal but share a hash, which still satisfies the equals/hashCode
    // contract.
    return this == o;
  }

  @Override
  public int hashCode() {
    int hashCode = context.hashCode();
    return title.hashCode() * 31 + hashCode;
  }

  @Override
  public int getItemCount() {
    // Returns 0 regardless of how many children are in items.
    return 0;
  }

  /**
   * Looks up the four header views once at construction; each lookup fails at once through
   * requireNotNullMessage if the layout lacks that id.
   */
  public final class GroupViewHolder extends DraggableViewHolder {
    public final TextView titleView;
    public final TextView countView;
    public final AppCompatImageView arrowView;
    public final View bottomLineView;

    public GroupViewHolder(View view, ItemAdapter<?> adapter) {
      super(view, adapter);
      Preconditions.requireNotNullParameter(AppLockGroupAdapter.this, StringCipher.decode(new byte[]{}, new byte[]{}));
      Preconditions.requireNotNullParameter(view, StringCipher.decode(new byte[]{}, new byte[]{}));
      Preconditions.requireNotNullParameter(adapter, StringCipher.decode(new byte[]{}, new byte[]{}));

      TextView textView;
      textView = view.findViewById(R.id.titleTextView);
      Preconditions.requireNotNullMessage(textView, StringCipher.decode(new byte[]{}, new byte[]{}));
      titleView = textView;

      textView = view.findViewById(R.id.titleDescTextView);
      Preconditions.requireNotNullMessage(textView, StringCipher.decode(new byte[]{}, new byte[]{}));
      countView = textView;

      AppCompatImageView imageView = view.findViewById(R.id.arrowImageView);
      Preconditions.requireNotNullMessage(imageView, StringCipher.decode(new byte[]{}, new byte[]{}));
      arrowView = imageView;

      View my = view.findViewById(R.id.bottomLine);
      Preconditions.requireNotNullMessage(my, StringCipher.decode(new byte[]{}, new byte[]{}));
      bottomLineView = my;
    }
  }


  /**
   * The arrow and bottom line are set from group.expanded after handleTap returns. The arrow
   * therefore points up whenever the group ends up expanded and down whenever it ends up
   * collapsed.
   */
  public static final void onHeaderClick(GroupViewHolder header, AppLockGroupAdapter group, View view) {
    Preconditions.requireNotNullParameter(header, StringCipher.decode(new byte[]{}, new byte[]{}));
    Preconditions.requireNotNullParameter(group, StringCipher.decode(new byte[]{}, new byte[]{}));
    header.handleTap();
    header.arrowView.setImageResource(group.expanded ?
            R.drawable.svg_arrow_up : R.drawable.svg_arrow_down);
    header.bottomLineView.setVisibility(
            group.hasHiddenItems && !group.expanded ? View.VISIBLE : View.GONE);
  }
}
