package nc.renaelcrepus.appcache;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;

/**
 * A view being faded in and its running fade; FadeOutListener shows the view when the fade starts and lets the fade
 * go when it ends.
 */
public final class Animators {
    public View view;
    public ViewPropertyAnimatorCompat animator;
}
