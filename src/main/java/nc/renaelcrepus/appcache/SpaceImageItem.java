/*
 * Builds one row of a RecyclerView list that gathers image files under a title, shows their total
 * size and previews up to four of them. `addFile` fills the list without duplicate names, keeps it
 * ordered by size and adds to `totalSize`. `onBindViewHolder` writes the text and then shows
 * either a progress bar while `loading` or a chain of preview loads. In that chain, `loadPreview`
 * starts one Glide request, and its listener posts the next step through `handler`. A click opens
 * the detail screen for the first file's type.
 */
package nc.renaelcrepus.appcache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.modules.spaceclean.SpaceDetailActivity;
import com.oh.clean.data.FileTypeInfo;

import java.util.ArrayList;
import java.util.List;

public final class SpaceImageItem extends AbstractRecyclerItem {
    public final Context context;
    public final String title;
    public final int iconRes;
    public final String description;
    /**
     * While true, binding shows the progress bar in place of the previews and hides the
     * description.
     */
    public boolean loading;

    /**
     * Kept in descending `fileSize` order with unique `typeName` values by `addFile`; `typeName`
     * is the Glide load model, so index 0 is the largest file and the first one previewed.
     */
    public final List<FileTypeInfo> files;
    /**
     * Sum of `fileSize` over every accepted file; zero selects the grey size colour and shows the
     * description.
     */
    public long totalSize;

    public final Handler handler;
    /**
     * Read at the start of each `loadPreview`, so setting it stops the preview chain at its next
     * step; this class never resets it.
     */
    public boolean cancelled;

    public SpaceImageItem(Context context, String title, int iconRes, String description) {
        super();
        this.context = context;
        this.title = title;
        this.iconRes = iconRes;
        this.description = description;
        files = new ArrayList<>();
        // A `Handler` made with no looper argument uses the creating thread's looper. Posting
        // through it makes each next load start after the current Glide callback has returned.
        handler = new Handler();
    }

    @Override
    public int hashCode() {
        // The result follows the current `totalSize` and `files`, so it changes after each
        // `addFile`.
        int result = context.hashCode();
        result = 31 * result + title.hashCode();
        result = 31 * result + ((Long) totalSize).hashCode();
        result = 31 * result + files.hashCode();
        result = 31 * result + handler.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object other) {
        // Two items are equal only when they are the same object.
        return this == other;
    }

    @Override
    public int getLayoutId() {
        return com.oh.app.R.layout.space_clean_home_image_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new ImageViewHolder(view, adapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        final ImageViewHolder holder = (ImageViewHolder) viewHolder;
        holder.iconView.setImageResource(iconRes);
        holder.titleView.setText(title);
        final String sizeString = FileSizeFormatter.INSTANCE.format(totalSize, true);
        holder.sizeView.setText(sizeString);
        // An empty category gets the grey colour; any positive size gets the highlight colour.
        if (totalSize == 0) {
            holder.sizeView.setTextColor(ContextCompat.getColor(context, com.oh.app.R.color.black_36_transparent));
        } else {
            holder.sizeView.setTextColor(ContextCompat.getColor(context, com.oh.app.R.color.space_size_label_positive));
        }
        holder.descView.setText(description);
        holder.itemView.setOnClickListener((view) -> openSpaceDetail(this, view));
        if (loading) {
            holder.previewContainer.setVisibility(View.INVISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.descView.setVisibility(View.GONE);
        } else {
            holder.previewContainer.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
        // The description is only switched back on here when the size is zero; otherwise it keeps
        // the visibility the row already had.
        if (totalSize == 0) {
                holder.descView.setVisibility(View.VISIBLE);
            }
            // a reused row drops the previous item's pictures from the slots this item may not reach
            Glide.with(context).clear(holder.previewView2);
            Glide.with(context).clear(holder.previewView3);
            Glide.with(context).clear(holder.previewView4);
            // Starts the chain with the largest file in the first slot; the listeners in
            // `loadPreview` carry it on.
            loadPreview(0, holder.previewView1, holder);
        }
    }

    public final void loadPreview(int index, AppCompatImageView view, ImageViewHolder holder) {
        if (cancelled) {
            return;
        }

        // The chain ends when no slot is left (`view` is null after slot 4) or no file is left.
        // Example with three files where file 1 fails: slot 1 shows file 0, slot 2 fails on file 1
        // and then shows file 2, and slot 3 gets index 3, which is not below 3, so loading stops.
        if (view != null && index < files.size()) {
            RequestBuilder request = Glide
                    .with(context)
                    .load(files.get(index).typeName);
            RequestListener listener = new RequestListener() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    handler.post(() -> loadNextOnFail(SpaceImageItem.this, index, view, holder));
                    // Returning false lets Glide go on with its usual handling of the target.
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    handler.post(() -> loadNextOnSuccess(view, holder, SpaceImageItem.this, index));
                    return false;
                }
            };
            // Replace any earlier listeners with this one
            request.listener(listener).into(view);
        }
    }

