/*
 * Shows one installed app as a list row with its label, its icon and a Lottie animation that
 * reflects whether the package is in AppList's stored map. A tap is debounced, then the package is
 * added to or removed from that map under a lock on AppList.class. A matching animation then
 * plays, and the OnLockToggleListener is told the outcome when the animation stops. Binding sets
 * the animation for the current state and jumps to its last frame without playing it.
 */
package nc.renaelcrepus.appcache;

import kotlin.jvm.internal.Intrinsics;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;

import java.util.LinkedHashMap;
import java.util.List;

public final class LockHomeItem extends AbstractRecyclerItem {
  /**
   * Starts at 0, so the first tap always passes the 900 ms check.
   */
  public long lastClickTime;
  public OnLockToggleListener listener;
  public final Context context;
  public final String packageName;
  public final String label;

  /**
   * The map change is saved before the animation starts, so the stored state is already updated
   * when the listener finally runs.
   */
  public static final void onItemClick(final LockHomeItem item, final LockHomeViewHolder holder, View view) {
    Intrinsics.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Intrinsics.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
    long now = System.currentTimeMillis();
    // Taps within 900 ms of the previous one are ignored.
    if (now - item.lastClickTime < 900L) {
      return;
    }

    // Only taps that are accepted update the timestamp, so repeated fast taps do not keep pushing
    // the window forward.
    item.lastClickTime = now;
    // The listeners of an earlier tap would report it again when this tap's animation ends
    holder.lottieView.removeAllAnimatorListeners();
    // Checks the state before changing it; this branch removes the entry, and the other branch
    // adds one.
    if (AppList.isCached(item.packageName)) {
      String packageName = item.packageName;
      // Locking the class makes the load, change and save run as one step, so two toggles cannot
      // overwrite each other's saved map.
      synchronized (AppList.class) {
        Intrinsics.checkNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // An empty package name skips the map update, but the animation and the listener call
        // below still run.
        if (packageName.length() != 0) {
          LinkedHashMap<String, Long> map = AppList.loadMap();
          // The map is saved only if an entry was actually removed.
          if (map.remove(packageName) != null) {
            AppList.saveMap(map);
          }
        }
      }
      holder.lottieView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
      // The listener is told once the animation has finished or been cancelled.
      holder.lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationCancel(Animator animator) {
          OnLockToggleListener listener = item.listener;
          if (listener != null) {
            // Passes true because the package was in the map before this tap.
            listener.onToggle(item, item.packageName, true);
          }
        }

        @Override
        public void onAnimationEnd(Animator animator) {
          OnLockToggleListener listener = item.listener;
          if (listener != null) {
            listener.onToggle(item, item.packageName, true);
          }
        }
      });
    } else {
      String packageName = item.packageName;
      synchronized (AppList.class) {
        Intrinsics.checkNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (packageName.length() != 0) {
          LinkedHashMap<String, Long> map = AppList.loadMap();
          // Stores the current time as the value; if the key is already present, put replaces its
          // time.
          map.put(packageName, System.currentTimeMillis());
          AppList.saveMap(map);
        }
      }
      holder.lottieView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
      holder.lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
        @Override
        public void onAnimationCancel(Animator animator) {
          OnLockToggleListener listener = item.listener;
          if (listener != null) {
            // Passes false because the package was not in the map before this tap.
            listener.onToggle(item, item.packageName, false);
          }
        }

        @Override
        public void onAnimationEnd(Animator animator) {
          OnLockToggleListener listener = item.listener;
          if (listener != null) {
            listener.onToggle(item, item.packageName, false);
          }
        }
      });
    }

    // Plays from the start of whichever animation was set above, and the listeners added above
    // fire when it ends or is cancelled.
    holder.lottieView.playAnimation();
  }

  @Override
  public RecyclerView.ViewHolder createViewHolder(final View v, final ItemAdapter adapter) {
    Intrinsics.checkNotNullParameter(v, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Intrinsics.checkNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
    return new LockHomeViewHolder(v, adapter);
  }

  @Override
  public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
    LockHomeViewHolder holder = (LockHomeViewHolder) viewHolder;
    Intrinsics.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
    holder.titleLabel.setText(this.label);
    // Asks AppLabelProvider for the icon on every bind, rather than storing it on the item.
    holder.icon.setImageDrawable(AppLabelProvider.instance.getIcon(this.packageName));
    if (AppList.isCached(this.packageName)) {
      holder.lottieView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
    } else {
      holder.lottieView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // Progress 1.0 shows the final frame, so the row shows the settled state without playing the
    // animation.
    holder.lottieView.setProgress(1.0F);
    // The listener captures this item and holder and replaces any listener from an earlier bind.
    holder.itemView.setOnClickListener(view -> onItemClick(this, holder, view));
  }

  public LockHomeItem(Context context, String packageName) {
    super();
    Intrinsics.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Intrinsics.checkNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.context = context;
    this.packageName = packageName;
    // A null label becomes an empty string, so label is never null for hashCode and setText.
    String label = AppLabelProvider.instance.getPackageLabel(packageName);
    if (label == null) {
      label = "";
    }

    this.label = label;
  }

  @Override
  public boolean equals(Object other) {
    return this == other;
  }

  /**
   * Multiplies the hashes of the context, package name and label together instead of adding them,
   * so if any of them hashes to 0 the result is 0.
   */
  @Override
  public int hashCode() {
    int contextHash = this.context.hashCode();
    int result = this.packageName.hashCode() * 31 * contextHash;
    return this.label.hashCode() * 31 * result;
  }

  public final void setListener(OnLockToggleListener listener) {
    Intrinsics.checkNotNullParameter(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
    this.listener = listener;
  }

  @Override
  public int getLayoutId() {
    return R.layout.item_normal_app_lock_home;
  }

  /**
   * wasCached is true when the tap removed the package from the map and false when it added it.
   */
  public interface OnLockToggleListener {
    void onToggle(LockHomeItem item, String packageName, boolean wasCached);
  }

  /**
   * Looks up each child view by id once. lockState is found and kept, but the bind and click code
   * shown here never change it.
   */
  public final class LockHomeViewHolder extends BaseViewHolder {
    public final ImageView icon;
    public final TextView titleLabel;
    public final AppCompatImageView lockState;
    public final LottieAnimationView lottieView;

    public LockHomeViewHolder(View itemView, ItemAdapter<?> adapter) {
      super(itemView, adapter, false);
      Intrinsics.checkNotNullParameter(LockHomeItem.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Intrinsics.checkNotNullParameter(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Intrinsics.checkNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
      ImageView iconView = itemView.findViewById(R.id.iconImageView);
      Intrinsics.checkNotNullExpressionValue(iconView, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.icon = iconView;
      TextView labelView = itemView.findViewById(R.id.labelTextView);
      Intrinsics.checkNotNullExpressionValue(labelView, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.titleLabel = labelView;
      AppCompatImageView lockStateView = itemView.findViewById(R.id.lockStateView);
      Intrinsics.checkNotNullExpressionValue(lockStateView, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.lockState = lockStateView;
      LottieAnimationView lottieLockStateView = itemView.findViewById(R.id.lottieLockStateView);
      Intrinsics.checkNotNullExpressionValue(lottieLockStateView, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.lottieView = lottieLockStateView;
    }
  }
}
