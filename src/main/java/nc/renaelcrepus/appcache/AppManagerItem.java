/*
 * Represents one APK file as a selectable row in a RecyclerView list, holding the file's path,
 * size and modification time along with display fields that are filled in later. On the first bind
 * it starts an ApkInfoLoadTask in the background while showing whatever fields are set so far.
 * bindCommon can then redraw the row from the item's current fields. Tapping the checkbox area
 * flips the checked flag, updates the row's check view and notifies the callback.
 */
package nc.renaelcrepus.appcache;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.io.File;
import java.util.List;

/**
 * The path, size and modification time are fixed at construction; name, subtitle, icon and
 * iconPath can change after the row is first shown.
 */
public final class AppManagerItem extends AbstractRecyclerItem {
  public final Context context;
  public final String path;
  public final long size;
  public final long modifiedTime;
  public String name;
  public String subtitle;
  /**
   * Stays null until the icon path has been set, and onBindViewHolder uses null here as the signal
   * to start loading.
   */
  public String iconPath;
  /**
   * Maps onto the check view as state 0 when checked and state 1 when not, both here and in
   * onBindViewHolder.
   */
  public boolean checked;
  public ValueChangedListener callback;
  public Drawable icon;
  /**
   * While true, bindCommon leaves the row's views untouched.
   */
  public boolean busy;
  /**
   * Built with the no-argument Handler constructor, so it is tied to the Looper of the thread that
   * creates the item, and that thread must have one.
   */
  public final Handler handler = new Handler();
  /**
   * Hides the divider with INVISIBLE rather than GONE, so the row keeps its height.
   */
  public boolean hideBottomLine;

  /**
   * Runs on the main thread from the checkbox click listener set in onBindViewHolder, and changes
   * the check view directly instead of asking the adapter to rebind.
   */
  public static final void onItemClick(final AppManagerItem item, final AppManagerViewHolder holder, View view) {
    Intrinsics.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Intrinsics.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
    item.checked = !item.checked;
    holder.checkState.setState(item.checked ? 0 : 1);
    // Copied into a local so that the null check and the call act on the same listener.
    ValueChangedListener callback = item.callback;
    if (callback != null) {
      Intrinsics.checkNotNull(callback);
      callback.onValueChanged();
    }
  }

  /**
   * Redraws the row's icon, labels and size from the item's current fields, and does nothing while
   * busy is set.
   */
  public static final void bindCommon(final AppManagerItem item, final AppManagerViewHolder holder) {
    Intrinsics.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Intrinsics.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
    if (!item.busy) {
      holder.icon.setImageDrawable(item.icon);
      holder.titleLabel.setText(item.name);
      holder.subtitleLabel.setText(item.subtitle);
      holder.sizeLabel.setText(FileSizeFormatter.INSTANCE.format(item.size, true));
    }
  }

  /**
   * Two items are equal only if they are the same object, which makes an identity check enough for
   * any rule that matches equal items.
   */
  @Override
  public boolean equals(Object other) {
    return this == other;
  }

  /**
   * Folds every field into one value with the usual multiply-by-31 pattern, and a null field adds
   * 0. Because checked, name, subtitle, icon and iconPath can change, the result can differ
   * between calls on the same item.
   */
  @Override
  public int hashCode() {
    int result = this.context.hashCode() * 31;
    result = (result + this.path.hashCode()) * 31;
    result = (Long.hashCode(this.size) + result) * 31;
    result = (Long.hashCode(this.modifiedTime) + result) * 31;
    ValueChangedListener callback = this.callback;
    result = (result + (callback == null ? 0 : callback.hashCode())) * 31;
    result = (Boolean.hashCode(this.checked) + result) * 31;
    String iconPath = this.iconPath;
    result = (result + (iconPath == null ? 0 : iconPath.hashCode())) * 31;
    String name = this.name;
    result = (result + (name == null ? 0 : name.hashCode())) * 31;
    String subtitle = this.subtitle;
    result = (result + (subtitle == null ? 0 : subtitle.hashCode())) * 31;
    Drawable icon = this.icon;
    result = (result + (icon != null ? icon.hashCode() : 0)) * 31;
    return this.handler.hashCode() + result;
  }

