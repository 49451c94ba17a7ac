/*
 * Keeps the scan pole's particles flowing. On each repeat of the pole's animator, while the pole
 * is running, the first particle that is not alive is revived with a random angle and size, so at
 * most one particle starts per round.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.modules.junkclean.view.ScanPoleView;

import java.util.Random;

/**
 * Sends out one more particle of the scan pole at each round of its animator while the scan runs.
 */
public final class ScanPoleAnimatorListener extends AnimatorListenerAdapter {
    public final ScanPoleView view;
    public final Random random = new Random();

    public ScanPoleAnimatorListener(ScanPoleView view) {
        this.view = view;
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (!view.running) {
            return;
        }
        for (ScanPoleView.Particle particle : view.particles) {
            if (!particle.alive) {
                particle.alive = true;
                particle.progress = 1f;
                // The angle is in radians over the full circle, from 0 up to 2π, and the scale
                // below lies between 0.5 and 1.0.
                particle.angle = (float) (random.nextFloat() * 2 * Math.PI);
                particle.alpha = 255;
                particle.scale = 0.5f + random.nextFloat() / 2f;
                return;
            }
        }
    }
}
