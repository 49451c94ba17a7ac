/*
 * A recycle-bin photo as a selectable grid cell. It makes a square tile a third of the screen
 * wide. It binds the formatted size, the picture that Glide loads from the entry's path, and a
 * checkbox tied to the inherited selected flag. Ticking the box updates selected, refreshes the
 * whole adapter and then runs the callback.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.oh.app.R;

import java.util.List;

/**
 * A photo kept in the recycle bin: its tile shows the picture and its size, with a box that picks it for restoring
 * or removing.
 */
public final class RecycleBinItem extends SelectableItem {
    public final Context context;
    public final RecycleBinEntry entry;
    public final Supplier<Unit> callback;

    public RecycleBinItem(Context context, RecycleBinEntry entry, Supplier<Unit> callback) {
        super(entry);
        this.context = context;
        this.entry = entry;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        // Three tiles fit per row: a 1080-pixel screen gives 360-pixel squares.
        int tileSize = (int) (DisplayUtils.getScreenWidth() / 3.0f);
        view.setLayoutParams(new ViewGroup.LayoutParams(tileSize, tileSize));
        return new ImagePreviewItem.ImageViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ImagePreviewItem.ImageViewHolder viewHolder = (ImagePreviewItem.ImageViewHolder) holder;
        viewHolder.sizeLabel.setText(FileSizeFormatter.INSTANCE.format(size, true));
        Glide.with(viewHolder.imageView).load(entry.getPath()).into(viewHolder.imageView);
        viewHolder.checkbox.setChecked(selected);
        viewHolder.checkbox.setOnClickListener(view -> {
            // Reads the box's own state after the click instead of toggling selected, so the flag
            // follows what the box shows.
            selected = viewHolder.checkbox.checked;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            // Runs after the refresh, and runs even when adapter is null.
            callback.get();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_image_preview;
    }

    @Override
    public boolean equals(Object obj) {
        // Uses identity equality, so two items built for the same entry stay distinct; hashCode
        // below agrees with it.
        return this == obj;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }
}