  public AppManagerItem(Context context, String path, long size, long modifiedTime) {
    super();
    Intrinsics.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Intrinsics.checkNotNullParameter(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.context = context;
    this.path = path;
    this.size = size;
    this.modifiedTime = modifiedTime;
    // The name defaults to the last path segment, so a path of /sdcard/Download/app.apk gives
    // app.apk. A path ending in a separator gives an empty name.
    this.name = (new File(this.path)).getName();
  }

  @Override
  public int getLayoutId() {
    return R.layout.app_manager_apk_info_item;
  }

  /**
   * AppManagerViewHolder is an inner class, so it is built against this item as its enclosing
   * instance.
   */
  @Override
  public RecyclerView.ViewHolder createViewHolder(final View v, final ItemAdapter adapter) {
    Intrinsics.checkNotNullParameter(v, StringDecoder.decode(new byte[]{}, new byte[]{}));
    return new AppManagerViewHolder(v, adapter);
  }

  @Override
  public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int offset, List payloads) {
    AppManagerViewHolder holder = (AppManagerViewHolder) viewHolder;
    Intrinsics.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Intrinsics.checkNotNullParameter(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
    // The apk details are loaded in the background the first time.
    if (this.iconPath == null) {
      // Each bind that happens while iconPath is still null starts another task, and the task
      // receives both this item and the holder.
      BackgroundTasks.runAsync(new ApkInfoLoadTask(this, holder));
    }

    holder.icon.setImageDrawable(this.icon);
    holder.titleLabel.setText(this.name);
    holder.subtitleLabel.setText(this.subtitle);
    holder.sizeLabel.setText(FileSizeFormatter.INSTANCE.format(this.size, true));
    // Uses the same state mapping as onItemClick, so a rebind shows the same check state as the
    // last tap.
    holder.checkState.setState(!this.checked ? 1 : 0);
    // Replaces the click listener on every bind, so a recycled holder always toggles the item it
    // was last bound to.
    holder.checkboxContainer.setOnClickListener(view -> onItemClick(this, holder, view));
    holder.bottomLine.setVisibility(this.hideBottomLine ? 4 : 0);
  }

  /**
   * Finds each child view by id once and keeps a reference to it. A missing id fails the non-null
   * check, and a view of the wrong type fails the cast.
   */
  public final class AppManagerViewHolder extends BaseViewHolder {
    public AppCompatImageView icon;
    public TextView titleLabel;
    public TextView subtitleLabel;
    public TextView sizeLabel;
    public ThreeStateView checkState;
    public ViewGroup checkboxContainer;
    public View bottomLine;

    public AppManagerViewHolder(View itemView, ItemAdapter<?> adapter) {
      super(itemView, adapter, false);
      Intrinsics.checkNotNullParameter(AppManagerItem.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Intrinsics.checkNotNullParameter(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));

      View found = itemView.findViewById(R.id.icon_image_view);
      Intrinsics.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.icon = (AppCompatImageView) found;
      found = itemView.findViewById(R.id.title_label);
      Intrinsics.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.titleLabel = (TextView) found;
      found = itemView.findViewById(R.id.subtitle_label);
      Intrinsics.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.subtitleLabel = (TextView) found;
      found = itemView.findViewById(R.id.size_label);
      Intrinsics.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.sizeLabel = (TextView) found;
      found = itemView.findViewById(R.id.three_state_view);
      Intrinsics.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.checkState = (ThreeStateView) found;
      found = itemView.findViewById(R.id.checkbox_container);
      Intrinsics.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.checkboxContainer = (ViewGroup) found;
      found = itemView.findViewById(R.id.bottom_line);
      Intrinsics.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.bottomLine = found;
    }
  }
}
