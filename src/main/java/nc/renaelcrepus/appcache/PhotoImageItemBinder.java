/*
 * Binds one TrackInfo entry to a recycler row. getLayoutId names the row layout, createViewHolder
 * wraps a row view in a PhotoImageViewHolder that holds its image and label views, and
 * bindViewHolder fills those views. It loads the picture at imageInfo.path with Glide and shows
 * imageInfo.type as text.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

/**
 * A item binder for a image entry.
 *
 * @see AbstractRecyclerItem
 * @see ItemAdapter
 */
public final class PhotoImageItemBinder extends AbstractRecyclerItem {

    /**
     * Used by Glide as the context for the image request in bindViewHolder.
     */
    @NonNull
    public final Context context;

    @NonNull
    public final TrackInfo imageInfo;

    /**
     * Constructs a image item binder.
     *
     * @param context The context of the application.
     * @param imageInfo A thumbnail information of a photo.
     */
    public PhotoImageItemBinder(@NonNull Context context, @NonNull TrackInfo imageInfo) {
        super();
        this.context = context;
        this.imageInfo = imageInfo;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getLayoutId() {
        return R.layout.photo_manager_image_item;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull View view, @NonNull ItemAdapter adapter) {
        return new PhotoImageViewHolder(view, adapter);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void bindViewHolder(@NonNull ItemAdapter adapter, final RecyclerView.ViewHolder holder1, int position,
                               @NonNull List payloads) {
        // The cast holds only for holders made by createViewHolder; any other holder type throws
        // ClassCastException here.
        PhotoImageViewHolder holder = (PhotoImageViewHolder) holder1;
        // centerCrop scales the image to fill the view and trims whatever overflows.
        Glide.with(context)
                .load(imageInfo.path)
                .centerCrop()
                .into(holder.imageView);
        // Shows the type as its string form, so a value of 2 is displayed as "2".
        holder.descLabel.setText(String.valueOf(imageInfo.type));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object obj) {
        // Equality is by identity, so two binders for the same imageInfo are still unequal.
        return this == obj;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Every instance shares one hash code, which stays consistent with identity equality.
        return PhotoImageItemBinder.class.hashCode();
    }

    /**
     * A view holder with some components for a image entry display.
     *
     * @see BaseViewHolder
     */

    public static final class PhotoImageViewHolder extends BaseViewHolder {

        public final AppCompatImageView imageView;
        public final TextView descLabel;

        public PhotoImageViewHolder(@NonNull View view, @NonNull ItemAdapter<?> adapter) {
            super(view, adapter, false);
            // Both child views are looked up once here, and the casts fail if the layout ids name
            // other view types.
            View view1 = view.findViewById(R.id.image_view);
            imageView = (AppCompatImageView)view1;

            view1 = view.findViewById(R.id.desc_label);
            descLabel = (TextView)view1;
        }
    }
}
