/*
 * Backs one recycler row that groups junk files of a single category. addJunkInfo collects
 * AppJunkInfo entries, skips duplicate paths, keeps them largest first and adds up totalSize.
 * onBindViewHolder shows the title, the formatted total, a type-based icon, a progress bar while
 * scanning and a strip of up to four preview thumbnails that loadPreview fills one after another
 * with Glide. A click hands the list to DetailDataHolder and opens ImageDetailActivity, and
 * release sets released, which halts the preview chain and placeholder updates.
 */
package nc.renaelcrepus.appcache;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.specialclean.imagedetail.ImageDetailActivity;
import com.oh.clean.data.AppJunkInfo;

import java.util.ArrayList;
import java.util.List;

public final class SpecialCleanImageItem extends AbstractRecyclerItem implements AdapterItem {

    /**
     * Used for Glide requests, colours, strings and starting the detail activity.
     */
    public final Context context;
    /**
     * Chooses the icon, decides between subtitle and formatted title in the click extras, and is
     * passed to the detail screen.
     */
    public final int type;
    public final String title;
    public final String subtitle;
    public final String path;
    /**
     * Kept in descending fileSize order with no two entries sharing a filePath.
     */
    public final List<AppJunkInfo> items;
    /**
     * Bound to the Looper of the thread that constructs the item; Glide callbacks post each next
     * preview load through it.
     */
    public final Handler handler;

    /**
     * Icon for types 6 and 7; while it is null, binding starts LoadSpecialIconTask.
     */
    public Drawable placeholder;
    /**
     * Sum of fileSize over accepted entries; duplicates are not counted.
     */
    public long totalSize;
    public boolean released;

    /**
     * True from construction; while true the row shows the progress bar instead of the size and
     * right icon.
     */
    public boolean scanning;

    public SpecialCleanImageItem(Context context, int type, String title, String subtitle, String path) {
        this.context = context;
        this.type = type;
        this.title = title;
        this.subtitle = subtitle;
        this.path = path;
        this.items = new ArrayList<>();
        this.handler = new Handler();
        this.scanning = true;
    }

    /**
     * Linear duplicate check, then an insert at the first smaller entry; sizes [90, 40, 10] plus
     * 50 become [90, 50, 40, 10].
     */
    public void addJunkInfo(AppJunkInfo appJunkInfo) {
        for (AppJunkInfo item : items) {
            if (TextUtils.equals(item.filePath, appJunkInfo.filePath)) {
                return;
            }
        }
        // Keep the list sorted by size, largest first.
        boolean added = false;
        for (int i = 0, count = items.size(); i < count; i++) {
            final AppJunkInfo item = items.get(i);
            // The comparison is strict, so a new entry equal in size to an existing one goes after
            // it.
            if (appJunkInfo.fileSize > item.fileSize) {
                items.add(i, appJunkInfo);
                added = true;
                break;
            }
        }
        if (!added) {
            items.add(appJunkInfo);
        }
        this.totalSize += appJunkInfo.fileSize;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        final ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.titleView.setText(title);
        // The size text turns grey when the total is zero and green otherwise.
        viewHolder.sizeView.setText(FileSizeFormatter.INSTANCE.format(totalSize, true));
        viewHolder.sizeView.setTextColor(ContextCompat.getColor(context,
                totalSize == 0 ? R.color.black_36_transparent : R.color.primary_green));

        switch (this.type) {
            case 1:
                viewHolder.iconView.setImageResource(R.drawable.svg_special_clean_video);
                break;
            // The icon shows whatever placeholder holds at bind time, which is nothing until it
            // has been set.
            case 6:
            case 7:
                if (placeholder == null) {
                    BackgroundTasks.runAsync(new LoadSpecialIconTask(this, viewHolder));
                }
                viewHolder.iconView.setImageDrawable(placeholder);
                break;
            // Placing default before case 0 sends every unlisted type to the picture icon.
            default:
            case 0:
                viewHolder.iconView.setImageResource(R.drawable.svg_special_clean_picture);
                break;
        }

        if (scanning) {
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            viewHolder.sizeView.setVisibility(View.INVISIBLE);
            viewHolder.rightIcon.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.sizeView.setVisibility(View.VISIBLE);
            viewHolder.rightIcon.setVisibility(View.VISIBLE);
        }

        // The file list travels through DetailDataHolder; only type, a title string and path go in
        // the extras.
        viewHolder.itemView.setOnClickListener(v -> {
            DetailDataHolder.setJunkInfos(items);

            Intent intent = new Intent(context, ImageDetailActivity.class);
            intent.putExtra(StringCipher.decode(new byte[]{}, new byte[]{}), type);
            // Types 6 and 7 send the title formatted into a string resource; other types send
            // subtitle.
            if (type != 6 && type != 7) {
                intent.putExtra(StringCipher.decode(new byte[]{}, new byte[]{}), subtitle);
            } else {
                intent.putExtra(StringCipher.decode(new byte[]{}, new byte[]{}),
                        context.getString(R.string.special_clean_detail_toolbar_title_short_video, title));
            }
            intent.putExtra(StringCipher.decode(new byte[]{}, new byte[]{}), path);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Starting an activity from a context that is not an Activity requires
            // FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
        });

        // With no entries the preview strip is hidden and the bottom divider shows instead.
        if (items.isEmpty()) {
            viewHolder.imageContainer.setVisibility(View.GONE);
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imageContainer.setVisibility(View.VISIBLE);
            viewHolder.bottomLine.setVisibility(View.GONE);

            // a reused row drops the previous item's pictures from the slots this item may not reach
            Glide.with(context).clear(viewHolder.previewImage2);
            Glide.with(context).clear(viewHolder.previewImage3);
            Glide.with(context).clear(viewHolder.previewImage4);
            // The chain starts with item 0 in the first slot.
            loadPreview(0, viewHolder.previewImage1, viewHolder);
        }
    }

