/*
 * Shows a storage summary card as a RecyclerView item: an icon, a title, a total size, a
 * description of the first listed app, and up to six app icons. Tapping the card opens
 * AppManagerActivity. totalSize, loading and apps are public and mutable, and bindViewHolder reads
 * them each time it runs, so callers update them and then rebind. While loading is true, the
 * preview row is hidden and emptyView is shown instead.
 */
package nc.renaelcrepus.appcache;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.appmanager.AppManagerActivity;
import com.oh.clean.data.AppStorageInfo;

import java.util.ArrayList;
import java.util.List;

public final class SpaceAppListAdapter extends AbstractRecyclerItem {
    /**
     * This value is formatted into the size label. When it is zero, the label switches to the
     * muted colour.
     */
    public long totalSize;
    /**
     * While this is true, binding shows only emptyView and skips the description and icons.
     */
    public boolean loading;
    public final Context context;
    public final String title;
    public final int iconResId;
    /**
     * Order matters: the first element supplies the description, and the first six supply the
     * preview icons.
     */
    public final ArrayList<AppStorageInfo> apps;
    public final Handler handler;

    public SpaceAppListAdapter(Context context, String title, int iconResId) {
        // Both arguments must be non-null, and each check runs before any field is assigned.
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.context = context;
        this.title = title;
        this.iconResId = iconResId;
        this.apps = new ArrayList<>();
        this.handler = new Handler();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter itemAdapter) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new AppItemViewHolder(view, itemAdapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder a0Var, int i, List list) {
        // Everything thrown inside is rethrown unchanged through sneakyThrow. The parameter i is
        // reused as the preview loop counter.
        try {
            AppItemViewHolder holder = (AppItemViewHolder) a0Var;
            Preconditions.requireNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.requireNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));

