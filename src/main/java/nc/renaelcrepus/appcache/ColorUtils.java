/*
 * Finds a text colour from the platform's default notification layout by building a bare
 * notification and inflating its content view layout into a detached view tree. It first reads the
 * colour of the view with the fixed id used in both lookups below. If that view is absent, it
 * scans every TextView in the tree instead. The notification is never posted.
 */
package nc.renaelcrepus.appcache;

import androidx.core.app.NotificationCompat;

import android.app.Notification;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.LinkedList;

public final class ColorUtils {
    public static final int getTitleTextColor(Context context) {
        Notification build = new NotificationCompat.Builder(context, null).build();
        Preconditions.requireNotNullMessage(build, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null parent with attachToRoot false returns the inflated root itself, and the cast
        // requires that root to be a ViewGroup.
        ViewGroup viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(build.contentView.getLayoutId(), null, false);
        if (viewGroup == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        View findViewById = viewGroup.findViewById(16908310);
        if (findViewById != null) {
            View findViewById2 = viewGroup.findViewById(16908310);
            if (findViewById2 != null) {
                // The cast requires the view with this id to be a TextView, or a
                // ClassCastException is thrown.
                return ((TextView) findViewById2).getCurrentTextColor();
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // No title view: walk the layout breadth-first and keep the last text colour that is not white
        LinkedList linkedList = new LinkedList();
        linkedList.add(viewGroup);
        // Stays 0 (transparent black) when the tree has no TextView or only white ones.
        int i = 0;
        while (linkedList.size() > 0) {
            ViewGroup viewGroup2 = (ViewGroup) linkedList.getFirst();
            int childCount = viewGroup2.getChildCount();
            for (int i2 = 0; i2 < childCount; i2++) {
                if (viewGroup2.getChildAt(i2) instanceof ViewGroup) {
                    View childAt = viewGroup2.getChildAt(i2);
                    if (childAt == null) {
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    linkedList.add((ViewGroup) childAt);
                } else if (viewGroup2.getChildAt(i2) instanceof TextView) {
                    View childAt2 = viewGroup2.getChildAt(i2);
                    if (childAt2 == null) {
                        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    // -1 is 0xFFFFFFFF, opaque white, so white text never becomes the result.
                    if (((TextView) childAt2).getCurrentTextColor() != -1) {
                        View childAt3 = viewGroup2.getChildAt(i2);
                        if (childAt3 == null) {
                            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                        // Later matches overwrite earlier ones. If a grey TextView sits under the
                        // root and a dark one sits in a nested group, the dark colour is returned.
                        i = ((TextView) childAt3).getCurrentTextColor();
                    }
                }
            }
            // The group just read is the head, so this dequeues it. Children added above sit at
            // the tail, which gives the breadth-first order.
            linkedList.remove(viewGroup2);
        }
        return i;
    }
}
