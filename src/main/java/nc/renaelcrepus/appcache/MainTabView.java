/*
 * A tab view that inflates its layout into itself and exposes the title label, icon container and
 * icon. setTitle and setTabIconRes update the label text and icon image. setUserSelected swaps the
 * title color between the selected and unselected color resources.
 */
package nc.renaelcrepus.appcache;

import androidx.core.content.ContextCompat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.R;

import java.util.LinkedHashMap;

public final class MainTabView extends RelativeLayout {
    public final TextView titleLabel;
    public final ViewGroup iconContainer;
    public ImageView tabIcon;

    /**
     * The attrs argument is not forwarded: the superclass receives null, so XML attributes on this
     * tag are not read here.
     */
    public MainTabView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defaultsMask) {
        // Bit 0x4 of the mask means the default style attribute is used.
        super(context, null, ((defaultsMask & 0x4) != 0x0) ? 0 : defStyleAttr);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int attrsMask = defaultsMask & 0x2;
        new LinkedHashMap<>();
        // With this as root and attachToRoot true, the layout's contents become children of this
        // view and the call returns this view. The findViewById calls below therefore search
        // inside it.
        View view = LayoutInflater.from(context).inflate(R.layout.main_tab_layout, this, true);
        View titleView = view.findViewById(R.id.title_label);
        Preconditions.checkNotNullExpressionValue(titleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.titleLabel = (TextView) titleView;
        View containerView = view.findViewById(R.id.icon_container_view);
        Preconditions.checkNotNullExpressionValue(containerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.iconContainer = (ViewGroup) containerView;
        View iconView = view.findViewById(R.id.tabIconView);
        Preconditions.checkNotNullExpressionValue(iconView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Unlike the other two views, tabIcon is not final, so it can be reassigned after
        // construction.
        this.tabIcon = (ImageView) iconView;
    }

    public final void setTabIconRes(final int resid) {
        // resid must name a drawable resource; the icon view loads it directly.
        this.tabIcon.setImageResource(resid);
    }

    public final void setTitle(final String title) {
        Preconditions.checkNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.titleLabel.setText((CharSequence)title);
    }

    public final void setUserSelected(final boolean userSelected) {
        TextView textView;
        Context context;
        int n;
        if (userSelected) {
            textView = this.titleLabel;
            context = this.getContext();
            n = R.color.main_tab_title_selected;
        }
        else {
            textView = this.titleLabel;
            context = this.getContext();
            n = R.color.main_tab_title_unselected;
        }
        textView.setTextColor(ContextCompat.getColor(context, n));
        // Alpha is reset to fully opaque in both states, so only the text color marks the
        // selection.
        this.titleLabel.setAlpha(1.0f);
    }
}
