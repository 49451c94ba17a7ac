package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.modules.phoneboost.view.LineDownView;

/** Shows a falling line of the phone boost background when its animation starts. */
public final class LineStartListener extends AnimatorListenerAdapter {
    public final LineDownView.LineParticle line;

    public LineStartListener(LineDownView.LineParticle line) {
        this.line = line;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        line.visible = true;
    }
}
