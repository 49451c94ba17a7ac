/*
 * A grid tile for a selectable preview file: it sizes each cell to a third of the screen width,
 * shows the file's image through Glide with a formatted label and a large checkbox, and reports
 * taps through two callbacks. Tapping the tile hands the wrapped file to removeCallback. Tapping
 * the checkbox copies its state into the inherited selected flag, refreshes the whole adapter and
 * then calls selectionCallback. ImageViewHolder resolves the three views once per holder, so
 * binding only sets data and listeners.
 */
package nc.renaelcrepus.appcache;

import com.bumptech.glide.Glide;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.CheckBoxLargeView;

import java.util.List;

public final class ImagePreviewItem<T extends PreviewFileInfo> extends SelectableItem {
    public final T item;
    public final Supplier<Unit> selectionCallback;
    public final ValueTransform<PreviewFileInfo, Unit> removeCallback;

    /**
     * All three arguments must be non-null. The wildcard transform is stored through an unchecked
     * cast, and it still accepts any PreviewFileInfo.
     */
    public ImagePreviewItem(T item, Supplier<Unit> selectionCallback, ValueTransform<? super PreviewFileInfo, Unit> removeCallback) {
        super(item);
        Preconditions.requireNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(selectionCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(removeCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.item = item;
        this.selectionCallback = selectionCallback;
        this.removeCallback = (ValueTransform<PreviewFileInfo, Unit>) removeCallback;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Screen width is cached on first use
        int imageSize = (int) (DisplayUtils.getScreenWidth() / 3.0f);
        view.setLayoutParams(new ViewGroup.LayoutParams(imageSize, imageSize));
        return new ImageViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ImageViewHolder viewHolder = (ImageViewHolder) holder;
        Preconditions.requireNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView textView = viewHolder.sizeLabel;
        FileSizeFormatter fileSizeFormatter = FileSizeFormatter.INSTANCE;
        textView.setText(fileSizeFormatter.format(item.getId(), true));
        Glide.with(viewHolder.imageView).load(item.getPath()).into(viewHolder.imageView);
        // Holders are recycled, so both listeners and the checked state are set again on every
        // bind to point at this item rather than the one bound before.
        viewHolder.itemView.setOnClickListener(view -> onItemClick(this, view));
        viewHolder.checkbox.setChecked(selected);
        viewHolder.checkbox.setOnClickListener(view -> onCheckChanged(this, viewHolder, adapter, view));
    }

    public static final void onItemClick(ImagePreviewItem item, View view) {
        Preconditions.requireNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item.removeCallback.transform(item.item);
    }

    /**
     * The item's flag is updated before the refresh and the callback, so both see the new
     * selection. A null adapter only skips the refresh.
     */
    public static final void onCheckChanged(ImagePreviewItem item, ImageViewHolder viewHolder, ItemAdapter adapter, View view) {
        Preconditions.requireNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CheckBoxLargeView checkbox = viewHolder.checkbox;
        item.selected = checkbox.checked;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        item.selectionCallback.get();
    }

    @Override
    public int getLayoutId() {
        // The holder expects this layout to contain the imageView, sizeLabel and checkbox ids.
        return R.layout.item_image_preview;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        // Identity equality: two items wrapping the same file count as different items, which
        // stays consistent with Object's hashCode.
        return this == obj;
    }

    /**
     * Each lookup fails through requireNotNullMessage if the inflated layout lacks that id. The
     * ids come from two different R classes.
     */
    public static final class ImageViewHolder extends BaseViewHolder {
        public final AppCompatImageView imageView;
        public final TextView sizeLabel;
        public final CheckBoxLargeView checkbox;

        public ImageViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View viewById = view.findViewById(com.oh.app.common.R.id.imageView);
            Preconditions.requireNotNullMessage(viewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.imageView = (AppCompatImageView) viewById;
            View viewById2 = view.findViewById(com.oh.app.common.R.id.sizeLabel);
            Preconditions.requireNotNullMessage(viewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeLabel = (TextView) viewById2;
            View viewById3 = view.findViewById(com.oh.clean.R.id.checkbox);
            Preconditions.requireNotNullMessage(viewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkbox = (CheckBoxLargeView) viewById3;
        }
    }
}
