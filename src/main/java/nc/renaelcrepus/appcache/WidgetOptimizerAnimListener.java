/*
 * Listener for a widget optimizer animation that reacts only to the animation ending. On end, it
 * resets the shared WidgetRefresher state and shows a short toast built from the application
 * context. The start, repeat and cancel callbacks only require a non-null animation.
 */
package nc.renaelcrepus.appcache;

import android.animation.Animator;
import android.content.Context;
import android.widget.Toast;

import com.oh.app.R;

public final class WidgetOptimizerAnimListener implements Animator.AnimatorListener {
    @Override
    public void onAnimationEnd(Animator animation) {
        Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The level is set to -1 and the animator reference is cleared, so the finished animator
        // is not held through the static field.
        WidgetRefresher.animationLevel = -1;
        WidgetRefresher.animator = null;
        Context context = BaseApplication.appContext;
        // Uses the application context rather than an activity, so the toast does not depend on
        // any screen still being alive.
        Toast toast = Toast.makeText(context, context.getString(R.string.app_widget_optimizer_feedback), Toast.LENGTH_SHORT);
        toast.show();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onAnimationStart(Animator animation) {
        Preconditions.requireNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
