package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.AutoCompleteTextView;

/**
 * State of a drop-down text field's end icon: whether the list shows, whether it was just dismissed and when.
 */
public class Cache {
    public final View view;
    public boolean showing;
    public boolean dismissed;
    public long dismissTime = Long.MAX_VALUE;

    public Cache(View view) {
        this.view = view;
    }

    // False for 300 ms after a dismissal, so the touch that closed the list doesn't open it again.
    public boolean isPopupShowing() {
        long since = System.currentTimeMillis() - dismissTime;
        return since < 0 || since > 300;
    }

    // Fades the icon out, turns it to the new state and fades it back in.
    public static void updateShowing(final Cache cache, final boolean showing) {
        if (cache.showing == showing) {
            return;
        }
        cache.showing = showing;
        final ValueAnimator fadeIn = ValueAnimator.ofFloat(0f, 1f);
        fadeIn.setDuration(67);
        fadeIn.addUpdateListener(new DropdownIconAlphaListener(cache));
        ValueAnimator fadeOut = ValueAnimator.ofFloat(1f, 0f);
        fadeOut.setDuration(50);
        fadeOut.addUpdateListener(new DropdownIconAlphaListener(cache));
        fadeOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                cache.view.setActivated(cache.showing);
                fadeIn.start();
            }
        });
        fadeOut.start();
    }

    public static void showDropdown(Cache cache, AutoCompleteTextView view) {
        if (cache.isPopupShowing()) {
            cache.dismissed = false;
        }
        if (cache.dismissed) {
            cache.dismissed = false;
            return;
        }
        updateShowing(cache, !cache.showing);
        if (cache.showing) {
            view.requestFocus();
            view.showDropDown();
        } else {
            view.dismissDropDown();
        }
    }
}
