package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.modules.donepage.view.DoneHexagonView;

/** Shows the check mark of the done page's hexagon when its drawing starts. */
public final class HexagonProgressListener extends AnimatorListenerAdapter {
    public final DoneHexagonView view;

    public HexagonProgressListener(DoneHexagonView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.showCheck = true;
        view.invalidate();
    }
}
