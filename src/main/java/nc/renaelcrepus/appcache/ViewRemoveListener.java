/*
 * A task that finishes a view removal the parent had held back. It first stops the view's
 * animation, then has the parent end the view's transition so it is no longer drawn, and only then
 * tells the listener it was removed.
 */
package nc.renaelcrepus.appcache;

import android.view.View;
import android.view.ViewGroup;

public class ViewRemoveListener implements TaskRunner.Task {

    public final View view;

    public final ViewGroup parent;

    public final Dispatcher.Listener listener;

    public ViewRemoveListener(Dispatcher foo, View foo2, ViewGroup foo3, Dispatcher.Listener foo4) {
        this.view = foo2;
        this.parent = foo3;
        this.listener = foo4;
    }

    @Override
    public void run() {
        this.view.clearAnimation();
        this.parent.endViewTransition(this.view);
        this.listener.onRemoved();
    }
}