    /**
     * Skipped once released, so an icon result that arrives after release leaves the row alone.
     */
    public static final void setPlaceholder(SpecialCleanImageItem item, ViewHolder holder) {
        if (!item.released) {
            holder.iconView.setImageDrawable(item.placeholder);
        }
    }

    // Loads the item at index into imageView; a failed load tries the next item in the same
    // slot, a successful one moves on to the next preview slot.
    public final void loadPreview(int index, AppCompatImageView imageView, ViewHolder viewHolder) {
        // Stops the chain after release, including steps already posted to the handler.
        if (released) {
            return;
        }

        // The chain ends when the slot is null, which happens after the fourth slot, or when the
        // items run out.
        if (imageView != null && index < items.size()) {
            RequestBuilder request = Glide.with(context).load(items.get(index).filePath);
            RequestListener listener = new RequestListener() {

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    // A failure keeps the same slot and tries the next item; if item 1 fails in
                    // slot 2, item 2 is tried in slot 2.
                    handler.post(() -> loadPreview(index + 1, imageView, viewHolder));

                    // Returning false lets Glide continue its normal handling of the target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    handler.post(() -> next());

                    return false;
                }

                // Moves to the next slot in order; after the fourth slot it passes null, which
                // ends the chain, so with six loadable items, items 0 to 3 fill the four slots.
                private void next() {
                    loadPreview(index + 1, viewHolder.previewImage1 == imageView ? viewHolder.previewImage2
                                    : viewHolder.previewImage2 == imageView ? viewHolder.previewImage3
                                    : viewHolder.previewImage3 == imageView ? viewHolder.previewImage4
                                    : null,
                            viewHolder);
                }
            };
            request.listener(listener).into(imageView);
        }
    }

    @Override
    public void release() {
        released = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.special_clean_home_external_item;
    }

    @Override
    public boolean equals(Object o) {
        // Identity equality: two items are equal only if they are the same object.
        return this == o;
    }

    @Override
    public int hashCode() {
        // Combines context, type, title, totalSize, items and handler with multiplier 31.
        int result = (context.hashCode() * 31 + type) * 31;
        result = StringBuilders.hashCombine(title, result, 31);
        result = (Long.hashCode(totalSize) + result) * 31;
        result = (items.hashCode() + result) * 31;
        return handler.hashCode() + result;
    }

    /**
     * Looks up the row's child views once per inflated special_clean_home_external_item layout.
     */
    public final class ViewHolder extends BaseViewHolder {
        public final AppCompatImageView iconView;
        public final TextView titleView;
        public final TextView sizeView;
        public final ProgressBar progressBar;
        public final View rightIcon;
        public final View bottomLine;
        public final ViewGroup imageContainer;
        public final AppCompatImageView previewImage1;
        public final AppCompatImageView previewImage2;
        public final AppCompatImageView previewImage3;
        public final AppCompatImageView previewImage4;

        public ViewHolder(View itemView, ItemAdapter<?> adapter) {
            super(itemView, adapter, false);
            this.iconView = itemView.findViewById(R.id.icon_image_view);
            this.titleView = itemView.findViewById(R.id.title_label);
            this.sizeView = itemView.findViewById(R.id.size_label);
            this.progressBar = itemView.findViewById(R.id.scan_progress_bar);
            this.rightIcon = itemView.findViewById(R.id.right_icon);
            this.bottomLine = itemView.findViewById(R.id.bottom_line_view);
            this.imageContainer = itemView.findViewById(R.id.image_view_container);
            this.previewImage1 = itemView.findViewById(R.id.preview_image_view_1);
            this.previewImage2 = itemView.findViewById(R.id.preview_image_view_2);
            this.previewImage3 = itemView.findViewById(R.id.preview_image_view_3);
            this.previewImage4 = itemView.findViewById(R.id.preview_image_view_4);
        }
    }
}
