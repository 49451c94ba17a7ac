/*
 * Defines a recycler row that shows a title beside a progress bar and, once the item is marked
 * complete, cross-fades the bar out and an image in. Nothing here changes the complete and
 * highlighted flags. Each bind reads them, so a change appears once the row is bound again. The
 * nested holder looks up the three views once for each inflated layout.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class ProgressItem extends AbstractRecyclerItem {
    public boolean complete;
    public boolean highlighted;
    public final String title;

    public static final class ViewHolder extends BaseViewHolder {
        public final TextView titleLabel;
        public final ProgressBar progressBar;
        public final AppCompatImageView rightImage;

        public ViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View findViewById = view.findViewById(R.id.title_label);
            Preconditions.requireNotNullMessage(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            titleLabel = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.wm);
            Preconditions.requireNotNullMessage(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            progressBar = (ProgressBar) findViewById2;
            View rightImageView = view.findViewById(R.id.right_image_view);
            Preconditions.requireNotNullMessage(rightImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            rightImage = (AppCompatImageView) rightImageView;
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        Preconditions.requireNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ViewHolder(view, adapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Preconditions.requireNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewHolder.titleLabel.setText(this.title);
        // Binding an incomplete item resets the bar to opaque and hides the image, which also
        // restores a recycled holder left in the completed state.
        if (!complete) {
            viewHolder.progressBar.setAlpha(1.0f);
            viewHolder.rightImage.setVisibility(View.INVISIBLE);
        } else if (viewHolder.rightImage.getVisibility() != 0) {
            viewHolder.rightImage.setVisibility(View.VISIBLE);
            viewHolder.rightImage.setAlpha(0.0f);
            viewHolder.progressBar.animate().setDuration(100).alpha(0.0f).start();
            viewHolder.rightImage.animate().setDuration(100).alpha(1.0f).setStartDelay(50).start();
        }
        // Highlighted titles animate to 0.54 alpha and others to 0.3, over 150 ms on every bind.
        viewHolder.titleLabel.animate().alpha(highlighted ? 0.54f : 0.3f).setDuration(150).start();
    }

    public ProgressItem(Context context, String title) {
        super();
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title = title;
    }

    @Override
    public boolean equals(Object other) {
        // Equality is by identity while the hash uses the title, which stays consistent because an
        // object always has its own title.
        return this == other;
    }

    @Override
    public int hashCode() {
        return this.title.hashCode();
    }

    @Override
    public int getLayoutId() {
        return R.layout.acc_acquire_progress_item;
    }
}
