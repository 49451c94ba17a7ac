/*
 * Adapts an InsetsApplier to View.OnApplyWindowInsetsListener. Each dispatch converts the insets
 * to compat form, passes them to listener.onApplyInsets and returns its result. Below API 30 it
 * first forwards the raw insets to any listener stored under the view's animation-callback tag. If
 * the insets equal lastInsets, it stops there. Otherwise it records them in lastInsets and
 * requests another apply pass. On API 30 and later it always records them and returns without
 * requesting a pass.
 */
package nc.renaelcrepus.appcache;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.R;

public class WindowInsetsApplier implements View.OnApplyWindowInsetsListener {
    public final View view;
    public final InsetsApplier listener;
    public WindowInsetsCompat lastInsets;

    public WindowInsetsApplier(View view, InsetsApplier listener) {
        this.view = view;
        this.listener = listener;
        this.lastInsets = null;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
        WindowInsetsCompat insetsCompat = WindowInsetsCompat.toWindowInsetsCompat(insets);
        if (Build.VERSION.SDK_INT < 30) {
            // Forward the raw insets to the animation callback stored on the view, if any.
            View.OnApplyWindowInsetsListener proxyListener = (View.OnApplyWindowInsetsListener) this.view.getTag(R.id.tag_window_insets_animation_callback);
            if (proxyListener != null) {
                proxyListener.onApplyWindowInsets(this.view, insets);
            }

            // lastInsets starts null, so the first dispatch never matches; repeated identical
            // insets are applied without another request, which stops the re-request below from
            // looping.
            if (insetsCompat.equals(this.lastInsets)) {
                return this.listener.onApplyInsets(v, insetsCompat).toWindowInsets();
            }
        }

        this.lastInsets = insetsCompat;
        insetsCompat = this.listener.onApplyInsets(v, insetsCompat);
        if (Build.VERSION.SDK_INT >= 30) {
            return insetsCompat.toWindowInsets();
        } else {
            // Asks for a new pass after changed insets; if that pass brings the same insets, the
            // equality check above ends the cycle.
            ViewCompat.requestApplyInsets(v);
            return insetsCompat.toWindowInsets();
        }
    }
}
