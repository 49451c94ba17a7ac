/*
 * Finds the title color of the system notification template by inflating the content view of a
 * throwaway notification and reading its title text view. If the template has no TextView under
 * the title id, it falls back to the first text view in the layout.
 */
package nc.renaelcrepus.appcache;

import android.app.Notification;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

/** The text color the system's notification template gives a notification's title. */
public final class NotificationTextColor {

    private NotificationTextColor() {
    }

    @SuppressWarnings("deprecation")
    public static int getTitleTextColor(Context context) {
        Notification.Builder builder = new Notification.Builder(context).setContentTitle(" ");
        // createContentView exists from API 24; before that the view comes from the built
        // notification's deprecated contentView field.
        RemoteViews views = Build.VERSION.SDK_INT >= 24 ? builder.createContentView() : builder.build().contentView;
        // The new FrameLayout serves only as the parent the views are inflated against.
        View root = views.apply(context, new FrameLayout(context));
        View title = root.findViewById(android.R.id.title);
        if (title instanceof TextView) {
            return ((TextView) title).getCurrentTextColor();
        }
        TextView first = findFirstTextView(root);
        if (first == null) {
            throw new IllegalStateException("The notification template has no text view");
        }
        return first.getCurrentTextColor();
    }

    private static TextView findFirstTextView(View view) {
        // Depth-first in child order: the view itself if it is a TextView, else the first match in
        // the earliest child subtree that has one, else null.
        if (view instanceof TextView) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findFirstTextView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
