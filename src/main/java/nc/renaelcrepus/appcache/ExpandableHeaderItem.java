/*
 * Represents a collapsible list header that owns a group of app items, shows their combined check
 * state and lets the user check or uncheck them all at once. Binding counts the checked children
 * to pick one of three checkbox states, and wires the checkbox and arrow clicks to the static
 * handlers, which change the children and call the listener. Selected package names are read back
 * through getSelectedItems. The nested holder looks up the title, arrow, checkbox container,
 * three-state view and bottom line from the item view.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.ArrayList;
import java.util.List;

public final class ExpandableHeaderItem extends AbstractRecyclerItem implements ExpandableGroup {

  public final Context context;

  public final String title;
  /**
   * Read by bind and by the arrow handler to choose the arrow icon; changed through setExpanded.
   */
  public boolean expanded;
  /**
   * The arrow handler shows the divider only when this is true and the group is collapsed.
   */
  public boolean showDivider;

  /**
   * Called after the checkbox handler changes the children; its result is ignored.
   */
  public final Supplier<Unit> listener;

  /**
   * Owned by the header and returned as is by getItems, so a caller that changes that list changes
   * the group.
   */
  public final List<AdviceAppItem> children;

  public ExpandableHeaderItem(Context context, String title, Supplier<Unit> listener) {
    super();
    Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Preconditions.requireNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Preconditions.requireNotNullParameter(listener,
            StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.context = context;
    this.title = title;
    this.listener = listener;
    this.children = new ArrayList<>();
  }

  // 获取子条目。
  @Override
  public List<AdviceAppItem> getItems() {
    return this.children;
  }

  // 扩展条目处理逻辑——是否展开。
  @Override
  public boolean isExpanded() {
    return this.expanded;
  }

  // 扩展条目处理逻辑——设置展开。
  @Override
  public void setExpanded(boolean expand) {
    this.expanded = expand;
  }

  @Override
  public int getLayoutId() {
    return R.layout.item_battery_saver_header;
  }

  // 创建上下文父项的视图相应的视图持有者对象。
  @Override
  public RecyclerView.ViewHolder createViewHolder(View itemView, ItemAdapter adapter) {
    Preconditions.requireNotNullParameter(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    return (RecyclerView.ViewHolder) (new ExpandableHeaderItem.HeaderViewHolder(itemView, adapter));
  }

  // 绑定数据，并根据子条目的勾选情况重新计算勾选状态。
  @Override
  public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
    final ExpandableHeaderItem.HeaderViewHolder viewHolder = (ExpandableHeaderItem.HeaderViewHolder) holder;
    Preconditions.requireNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Preconditions.requireNotNullParameter(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
    viewHolder.titleView.setText(this.title);
    if (this.expanded) {
      viewHolder.arrowView.setImageResource(R.drawable.svg_arrow_up);
    } else {
      viewHolder.arrowView.setImageResource(R.drawable.svg_arrow_down);
    }

    // Example: 3 children with 1 checked give state 2; 0 checked give state 1, which is also the
    // result when there are no children at all.
    int checkedCount = 0;
    for (AdviceAppItem child : this.children) {
      if (child.checked) {
        checkedCount++;
      }
    }
    // 0: 全部勾选, 1: 全部未勾选, 2: 部分勾选
    int state = 2;
    if (checkedCount == 0) {
      state = 1;
    } else if (checkedCount == this.children.size()) {
      state = 0;
    }
    viewHolder.threeStateView.setState(state);
    // New listeners are set on every bind, so a recycled holder always acts on the item bound
    // last.
    viewHolder.checkboxContainer.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
      public final void onClick(View it) {
        ExpandableHeaderItem.onCheckboxClick(viewHolder, ExpandableHeaderItem.this, it);
      }
    }));
    viewHolder.arrowView.setOnClickListener((View.OnClickListener) (new View.OnClickListener() {
      public final void onClick(View it) {
        ExpandableHeaderItem.onArrowClick(viewHolder, ExpandableHeaderItem.this, it);
      }
    }));
    // Bind always hides the divider; only the arrow handler can show it.
    viewHolder.dividerView.setVisibility(View.INVISIBLE);
  }

  // 获取已勾选子条目的包名。
  public final ArrayList<String> getSelectedItems() {
    // Order follows the children list, and a child added twice contributes its package name twice.
    ArrayList<String> packageNames = new ArrayList<>();
    for (AdviceAppItem child : this.children) {
      if (child.checked) {
        packageNames.add(child.packageName);
      }
    }
    return packageNames;
  }

  public final void addItem(AdviceAppItem item) {
    Preconditions.requireNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
    // There is no duplicate check, so the same item can be added more than once.
    this.children.add(item);
  }

  @Override
  public int getItemCount() {
    return 0;
  }

  @Override
  public boolean equals(Object other) {
    return this == other;
  }

  @Override
  public int hashCode() {
    // Combines context, title, expanded, children and listener with multiplier 31, while equals
    // compares identity only.
    int hash = this.context.hashCode() * 31;
    hash = StringBuilders.hashCombine(this.title, hash, 31);
    hash = (Boolean.hashCode(this.expanded) + hash) * 31;
    hash = (this.children.hashCode() + hash) * 31;
    return this.listener.hashCode() + hash;
  }

  // 点击箭头：切换展开状态，并更新箭头图标和分隔线。
  public static final void onArrowClick(HeaderViewHolder viewHolder, ExpandableHeaderItem item, View it) {
    Preconditions.requireNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Preconditions.requireNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
    // item.expanded is read only after handleTap returns, so the icon reflects the state that call
    // leaves behind.
    viewHolder.handleTap();

    if (item.expanded) {
      viewHolder.arrowView.setImageResource(R.drawable.svg_arrow_up);
    } else {
      viewHolder.arrowView.setImageResource(R.drawable.svg_arrow_down);
    }

    if (item.showDivider && !item.expanded) {
      viewHolder.dividerView.setVisibility(View.VISIBLE);
    } else {
      viewHolder.dividerView.setVisibility(View.INVISIBLE);
    }
  }

  // 点击勾选框：全部勾选时取消全部勾选，否则勾选全部子条目。
  public static final void onCheckboxClick(HeaderViewHolder viewHolder, ExpandableHeaderItem item, View it) {
    Preconditions.requireNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Preconditions.requireNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
    // Reads the view's current state instead of recounting the children, so it relies on the last
    // bind; for example, partial state 2 checks every child.
    boolean checked = viewHolder.threeStateView.getState() != 0;
    for (AdviceAppItem child : item.children) {
      // The view is not updated here; the new state shows only once the item is bound again.
      child.checked = checked;
    }
    // Called even when the group has no children.
    item.listener.get();
  }

  // 头部条目的视图持有者。
  public final class HeaderViewHolder extends DraggableViewHolder {

    public final TextView titleView;
    public final AppCompatImageView arrowView;
    public final FrameLayout checkboxContainer;
    public final ThreeStateView threeStateView;
    public final View dividerView;

    /**
     * Each lookup is null-checked, so a layout missing any of these ids fails when the holder is
     * built rather than at bind time.
     */
    public HeaderViewHolder(View itemView, ItemAdapter<?> adapter) {
      super(itemView, adapter);
      Preconditions.requireNotNullParameter(ExpandableHeaderItem.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.requireNotNullParameter(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
      TextView typeTitle = itemView.findViewById(R.id.typeTitle);
      Preconditions.checkNotNullExpressionValue(typeTitle,
              StringDecoder.decode(new byte[]{},
              new byte[]{}));
      this.titleView = typeTitle;
      AppCompatImageView arrowImage = itemView.findViewById(R.id.arrowImageView);
      Preconditions.checkNotNullExpressionValue(arrowImage,
              StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.arrowView = arrowImage;
      FrameLayout container = itemView.findViewById(R.id.checkboxContainer);
      Preconditions.checkNotNullExpressionValue(container,
              StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.checkboxContainer = container;
      ThreeStateView stateView = itemView.findViewById(R.id.threeStateView);
      Preconditions.checkNotNullExpressionValue(stateView,
              StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.threeStateView = stateView;
      View bottomLine = itemView.findViewById(R.id.bottom_line);
      Preconditions.checkNotNullExpressionValue(bottomLine,
              StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.dividerView = bottomLine;
    }
  }

}
