/*
 * Shows one album row and opens its photos. Binding loads the first item's path into the cover
 * with Glide, sets the title and the number of photos, and sets a tap that builds an intent for
 * ImagePreviewActivity carrying the title and, when it is not empty, the path.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.oh.app.R;
import com.oh.app.modules.photovideoclean.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * An album on the albums screen: its first photo, title and number of photos. A tap shows its photos on the preview
 * screen, which knows the album by its title, or a folder's album by the folder's path.
 */
public final class AlbumItem extends AbstractRecyclerItem {
    public final String title;
    public final String path;
    public final ArrayList<MediaItem> items;

    public AlbumItem(String title, String path, ArrayList<MediaItem> items) {
        // Title, path and items are checked here so that binding and opening can use them
        // directly.
        Preconditions.requireNotNullParameter(title, "title");
        Preconditions.requireNotNullParameter(path, "path");
        Preconditions.requireNotNullParameter(items, "items");
        this.title = title;
        this.path = path;
        // The list is kept as passed, so the count shown is its size at the time of binding.
        this.items = items;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_album;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new AlbumViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        AlbumViewHolder albumHolder = (AlbumViewHolder) holder;
        // Only a non-empty album has a cover to load; the first item's path is used, so items
        // [a.jpg, b.jpg] give a.jpg.
        if (!items.isEmpty()) {
            Glide.with(albumHolder.coverView).load(items.get(0).path).into(albumHolder.coverView);
        }
        albumHolder.titleView.setText(title);
        // The count is the list size as text, so three photos show "3".
        albumHolder.countView.setText(String.valueOf(items.size()));
        // The tap is set again on every bind so a recycled row opens the album now bound to it.
        albumHolder.itemView.setOnClickListener(this::open);
    }

    public final void open(View view) {
        Context context = view.getContext();
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        // the preview screen's extras, named by hidden strings as where the home screen opens it
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), title);
        // An album known only by its title sends no path extra, so the preview goes by the title
        // alone.
        if (!TextUtils.isEmpty(path)) {
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), path);
        }
        context.startActivity(intent);
    }

    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public int hashCode() {
        // Every album has the same hash; with identity equality, equal items still always have
        // equal hashes.
        return AlbumItem.class.hashCode();
    }

    public static final class AlbumViewHolder extends BaseViewHolder {
        public final AppCompatImageView coverView;
        public final TextView titleView;
        public final TextView countView;

        public AlbumViewHolder(View view, ItemAdapter adapter) {
            super(view, adapter, false);
            coverView = view.findViewById(R.id.albumCoverImageView);
            titleView = view.findViewById(R.id.albumTitleTextView);
            countView = view.findViewById(R.id.albumCountTextView);
        }
    }
}
