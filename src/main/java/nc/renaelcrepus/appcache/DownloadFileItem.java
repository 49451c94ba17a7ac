/*
 * Shows one downloaded file as a row. The icon comes from the text after the last dot of its name,
 * with the name and the formatted size beside it. The selected flag inherited from SelectableItem
 * sets the box: 0 when selected, 1 when not. A tap on the checkbox flips that flag, redraws the
 * box and passes this item to onChanged, so the list hears of each change.
 */
package nc.renaelcrepus.appcache;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.List;

/**
 * A file of the download cleaner's lists: its icon by extension, name and size, with a box that picks it for
 * deletion. The list hears each change of the pick.
 */
public final class DownloadFileItem extends SelectableItem {
    public final MediaFile media;
    public final ValueTransform<DownloadFileItem, Unit> onChanged;

    /**
     * media is handed to the superclass and also kept here, because binding reads its name.
     */
    public DownloadFileItem(MediaFile media, ValueTransform<DownloadFileItem, Unit> onChanged) {
        super(media);
        this.media = media;
        this.onChanged = onChanged;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new FileViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        FileViewHolder viewHolder = (FileViewHolder) holder;
        viewHolder.iconView.setImageResource(
                FileIconResolver.getFileIconRes(StringUtils.substringAfterLast(media.name, ".", "", 0)));
        viewHolder.titleView.setText(media.name);
        // The size shown is the inherited size field, not a value read from media here.
        viewHolder.subtitleView.setText(FileSizeFormatter.INSTANCE.format(size, true));
        // The box state is reset from selected on every bind, so a recycled row shows this item's
        // pick and not an earlier one.
        viewHolder.stateView.setState(selected ? 0 : 1);
        viewHolder.checkboxContainer.setOnClickListener(view -> {
            selected = !selected;
            viewHolder.stateView.setState(selected ? 0 : 1);
            // onChanged runs after the flag and the box are updated, so it sees the new value;
            // whatever it returns is ignored.
            onChanged.transform(this);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.special_clean_file_detail_item;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity equality, matched by hashCode below, keeps two rows for files with equal data
        // distinct.
        return this == obj;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    public static final class FileViewHolder extends BaseViewHolder {
        public final AppCompatImageView iconView;
        public final TextView titleView;
        public final TextView subtitleView;
        public final ThreeStateView stateView;
        public final ViewGroup checkboxContainer;

        public FileViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            iconView = view.findViewById(R.id.icon_image_view);
            titleView = view.findViewById(R.id.title_label);
            subtitleView = view.findViewById(R.id.subtitle_label);
            stateView = view.findViewById(R.id.three_state_view);
            checkboxContainer = view.findViewById(R.id.checkbox_container);
        }
    }
}
