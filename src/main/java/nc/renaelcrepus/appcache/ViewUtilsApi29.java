/*
 * Maps each view operation straight onto the View method of the same purpose, which is public from
 * API 29. getAlpha returns the transition alpha, so it reads what setTransitionAlpha wrote.
 */
package nc.renaelcrepus.appcache;

import android.annotation.SuppressLint;
import android.view.View;

/** ViewUtilsImpl from API 29 on, where the platform's calls are public. */
@SuppressLint("NewApi")
public class ViewUtilsApi29 extends SafeTransitionVisibility {

    @Override
    public void setTransitionAlpha(View view, float alpha) {
        view.setTransitionAlpha(alpha);
    }

    @Override
    public float getAlpha(View view) {
        return view.getTransitionAlpha();
    }

    @Override
    public void setTransitionVisibility(View view, int visibility) {
        view.setTransitionVisibility(visibility);
    }

    @Override
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        // Sets all four bounds in one call, where ViewUtilsBase uses four separate setters.
        view.setLeftTopRightBottom(left, top, right, bottom);
    }
}
