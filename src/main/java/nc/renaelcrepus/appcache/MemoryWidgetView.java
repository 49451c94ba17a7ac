/*
 * ConstraintLayout that inflates a layout with a title label and a circle view, then shows one
 * percentage in both. The constructor attaches the inflated layout to itself, looks up both
 * children and fails through Preconditions if either is missing. setPercent passes the value to
 * the circle and formats it into the label. setCircleAlpha fades both views together. Each setter
 * checks the circle first and then the label, and throws through throwUninitializedProperty when
 * the field it is checking is null.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.modules.appwidget.view.MemCircleView;

import java.util.LinkedHashMap;

public final class MemoryWidgetView extends ConstraintLayout {

    public MemCircleView circleView;

    public TextView titleLabel;

    public MemoryWidgetView(Context context) {
        super(context);
        Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap<>();
        LayoutInflater from = LayoutInflater.from(context);
        // attachToRoot true adds the inflated views to this layout, so the lookups below search
        // inside it.
        View inflate = from.inflate(R.layout.app_widget_home_view_proxy, this, true);
        View findViewById = inflate.findViewById(R.id.title_label);
        Preconditions.requireNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.titleLabel = (TextView) findViewById;
        View findViewById2 = inflate.findViewById(R.id.circle_view);
        Preconditions.requireNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.circleView = (MemCircleView) findViewById2;
    }

    public final void setCircleAlpha(float f) {
        MemCircleView memCircleView = this.circleView;
        if (memCircleView != null) {
            memCircleView.setAlpha(f);
            TextView textView = this.titleLabel;
            if (textView != null) {
                textView.setAlpha(f);
                return;
            }
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // If throwUninitializedProperty ever returned, throw null would still stop the method
            // with a NullPointerException.
            throw null;
        }
        Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    public final void setPercent(int i) {
        MemCircleView memCircleView = this.circleView;
        if (memCircleView != null) {
            memCircleView.setPercent(i);
            TextView textView = this.titleLabel;
            if (textView != null) {
                // For 45, the circle gets 45 and the label shows 45 formatted through the
                // percent_value string resource.
                textView.setText(getContext().getString(R.string.percent_value, Integer.valueOf(i)));
            } else {
                Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }
}
