/*
 * List item for a recycler view that shows one app's icon, title and a check box, identified by a
 * key. Binding fills the holder from the item's fields and, while no icon is set, hands the item
 * and holder to an AppIconLoadTask through BackgroundTasks. Clicks on the check box flip the
 * item's checked field.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.CheckBoxLargeView;

import java.util.List;

public final class IgnoreListAdapter
  extends AbstractRecyclerItem
{
    public Drawable icon;
    public String title;
    public boolean hidden;
    public boolean checked;
    public final Context context;
    public final Handler handler;
    public final String key;

  public IgnoreListAdapter(Context context, String key)
{
    super();
    this.context = context;
    this.key = key;
    // The no-argument Handler attaches to the constructing thread's Looper, so the item must be
    // created on a thread that has one.
    this.handler = new Handler();
}

    // Shows the item's icon and title on the holder unless the item is hidden
    public final static void bindItem(IgnoreListAdapter item, VH holder)
{
    if (!item.hidden)
{
    holder.iconView.setImageDrawable(item.icon);
    holder.titleView.setText(item.title);
}
}

  public final static void toggleChecked(IgnoreListAdapter item, View v)
{
    // Only the field changes; the passed view is not touched, and the check box is set from this
    // field again on the next bind.
    item.checked = !item.checked;
}

    @Override
    public int getLayoutId() {
        return R.layout.item_add_to_boost_ignore;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        VH viewHolder = new VH(view, adapter);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        VH holder = (VH) viewHolder;

        if (this.icon == null) {
            BackgroundTasks.instance.runAsync(new AppIconLoadTask(this, holder));
        }

        // Set even when the icon is still null, which clears any drawable left over from a
        // recycled holder.
        holder.iconView.setImageDrawable(this.icon);
        holder.titleView.setText(this.title);
        holder.checkBox.setChecked(this.checked);
        holder.checkBox.setOnClickListener(v -> toggleChecked(this, v));
    }

    @Override
    public int hashCode() {
        // Mixes key, context and title through StringBuilders.hashCombine; title is mutable, so
        // the hash can change after the item is created.
        return StringBuilders.hashCombine(this.key, this.context.hashCode() * 31, 31) + ((this.title == null) ? 0 : this.title.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        // Identity equality: two items with the same key and title are still different objects to
        // any collection using equals.
        return (this == obj);
    }

    public static final class VH extends DraggableViewHolder {
        public final TextView titleView;
        public final ImageView iconView;
        public final CheckBoxLargeView checkBox;

        public VH(View view, ItemAdapter<?> adapter) {
            super(view, adapter);
            View view1 = view.findViewById(R.id.titleTextView);
            this.titleView = (TextView) view1;
            View view2 = view.findViewById(R.id.iconImageView);
            this.iconView = (ImageView) view2;
            View view3 = view.findViewById(R.id.checkbox);
            this.checkBox = (CheckBoxLargeView) view3;
        }
    }
}
