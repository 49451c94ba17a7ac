package nc.renaelcrepus.appcache;

import android.view.View;

public interface WindowInsetsHandler {
    d9 onApplyWindowInsets(View view, d9 windowInsets);
}
