/*
 * A recycler row for one storage category: it gathers file-type results through addFile, keeps
 * their summed size in totalSize, and binds icon, title, formatted size and description into the
 * row's view holder. Tapping the row opens the detail screen for the first gathered type. The
 * loading flag swaps the preview area for a progress bar. Changes to files, totalSize or loading
 * show only when the row is bound again, since bindViewHolder is where they are read.
 */
package nc.renaelcrepus.appcache;

import androidx.core.content.ContextCompat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;

public final class SpaceCategoryItem extends AbstractRecyclerItem {

    public final Context context;

    public final String title;

    public final int iconRes;

    public final String description;

    /**
     * Gathered file types, at most one per typeName while entries go through addFile; addFile and
     * clearFiles keep totalSize equal to the sum of their fileSize values.
     */
    public final List<com.oh.clean.data.FileTypeInfo> files;
    public long totalSize;

    /**
     * Preview data loading as a flag.
     */
    public boolean loading = false;

    public SpaceCategoryItem(Context context, String title, int iconRes, String description) {
        super();

        this.context = context;
        this.title = title;
        this.iconRes = iconRes;
        this.description = description;
        files = new ArrayList<>();
    }

    /**
     * A type whose typeName is already held is ignored, so its size is never counted twice;
     * TextUtils.equals treats two null names as equal. Example: adding A (100 bytes), then B (50),
     * then A again leaves two entries and totalSize 150.
     */
    public final void addFile(com.oh.clean.data.FileTypeInfo type) {
        for (com.oh.clean.data.FileTypeInfo file : files) {
            if (TextUtils.equals(file.typeName, type.typeName)) {
                return;
            }
        }

        files.add(type);
        totalSize += type.fileSize;
    }

    /**
     * Empties the category so a new scan can refill it; a row bound afterwards shows zero size in
     * the muted color.
     */
    public final void clearFiles() {
        files.clear();
        totalSize = 0;
    }

    @Override
    public boolean equals(Object other) {
        // Rows compare by identity, so two items with equal fields are still different rows.
        return this == other;
    }

    @Override
    public int hashCode() {
        int result = context.hashCode();
        result = 31 * result + title.hashCode();
        result = 31 * result + Long.hashCode(totalSize);
        result = 31 * result + files.hashCode();
        return result;
    }

    @Override
    public int getLayoutId() {
        return R.layout.space_clean_home_text_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new FileTypeViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        FileTypeViewHolder viewHolder = (FileTypeViewHolder) holder;

        viewHolder.iconView.setImageResource(iconRes);
        viewHolder.titleView.setText(title);
        viewHolder.sizeView.setText(FileSizeFormatter.INSTANCE.format(totalSize, true));
        viewHolder.descriptionView.setText(description);
        // A zero total is drawn in the muted color, anything above zero in the positive size
        // color.
        viewHolder.sizeView.setTextColor(ContextCompat.getColor(context, totalSize == 0 ? R.color.black_36_transparent : R.color.space_size_label_positive));
        viewHolder.itemView.setOnClickListener(v -> openDetail(this, v));

        // INVISIBLE rather than GONE keeps the preview's space in the layout while the spinner
        // shows, so the row keeps its height.
        if (loading) {
            viewHolder.previewContainer.setVisibility(View.INVISIBLE);
            viewHolder.progressBar.setVisibility(View.VISIBLE);
        } else {
            viewHolder.previewContainer.setVisibility(View.VISIBLE);
            viewHolder.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * A tap on a category with no gathered types does nothing; otherwise only the first entry's
     * type is put into the intent.
     */
    public static final void openDetail(SpaceCategoryItem item, View ignored) {
        if (item.files.isEmpty()) {
            return;
        }

        Intent detailIntent = new Intent(item.context, com.oh.app.modules.spaceclean.SpaceDetailActivity.class);
        detailIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), item.files.get(0).type);
        // CLEAR_TOP with SINGLE_TOP reuses a detail activity already at the top of the stack
        // instead of stacking another.
        detailIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
        if (!(item.context instanceof Activity)) {
            detailIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        item.context.startActivity(detailIntent);
    }

    /**
     * Looks up the row's views once in the constructor so each bind only sets their content.
     */
    public static final class FileTypeViewHolder extends BaseViewHolder {

        public final TextView titleView;

        public final AppCompatImageView iconView;

        public final TextView sizeView;

        public final TextView descriptionView;

        public final View previewContainer;

        public final ProgressBar progressBar;

        public FileTypeViewHolder(View itemView, ItemAdapter<?> adapter) {
            super(itemView, adapter, false);

            titleView = itemView.findViewById(R.id.title_label);
            iconView = itemView.findViewById(R.id.icon_image_view);
            sizeView = itemView.findViewById(R.id.size_label);
            descriptionView = itemView.findViewById(R.id.desc_label);
            previewContainer = itemView.findViewById(R.id.preview_image_container);
            progressBar = itemView.findViewById(com.fig.clean.iandroidh.scts.b.R.id.wm);
        }

    }

}
