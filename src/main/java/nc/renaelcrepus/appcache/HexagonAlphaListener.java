package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.modules.donepage.view.DoneHexagonView;

/** Shows the rotating ring of the done page's hexagon when its fade-in starts. */
public final class HexagonAlphaListener extends AnimatorListenerAdapter {
    public final DoneHexagonView view;

    public HexagonAlphaListener(DoneHexagonView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.showIcon = true;
        view.invalidate();
    }
}
