package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.modules.phoneboost.view.LineDownView;

/** Hides a falling line of the phone boost background when its animation ends. */
public final class LineEndListener extends AnimatorListenerAdapter {
    public final LineDownView.LineParticle line;

    public LineEndListener(LineDownView.LineParticle line) {
        this.line = line;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        line.visible = false;
    }
}
