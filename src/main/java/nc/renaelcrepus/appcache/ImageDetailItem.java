/*
 * Shows one image file as a square grid cell with a thumbnail, its size and a selection checkbox,
 * and opens the file in another app when the thumbnail is tapped. createViewHolder sizes each cell
 * and builds an ImageViewHolder, and onBindViewHolder fills it and wires the two click handlers.
 * Selection is kept in the inherited selectionMode: the checkbox toggle and onCheckedChanged write
 * it, and each bind reads it back. The listener given to onBind is told after each toggle. The
 * file path comes from fileTypeInfo.typeName.
 */
package nc.renaelcrepus.appcache;

import android.webkit.MimeTypeMap;

import com.bumptech.glide.Glide;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.FileTypeInfo;
import com.oh.device.support.AppFileProvider;

import java.io.File;
import java.util.List;

public final class ImageDetailItem extends FileTypeItem {
    public ContentUpdateListener listener;

    public ImageDetailItem(Context context, FileTypeInfo fileTypeInfo) {
        super(context, fileTypeInfo);
    }

    @Override
    public FileTypeItem.FileTypeViewHolder createViewHolder(View view, ItemAdapter adapter) {
        // Fits three square cells across the screen width. A 1080-pixel-wide screen gives cells of
        // 360 by 360.
        int width = (int) (DisplayUtils.getScreenWidth() / 3.0f);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, width));
        return new ImageViewHolder(view, adapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter<?> adapter, FileTypeItem.FileTypeViewHolder viewHolder, int position, List<Object> list) {
        FileTypeItem.FileTypeViewHolder fileTypeViewHolder = (FileTypeItem.FileTypeViewHolder) viewHolder;
        // Holders of any other type are left untouched.
        if (fileTypeViewHolder instanceof ImageViewHolder) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) fileTypeViewHolder;
            imageViewHolder.sizeLabel.setText(FileSizeFormatter.INSTANCE.format(fileTypeInfo.fileSize, true));
            // The path string is passed to Glide as the image source.
            Glide.with(context)
                    .load(fileTypeInfo.typeName)
                    .into(imageViewHolder.imageView);
            imageViewHolder.imageView.setOnClickListener(v -> shareFile(this, v));
            // Restores the stored selection state, because RecyclerView reuses holders for other
            // items.
            imageViewHolder.threeStateView.setState(selectionMode);
            imageViewHolder.checkboxContainer.setOnClickListener(v -> toggleSelected(this, fileTypeViewHolder, v));
        }
    }

    @Override
    public void onBind(ContentUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(boolean isChecked) {
        // Checked maps to state 0, and unchecked maps to state 1.
        selectionMode = !isChecked ? 1 : 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.space_clean_detail_image_item;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is by identity only, so two items for the same file never compare equal.
        return this == obj;
    }

    @Override
    public int hashCode() {
        // Mixes context, listener and selectionMode, so the hash value changes whenever the
        // selection state changes.
        return ((context.hashCode() * 31 + (listener == null ? 0 : listener.hashCode())) * 31) + selectionMode;
    }

    public static final void shareFile(ImageDetailItem imageDetailItem, View view) {
        Uri uri;
        String type;
        try {
            // The intent action comes from StringDecoder, and so do the extension separator and
            // the fallback extension used below.
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            File file = new File(imageDetailItem.fileTypeInfo.typeName);
            // API 24 and later get a content URI from AppFileProvider. Older releases use a plain
            // file URI.
            if (Build.VERSION.SDK_INT >= 24) {
                uri = AppFileProvider.getUriForFile(file);
            } else {
                uri = Uri.fromFile(file);
            }
            int lastIndexOf = StringUtils.lastIndexOf(imageDetailItem.fileTypeInfo.typeName, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, false, 6);
            // With no separator found, the type stays null and the fallback below applies.
            if (lastIndexOf != -1) {
                String substring = imageDetailItem.fileTypeInfo.typeName.substring(lastIndexOf + 1);
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(substring);
            } else {
                type = null;
            }
            if (TextUtils.isEmpty(type)) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            intent.setDataAndType(uri, type);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Flag value 1 is Intent.FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app
            // read the content URI.
            intent.addFlags(1);
            imageDetailItem.context.startActivity(intent);
        } catch (Exception e) {
            Context context = imageDetailItem.context;
            Toast.makeText(context, context.getString(R.string.wx_clean_detail_share_file_error), Toast.LENGTH_LONG).show();
        }
        // Only the file types 1 and 2 are reported
        int fileType = imageDetailItem.fileTypeInfo.type;
        if (fileType != 1 && fileType != 2) {
            return;
        }
        // Each of the two types logs its own decoded string.
        TaskExecutor.log(fileType == 1 ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void toggleSelected(ImageDetailItem imageDetailItem, FileTypeItem.FileTypeViewHolder fileTypeViewHolder, View view) {
        int i = 1;
        ThreeStateView threeStateView = ((ImageViewHolder) fileTypeViewHolder).threeStateView;
        // A nonzero state flips to 0, and state 0 flips to 1.
        if (threeStateView.getState() != 0) {
            i = 0;
        }
        // The state is stored on the item as well as on the view, so rebinding shows the same
        // state.
        imageDetailItem.selectionMode = i;
        threeStateView.setState(i);
        ContentUpdateListener listener = imageDetailItem.listener;
        // The listener is null until onBind has been called.
        if (listener != null) {
            listener.onContentUpdated();
        }
    }

    /**
     * 图片
     */
    public final class ImageViewHolder extends FileTypeItem.FileTypeViewHolder {
        public final AppCompatImageView imageView;
        public final TextView sizeLabel;
        public final ThreeStateView threeStateView;
        public final ViewGroup checkboxContainer;

        /**
         * Looks up the four child views once per holder. The layout must contain all four ids.
         */
        public ImageViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter);
            imageView = view.findViewById(R.id.image_view);
            sizeLabel = view.findViewById(R.id.size_label);
            threeStateView = view.findViewById(R.id.three_state_view);
            checkboxContainer = view.findViewById(R.id.checkbox_container);
        }
    }
}
