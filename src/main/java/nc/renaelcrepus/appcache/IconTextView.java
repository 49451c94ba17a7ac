/*
 * A View subclass that only carries public icon, label and badge count fields and overrides no
 * drawing.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

public class IconTextView extends View {

    public Drawable icon;
    public CharSequence label;
    public int badgeCount;

    public IconTextView(Context context) {
        super(context);
    }

}
