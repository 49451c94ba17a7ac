/*
 * Caches the icon, title, subtitle, action button and check mark views of one list row so that
 * binding code can set them without repeated lookups. The constructor passes the row and its
 * adapter to BaseViewHolder with false. It then finds each child by id, null-checks it so a layout
 * missing that id fails at once, and casts it to the widget type the field needs.
 */
package nc.renaelcrepus.appcache;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.R;

public final class AppItemViewHolder extends BaseViewHolder {

    public final ImageView iconView;
    public final TextView titleView;
    public final TextView subTitleView;
    public final Button processButton;
    public final AppCompatImageView checkMarkView;

    public AppItemViewHolder(View view, ItemAdapter<?> itemAdapter) {
        // The super call must come first, so BaseViewHolder receives view and itemAdapter before
        // the null checks below run on them.
        super(view, itemAdapter, false);
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View findViewById = view.findViewById(R.id.iconImageView);
        Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The cast needs the iconImageView element in the layout to be an AppCompatImageView or a
        // subclass. A plain ImageView there throws ClassCastException, even though the field is
        // typed ImageView.
        this.iconView =(AppCompatImageView) findViewById;
        View findViewById2 = view.findViewById(R.id.title);
        Preconditions.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.titleView =(TextView) findViewById2;
        View findViewById3 = view.findViewById(R.id.subTitle);
        Preconditions.checkNotNullExpressionValue(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.subTitleView =(TextView) findViewById3;
        View findViewById4 = view.findViewById(R.id.processButton);
        Preconditions.checkNotNullExpressionValue(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.processButton =(Button) findViewById4;
        // The check mark is cast to AppCompatImageView too, so the layout must use that class for
        // it.
        View findViewById5 = view.findViewById(R.id.checkMarkImageView);
        Preconditions.checkNotNullExpressionValue(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.checkMarkView =(AppCompatImageView) findViewById5;
    }
}
