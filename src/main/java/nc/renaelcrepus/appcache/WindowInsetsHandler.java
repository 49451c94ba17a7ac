/*
 * Receives a view with its window insets and returns the insets that result.
 */
package nc.renaelcrepus.appcache;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

public interface WindowInsetsHandler {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets);
}
