package nc.renaelcrepus.appcache;

import android.view.View;

/**
 * Stand-in for the input part of libGDX's Android backend (AndroidInput): the touches on the animation's view.
 * The animation reads none, so the stand-in only listens to keep them from the views below.
 */
public abstract class BaseMotionView implements View.OnTouchListener {
}
