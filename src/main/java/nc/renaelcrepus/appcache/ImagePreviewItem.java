package nc.renaelcrepus.appcache;

import com.bumptech.glide.RequestBuilder;

import kotlin.jvm.functions.Function0;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.CheckBoxLargeView;

import java.util.List;

public final class ImagePreviewItem<T extends ItemInfo3> extends AbstractItem {
    public final T item;
    public final Function0<Unit> selectionCallback;
    public final ValueTransform<ItemInfo3, Unit> removeCallback;

    public ImagePreviewItem(T item, Function0<Unit> selectionCallback, ValueTransform<? super ItemInfo3, Unit> removeCallback) {
        Preconditions.requireNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(selectionCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(removeCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super(item);
        this.item = item;
        this.selectionCallback = selectionCallback;
        this.removeCallback = (ValueTransform<ItemInfo3, Unit>) removeCallback;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Screen width is cached on first use
        if (MediaProcessor.screenWidth == -1) {
            MediaProcessor.screenWidth = Resources.getSystem().getDisplayMetrics().widthPixels;
        }
        int imageSize = (int) (MediaProcessor.screenWidth / 3.0f);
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
        textView.setText(fileSizeFormatter.format(item.getDateAdded(), true));
        ((RequestBuilder) ImageLoader.load(viewHolder.imageView).path(item.getPath()).build()).into(viewHolder.imageView);
        viewHolder.itemView.setOnClickListener(view -> onItemClick(this, view));
        viewHolder.checkbox.setChecked(checked);
        viewHolder.checkbox.setOnClickListener(view -> onCheckChanged(this, viewHolder, adapter, view));
    }

    public static final void onItemClick(ImagePreviewItem item, View view) {
        Preconditions.requireNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item.removeCallback.transform(item.item);
    }

    public static final void onCheckChanged(ImagePreviewItem item, ImageViewHolder viewHolder, ItemAdapter adapter, View view) {
        Preconditions.requireNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CheckBoxLargeView checkbox = viewHolder.checkbox;
        item.checked = checkbox.checked;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        item.selectionCallback.get();
    }

    @Override
    public int getItemLayout() {
        return R.layout.item_image_preview;
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        return this == obj;
    }

    public static final class ImageViewHolder extends BaseViewHolder {
        public final AppCompatImageView imageView;
        public final TextView sizeLabel;
        public final CheckBoxLargeView checkbox;

        public ImageViewHolder(View view, ItemAdapter<?> adapter) {
            Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            super(view, adapter, false);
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
