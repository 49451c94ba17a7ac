package nc.renaelcrepus.appcache;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The photo preview grid: a list of time groups (PreviewHeaderAdapter headers) whose photo tiles show under them,
 * and the size of the photos picked in all of them.
 */
public final class PhotoRecyclerView<T extends PreviewFileInfo> extends RecyclerView {
    public final ArrayList<PreviewHeaderAdapter<ImagePreviewItem<T>>> headers = new ArrayList<>();
    public ItemAdapter<PreviewHeaderAdapter<ImagePreviewItem<T>>> adapter;

    /** The mask's bits 2 and 4 leave attrs and defStyle at their defaults (none, 0). */
    public PhotoRecyclerView(Context context, AttributeSet attrs, int defStyle, int mask) {
        super(context, (mask & 2) != 0 ? null : attrs, (mask & 4) != 0 ? 0 : defStyle);
    }

    public final long getSelectedSize() {
        long size = 0L;
        for (PreviewHeaderAdapter<ImagePreviewItem<T>> header : headers) {
            size += header.getTotalSelectedSize();
        }
        return size;
    }
}