            holder.iconImage.setImageResource(this.iconResId);
            holder.titleLabel.setText(this.title);
            holder.sizeLabel.setText(FileSizeFormatter.INSTANCE.format(this.totalSize, true));
            // A zero total switches the label to the muted colour, and any other value uses the
            // positive colour.
            if (this.totalSize == 0) {
                holder.sizeLabel.setTextColor(ContextCompat.getColor(this.context, R.color.black_36_transparent));
            } else {
                holder.sizeLabel.setTextColor(ContextCompat.getColor(this.context, R.color.space_size_label_positive));
            }
            // The listener is set again on every bind, replacing the one from the view's previous
            // use.
            holder.itemView.setOnClickListener(view1 -> {
                SpaceAppListAdapter.openAppManager(SpaceAppListAdapter.this, view1);
            });
            if (!this.loading) {
                holder.previewContainer.setVisibility(View.VISIBLE);
                holder.emptyView.setVisibility(View.GONE);
                if (!this.apps.isEmpty()) {
                    Object obj2 = this.apps.get(0);
                    Preconditions.requireNotNullMessage(obj2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    AppStorageInfo appStorageInfo = (AppStorageInfo) obj2;
                    TextView textView = holder.descLabel;
                    Context context = this.context;
                    String str = appStorageInfo.label;
                    FileSizeFormatter fileSizeFormatter = FileSizeFormatter.INSTANCE;
                    // The app's reported size is the sum of its data, code and cache sizes. For
                    // example, 10 + 20 + 5 gives 35 before formatting.
                    long total = appStorageInfo.dataSize + appStorageInfo.codeSize + appStorageInfo.cacheSize;
                    textView.setText(context.getString(R.string.space_description_for_app, str, StringUtils.truncate(fileSizeFormatter.format(total, true), " ", "", false, 4)));
                } else {
                    // The description is cleared so that a recycled view does not keep text from
                    // an earlier item.
                    holder.descLabel.setText("");
                }
                // The method returns once the index reaches apps.size(). With two apps, only the
                // first two preview slots are set.
                int count = holder.previewImages.size();
                for (i = 0; i < count; i++) {
                    if (i >= this.apps.size()) {
                        return;
                    }
                    PackageManager packageManager = this.context.getPackageManager();
                    try {
                        // Each icon is looked up by package name through the PackageManager of the
                        // context.
                        Drawable loadIcon = packageManager.getApplicationInfo(this.apps.get(i).packageName, 128).loadIcon(packageManager);
                        holder.previewImages.get(i).setImageDrawable(loadIcon);
                    } catch (PackageManager.NameNotFoundException e) {
                        // the app was uninstalled since the scan: its icon is left out
                    }
                }
                return;
            }
            // INVISIBLE keeps the preview row's space in the layout while emptyView is shown.
            holder.previewContainer.setVisibility(View.INVISIBLE);
            holder.emptyView.setVisibility(View.VISIBLE);
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The flags reuse an existing AppManagerActivity at the top of its task. NEW_TASK is added
     * when the context is not an Activity, because the platform requires it when starting an
     * activity from such a context.
     */
    public static final void openAppManager(SpaceAppListAdapter appListAdapter, View view) {
        Preconditions.requireNotNullParameter(appListAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(appListAdapter.context, AppManagerActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (!(appListAdapter.context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        appListAdapter.context.startActivity(intent);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is by identity alone.
        return this == obj;
    }

    @Override
    public int hashCode() {
        // Combines the context, title, totalSize, apps and handler hashes with multiplier 31. The
        // result changes whenever totalSize or apps change.
        int contextHash = this.context.hashCode() * 31;
        int titleHash = StringBuilders.hashCombine(this.title, contextHash, 31);
        int sizeHash = (Long.hashCode(this.totalSize) + titleHash) * 31;
        int appsHash = (this.apps.hashCode() + sizeHash) * 31;
        return this.handler.hashCode() + appsHash;
    }

    @Override
    public int getLayoutId() {
        return R.layout.space_clean_home_app_item;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception pass through without being declared. The
        // method never returns normally.
        throw (T) thrown;
    }

    /**
     * Looks each child view up once so that binding can reuse the fields.
     */
    public static final class AppItemViewHolder extends BaseViewHolder {
        public final AppCompatImageView iconImage;
        public final TextView titleLabel;
        public final TextView sizeLabel;
        public final TextView descLabel;
        public final View previewContainer;
        public final ArrayList<AppCompatImageView> previewImages;
        public final View emptyView;

        public AppItemViewHolder(View view, ItemAdapter<?> itemAdapter) {
            super(view, itemAdapter, false);
            Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View finds = view.findViewById(R.id.icon_image_view);
            Preconditions.requireNotNullMessage(finds, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconImage = (AppCompatImageView) finds;
            View findt = view.findViewById(R.id.title_label);
            Preconditions.requireNotNullMessage(findt, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleLabel = (TextView) findt;
            View finded = view.findViewById(R.id.size_label);
            Preconditions.requireNotNullMessage(finded, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeLabel = (TextView) finded;
            View findc = view.findViewById(R.id.desc_label);
            Preconditions.requireNotNullMessage(findc, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.descLabel = (TextView) findc;
            View findv = view.findViewById(R.id.preview_image_container);
            Preconditions.requireNotNullMessage(findv, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.previewContainer = findv;
            // emptyView is the view shown while the card is loading.
            View findv2 = view.findViewById(com.fig.clean.iandroidh.scts.b.R.id.wm);
            Preconditions.requireNotNullMessage(findv2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.emptyView = findv2;
            // The six preview views are added in order 1 to 6, and binding fills them by index
            // from apps.
            this.previewImages = new ArrayList<>(6);
            this.previewImages.add(view.findViewById(R.id.preview_image_view_1));
            this.previewImages.add(view.findViewById(R.id.preview_image_view_2));
            this.previewImages.add(view.findViewById(R.id.preview_image_view_3));
            this.previewImages.add(view.findViewById(R.id.preview_image_view_4));
            this.previewImages.add(view.findViewById(R.id.preview_image_view_5));
            this.previewImages.add(view.findViewById(R.id.preview_image_view_6));
        }
    }
}
