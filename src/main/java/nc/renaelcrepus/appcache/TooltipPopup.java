/*
 * Builds a tooltip view from the AppCompat layout and prepares window parameters for it. hide
 * detaches the view from the window manager only if it is currently attached.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.R;

public class TooltipPopup {
    public final Context context;
    public final View view;
    public final TextView message;
    public final WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

    public TooltipPopup(Context context) {
        this.context = context;
        this.view = LayoutInflater.from(this.context).inflate(R.layout.abc_tooltip, null);
        this.message = this.view.findViewById(R.id.message);
        this.layoutParams.setTitle(TooltipPopup.class.getSimpleName());
        this.layoutParams.packageName = this.context.getPackageName();
        // 1002 is TYPE_APPLICATION_SUB_PANEL, -2 is WRAP_CONTENT for both sizes, -3 is
        // PixelFormat.TRANSLUCENT, and flags 24 combine FLAG_NOT_FOCUSABLE (8) and
        // FLAG_NOT_TOUCHABLE (16), so the tooltip takes no input.
        this.layoutParams.type = 1002;
        this.layoutParams.width = -2;
        this.layoutParams.height = -2;
        this.layoutParams.format = -3;
        this.layoutParams.windowAnimations = R.style.Animation_AppCompat_Tooltip;
        this.layoutParams.flags = 24;
    }

    public final Rect tmpRect = new Rect();
    public final int[] location = new int[2];
    public final int[] screenLocation = new int[2];

    public void hide() {
        // A view with no parent is not in a window, and removeView would fail for it.
        if (this.view.getParent() == null) {
            return;
        }
        ((WindowManager) this.context.getSystemService("window")).removeView(this.view);
    }
}
