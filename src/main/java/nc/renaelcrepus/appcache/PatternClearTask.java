/*
 * A Runnable that, when run, starts the LockPatternView point animation centred on the view's
 * stored width and height and passes the stored listener.
 */
package nc.renaelcrepus.appcache;

import com.oh.app.modules.applock.view.LockPatternView;

public class PatternClearTask implements Runnable {
    public final LockPatternView lockPatternView;
    public final LockPatternView.AnimationListener listener;

    public PatternClearTask(LockPatternView lockPatternView, LockPatternView.AnimationListener listener) {
        this.lockPatternView = lockPatternView;
        this.listener = listener;
    }

    @Override
    public void run() {
        this.lockPatternView.startPointAnimation(this.lockPatternView.viewWidth / 2, this.lockPatternView.viewHeight / 2, 192L, null, listener, null);
    }
}
