/*
 * Clears a lock pattern cell state's animator reference once its animation ends, so the state no
 * longer points at a finished animator.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.modules.applock.view.LockPatternView;

public class PatternAnimatorListener extends AnimatorListenerAdapter {
    public final LockPatternView.CellState state;
    public final LockPatternView lockPatternView;

    @Override
    public void onAnimationEnd(Animator animation) {
        state.animator = null;
    }

    public PatternAnimatorListener(LockPatternView patternView, LockPatternView.CellState state) {
        super();
        this.lockPatternView = patternView;
        this.state = state;
    }
}
