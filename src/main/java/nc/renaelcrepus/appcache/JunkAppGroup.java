/*
 * Models one app's row in an expandable junk-cleaning list: it holds the app's title, package
 * string, icon and either a flat group-level selection (selectState, used when storageInfo or
 * junkInfos are present) or per-child selection states (JunkChildItem.state). onBindViewHolder
 * fills an ItemViewHolder, starts a background icon load when none is cached, and wires the
 * checkbox and row taps. A checkbox tap runs through onCheckClick into setChildrenChecked, and
 * then notifies the listener, which then sees the new computeState and totalSize values. Icon
 * results come back through the handler to updateIcon, which checks released and the holder's
 * current item before drawing.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class JunkAppGroup extends AbstractRecyclerItem implements ExpandableGroup, ItemStateListener, AdapterItem {
   /**
    * Every view lookup is null-checked, so the inflated layout (junk_clean_app_item, from
    * getLayoutId) must contain all six ids, or construction fails.
    */
   public static final class ItemViewHolder extends DraggableViewHolder {
      public AppCompatImageView iconView;
      public TextView sizeView;
      public ThreeStateView checkView;
      public TextView subtitleView;
      public TextView titleView;
      public ViewGroup checkboxContainer;

      public ItemViewHolder(final View itemView, final ItemAdapter<?> itemAdapter) {
         super(itemView, itemAdapter);
         Preconditions.requireNotNullParameter(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
         View viewById = itemView.findViewById(R.id.icon_image_view);
         Preconditions.requireNotNullMessage(viewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
         iconView = (AppCompatImageView) viewById;
         viewById = itemView.findViewById(R.id.title_label);
         Preconditions.requireNotNullMessage(viewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
         titleView = (TextView) viewById;
         viewById = itemView.findViewById(R.id.subtitle_label);
         Preconditions.requireNotNullMessage(viewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
         subtitleView = (TextView) viewById;
         viewById = itemView.findViewById(R.id.size_label);
         Preconditions.requireNotNullMessage(viewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
         sizeView = (TextView) viewById;
         viewById = itemView.findViewById(R.id.three_state_view);
         Preconditions.requireNotNullMessage(viewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
         checkView = (ThreeStateView) viewById;
         viewById = itemView.findViewById(R.id.checkbox_container);
         Preconditions.requireNotNullMessage(viewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
         checkboxContainer = (ViewGroup) viewById;
      }
   }

   public boolean released;
   public final boolean hideSubtitle;
   /**
    * Group-level selection (0 all, 1 none, 2 partial), read only when storageInfo is set or
    * junkInfos is non-empty; otherwise the children's own states decide.
    */
   public int selectState;
   public AppStorageInfo storageInfo;
   public ItemStateListener listener;
   /**
    * Created in the constructor, so it posts to the looper of the thread that built the group;
    * loadIcon uses it to move the icon update off the executor thread.
    */
   public final Handler handler;
   public final List<JunkChildItem> children;
   /**
    * Holds the expanded flag reported by isExpanded and set by setExpanded, not the selection.
    */
   public boolean checked;
   public final String title;
   public ArrayList<AppJunkInfo> junkInfos;
   public final Context context;
   public Drawable icon;
   public final String subtitle;

   public JunkAppGroup(final Context context, final String subtitle, final String title, final boolean hideSubtitle) {
      super();
      Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.requireNotNullParameter(subtitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.requireNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.context = context;
      this.subtitle = subtitle;
      this.title = title;
      this.hideSubtitle = hideSubtitle;
      children = new ArrayList<>();
      junkInfos = new ArrayList<>();
      handler = new Handler();
      // Starts as 1, so a group using the flat selection begins with nothing selected.
      selectState = 1;
   }

   public static final void onCheckClick(final JunkAppGroup junkAppGroup, final JunkAppGroup.ItemViewHolder itemViewHolder, final View view) {
      Preconditions.requireNotNullParameter(junkAppGroup, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.requireNotNullParameter(itemViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // The flag is true unless the box currently shows 0 (all selected), so a tap on a partial or
      // empty selection selects everything, and a tap on a full one clears it.
      boolean uncheck = itemViewHolder.checkView.getState() != 0;
      junkAppGroup.setChildrenChecked(uncheck);
      final ItemStateListener listener = junkAppGroup.listener;
      if (listener != null) {
         listener.onStateChanged();
      }
   }

   /**
    * The checkbox container and the whole row get separate listeners; the row tap goes to the
    * holder's handleTap rather than changing selection.
    */
   public static final void onExpandClick(final JunkAppGroup.ItemViewHolder itemViewHolder, final View view) {
      Preconditions.requireNotNullParameter(itemViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
      itemViewHolder.handleTap();
   }

   // Loads the app's icon off the main thread, then shows it.
   public static final void loadIcon(final JunkAppGroup junkAppGroup, final JunkAppGroup.ItemViewHolder itemViewHolder) {
      try {
         junkAppGroup.icon = junkAppGroup.context.getPackageManager().getApplicationIcon(junkAppGroup.subtitle);
      } catch (Exception e) {
         junkAppGroup.icon = ContextCompat.getDrawable(junkAppGroup.context, R.drawable.default_app_launcher);
      }
      // The drawable is stored before posting, so a later bind that finds icon non-null shows it
      // at once and starts no new load.
      junkAppGroup.handler.post(() -> updateIcon(junkAppGroup, itemViewHolder));
   }

   /**
    * Runs on the handler's thread; after release() or once the holder shows another item, the
    * fetched icon stays cached in the group but is not drawn.
    */
   public static final void updateIcon(final JunkAppGroup junkAppGroup, final JunkAppGroup.ItemViewHolder itemViewHolder) {
      Preconditions.requireNotNullParameter(junkAppGroup, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.requireNotNullParameter(itemViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // A holder that was recycled for another row meanwhile keeps that row's icon
      if (!junkAppGroup.released && itemViewHolder.adapter.getItem(itemViewHolder.getFlexiblePosition()) == junkAppGroup) {
         itemViewHolder.iconView.setImageDrawable(junkAppGroup.icon);
      }
   }

   /**
    * Sets the child's parent back-reference so the child can reach this group.
    */
   public final void addChild(final JunkChildItem junkChildItem) {
      Preconditions.requireNotNullParameter(junkChildItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
      children.add(junkChildItem);
      junkChildItem.parent = this;
   }

   // 0 = all selected, 1 = none selected, 2 = partly selected
   public final int computeState() {
      // Flat-selection groups return the stored value; only groups with neither storageInfo nor
      // junkInfos derive it from children.
      if (storageInfo != null || !junkInfos.isEmpty()) {
         return selectState;
      } else {
         Iterable<JunkChildItem> iterable = children;
         int n = 0;
         final Iterator<JunkChildItem> iterator = iterable.iterator();
         while (iterator.hasNext()) {
            if (iterator.next().state == 0) {
               ++n;
            }
         }
         // n counts children at state 0. With 3 children: 0 selected gives 1, 3 give 0, 2 give 2.
         // An empty child list hits n == 0 first and reports 1.
         if (n == 0) {
            n = 1;
         } else if (n == children.size()) {
            n = 0;
         } else {
            n = 2;
         }
         return n;
      }
   }

   // Sorts by size, largest first
   public static final int compareBySize(final JunkChildItem junkChildItem, final JunkChildItem junkChildItem2) {
      // Arguments are swapped, so with sizes 10 and 20 the call is compare(20, 10) = 1 and the
      // 20-byte child sorts first.
      return Long.compare(junkChildItem2.getSize(), junkChildItem.getSize());
   }

   public final long totalSize() {
      long n = 0L;
      for (final AppJunkInfo appJunkInfo : this.junkInfos) {
         n += appJunkInfo.fileSize;
      }
      // junkInfos are summed in every case; storageInfo adds its cacheSize on top, e.g. files of
      // 100 and 50 plus a cache of 30 give 180.
      if (storageInfo != null) {
         Preconditions.requireNotNullObject(storageInfo);
         return n + storageInfo.cacheSize;
      } else if (!junkInfos.isEmpty()) {
         return n;
      } else {
         // Children are counted only when both other sources are absent, matching the branch
         // computeState and setChildrenChecked use.
         Iterator<JunkChildItem> iterator = children.iterator();
         long n2 = 0L;
         while (iterator.hasNext()) {
            n2 = n2 + iterator.next().getSize();
         }
         return n2;
      }
   }

   @Override
   public RecyclerView.ViewHolder createViewHolder(final View view, final ItemAdapter itemAdapter) {
      Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      return new JunkAppGroup.ItemViewHolder(view, itemAdapter);
   }

   @Override
   public boolean equals(final Object o) {
      return this == o;
   }

   @Override
   public List<JunkChildItem> getItems() {
      return children;
   }

   @Override
   public int getItemCount() {
      return 0;
   }

   @Override
   public int getLayoutId() {
      return R.layout.junk_clean_app_item;
   }

   /**
    * Folds context, subtitle, title, icon, children, the expanded flag, the current selection
    * state, listener and storageInfo with multiplier 31; a null icon, listener or storageInfo
    * contributes 0.
    */
   @Override
   public int hashCode() {
      final int hashCode = context.hashCode() * 31;
      final int hashCombine = StringBuilders.hashCombine(subtitle, hashCode, 31);
      final int hashCombine2 = StringBuilders.hashCombine(title, hashCombine, 31);
      final Drawable icon = this.icon;
      final int n = (hashCombine2 + (icon == null ? 0 : icon.hashCode())) * 31;
      final int n2 = (children.hashCode() + n) * 31;
      final int n3 = (Boolean.hashCode(this.checked) + n2) * 31;
      final int n4 = (computeState() + n3) * 31;
      final ItemStateListener listener = this.listener;
      final int n5 = (n4 + (listener == null ? 0 : listener.hashCode())) * 31;
      final AppStorageInfo storageInfo = this.storageInfo;
      return n5 + (storageInfo != null ? storageInfo.hashCode() : 0);
   }

   @Override
   public boolean isExpanded() {
      return checked;
   }

   @Override
   public void onBindViewHolder(final ItemAdapter itemAdapter, final RecyclerView.ViewHolder viewHolder, final int position, final List payloads) {
      final JunkAppGroup.ItemViewHolder holder = (JunkAppGroup.ItemViewHolder) viewHolder;
      Preconditions.requireNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // While the icon is still null, the line below sets a null drawable, clearing what a
      // recycled holder showed; each such bind queues another load on the shared executor.
      if (icon == null) {
         ExecutorHolder.executor.execute(() -> loadIcon(this, holder));
      }
      holder.titleView.setText(title);
      holder.iconView.setImageDrawable(icon);
      holder.sizeView.setText(FileSizeFormatter.INSTANCE.format(totalSize(), true));
      holder.checkView.setState(computeState());
      // Listeners are reassigned on every bind so a recycled holder's taps act on the group it now
      // shows.
      holder.checkboxContainer.setOnClickListener(view -> onCheckClick(this, holder, view));
      holder.itemView.setOnClickListener(view -> onExpandClick(holder, view));
      final TextView subtitleView;
      final int visibility;
      if (hideSubtitle) {
         subtitleView = holder.subtitleView;
         visibility = View.GONE;
      } else {
         subtitleView = holder.subtitleView;
         visibility = View.VISIBLE;
      }
      subtitleView.setVisibility(visibility);
   }

   @Override
   public void onStateChanged() {
      ItemStateListener listener;
      if ((listener = this.listener) != null) {
         listener.onStateChanged();
      }
   }

   @Override
   public void release() {
      released = true;
   }

   @Override
   public void setExpanded(final boolean checked) {
      this.checked = checked;
   }

   // true selects everything, false clears the selection
   public final void setChildrenChecked(final boolean uncheck) {
      int selectState;
      // Same test as computeState: without storageInfo or junkInfos, every child is set to 0 or 1;
      // otherwise only the group's selectState changes and the children are left as they are.
      if (storageInfo == null && junkInfos.isEmpty()) {
         final Iterator<JunkChildItem> iterator = children.iterator();
         while (iterator.hasNext()) {
            final JunkChildItem junkChildItem = iterator.next();
            if (uncheck) {
               selectState = 0;
            } else {
               selectState = 1;
            }
            junkChildItem.state = selectState;
         }
      } else {
         int state;
         if (uncheck) {
            state = 0;
         } else {
            state = 1;
         }
         this.selectState = state;
      }
   }
}
