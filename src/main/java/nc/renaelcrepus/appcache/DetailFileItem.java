/*
 * Shows one file of a file list as a row. The icon comes from the text after the last dot of the
 * file's name, the title is that name, and the subtitle is the formatted file size. A tap on the
 * checkbox flips selectionMode between 0 (checked) and 1 and tells the listener that onBind handed
 * in.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.FileTypeInfo;

import java.io.File;
import java.util.List;

/**
 * A file of the space clean's file list (audio, documents, seldom used files): its icon by extension, name and
 * size, checked for deletion or not. selectionMode 0: checked.
 */
public final class DetailFileItem extends FileTypeItem {
    public ContentUpdateListener listener;

    public DetailFileItem(Context context, FileTypeInfo fileTypeInfo) {
        super(context, fileTypeInfo);
    }

    @Override
    public FileTypeItem.FileTypeViewHolder createViewHolder(View view, ItemAdapter<?> adapter) {
        return new FileViewHolder(view, adapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter<?> adapter, FileTypeItem.FileTypeViewHolder viewHolder, int position, List<Object> payloads) {
        FileViewHolder holder = (FileViewHolder) viewHolder;
        // Only the last path segment of typeName is shown: "/sdcard/Music/song.mp3" gives the
        // title "song.mp3", and "mp3" is used for the icon lookup.
        String name = new File(fileTypeInfo.typeName).getName();
        holder.iconView.setImageResource(FileIconResolver.getFileIconRes(StringUtils.substringAfterLast(name, ".", "", 0)));
        holder.titleView.setText(name);
        holder.subtitleView.setText(FileSizeFormatter.INSTANCE.format(fileTypeInfo.fileSize, true));
        // The box is set from the stored selectionMode on every bind, so a recycled row shows this
        // item's state rather than the previous item's.
        holder.threeStateView.setState(selectionMode);
        holder.checkboxContainer.setOnClickListener(v -> {
            // Any value other than 0 becomes 0 here, so after one tap the field holds only 0 or 1.
            selectionMode = selectionMode == 0 ? 1 : 0;
            holder.threeStateView.setState(selectionMode);
            // listener stays null until onBind runs, so taps before that update only the row.
            if (listener != null) {
                listener.onContentUpdated();
            }
        });
    }

    @Override
    public void onBind(ContentUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        // Uses the same coding as the tap (checked is 0, unchecked is 1), but the view is not
        // redrawn here, so the change shows on the next bind.
        selectionMode = checked ? 0 : 1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.special_clean_file_detail_item;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity equality, matched by hashCode below, keeps two items for the same file distinct
        // in the adapter.
        return this == obj;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    public static final class FileViewHolder extends FileTypeItem.FileTypeViewHolder {
        public final AppCompatImageView iconView;
        public final TextView titleView;
        public final TextView subtitleView;
        public final ThreeStateView threeStateView;
        public final ViewGroup checkboxContainer;

        public FileViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter);
            iconView = view.findViewById(R.id.icon_image_view);
            titleView = view.findViewById(R.id.title_label);
            subtitleView = view.findViewById(R.id.subtitle_label);
            threeStateView = view.findViewById(R.id.three_state_view);
            checkboxContainer = view.findViewById(R.id.checkbox_container);
        }
    }
}