    public final void addFile(final FileTypeInfo file) {
        // A file whose `typeName` is already present is ignored, and `totalSize` does not change.
        for (FileTypeInfo item : files) {
            if (TextUtils.equals(item.typeName, file.typeName)) {
                return;
            }
        }
        // Keep the list ordered by size, largest first
        boolean isInserted = false;
        // The file goes before the first strictly smaller one, so equal sizes stay in arrival
        // order. With sizes [500, 200, 200], adding 300 lands at index 1 and adding 200 is
        // appended at the end.
        for (int index = 0, count = files.size(); index < count; ++index) {
            if (file.fileSize > files.get(index).fileSize) {
                files.add(index, file);
                isInserted = true;
                break;
            }
        }

        if (!isInserted) {
            files.add(file);
        }

        totalSize += file.fileSize;
    }

    public static final class ImageViewHolder extends BaseViewHolder {
        public final AppCompatImageView iconView;
        public final TextView titleView;
        public final TextView sizeView;
        public final TextView descView;
        public final AppCompatImageView previewView1;
        public final AppCompatImageView previewView2;
        public final AppCompatImageView previewView3;
        public final AppCompatImageView previewView4;
        public final View previewContainer;
        public final ProgressBar progressBar;

        public ImageViewHolder(View itemView, ItemAdapter<?> adapter) {
            super(itemView, adapter, false);
            // Looks up every child view once, so binding does not search the layout again.
            iconView = itemView.findViewById(com.oh.app.R.id.icon_image_view);
            titleView = itemView.findViewById(com.oh.app.R.id.title_label);
            sizeView = itemView.findViewById(com.oh.app.R.id.size_label);
            descView = itemView.findViewById(com.oh.app.R.id.desc_label);
            previewView1 = itemView.findViewById(com.oh.app.R.id.preview_image_view_1);
            previewView2 = itemView.findViewById(com.oh.app.R.id.preview_image_view_2);
            previewView3 = itemView.findViewById(com.oh.app.R.id.preview_image_view_3);
            previewView4 = itemView.findViewById(com.oh.app.R.id.preview_image_view_4);
            previewContainer = itemView.findViewById(com.oh.app.R.id.preview_image_container);
            progressBar = itemView.findViewById(com.fig.clean.iandroidh.scts.b.R.id.wm);
        }
    }

    // After a successful load, continue with the next file in the next preview slot
    private static void loadNextOnSuccess(AppCompatImageView view, ImageViewHolder holder, SpaceImageItem item, int index) {
        // Slots advance 1→2→3→4; after slot 4 the null view ends the chain inside `loadPreview`.
        final AppCompatImageView nextView;
        if (view == holder.previewView1) {
            nextView = holder.previewView2;
        } else if (view == holder.previewView2) {
            nextView = holder.previewView3;
        } else if (view == holder.previewView3) {
            nextView = holder.previewView4;
        } else {
            nextView = null;
        }

        item.loadPreview(index + 1, nextView, holder);
    }

    // After a failed load, try the next file in the same preview slot
    private static void loadNextOnFail(SpaceImageItem item, int index, AppCompatImageView view, ImageViewHolder holder) {
        // The slot stays empty of this file, so the next file gets the same slot; a run of
        // failures can use up the list without filling later slots.
        item.loadPreview(index + 1, view, holder);
    }

    public static final void openSpaceDetail(SpaceImageItem item, View view) {
        // With no files, a click does nothing.
        if (!item.files.isEmpty()) {
            Intent intent = new Intent(item.context, SpaceDetailActivity.class);
            // Passes the type of the largest file, since the list is sorted largest first.
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), item.files.get(0).type);
            // `CLEAR_TOP` with `SINGLE_TOP` reuses an existing detail screen in the task instead
            // of stacking another.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Android requires `NEW_TASK` when an activity is started from a non-Activity context.
            if (!(item.context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            item.context.startActivity(intent);
        }
    }
}
