/*
 * Gives a plain Activity its own LifecycleRegistry and a custom key-event path. dispatchKeyEvent
 * first offers each event to ViewCompat's unhandled-key listeners on the decor view, then hands it
 * to KeyEventDispatcher, which can call back into handleKeyEvent for the framework's default
 * dispatch. onCreate attaches ActivityLifecycleDispatch, and onSaveInstanceState moves the
 * registry to CREATED before the state is saved.
 */
package nc.renaelcrepus.appcache;

import androidx.collection.SimpleArrayMap;
import androidx.core.view.ViewCompat;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class KeyEventActivity extends Activity implements IdProvider, LifecycleOwner, KeyEventDispatcher.KeyEventHandler {
    /**
     * Maps a ComponentType subclass to its instance, holding at most one entry per class.
     */
    public SimpleArrayMap<Class<? extends ComponentType>, ComponentType> components = new SimpleArrayMap<>();
    public LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);

    @Override
    public boolean dispatchKeyEvent(KeyEvent keyEvent) {
        View decorView = getWindow().getDecorView();
        // If an unhandled-key listener consumes the event, dispatch stops here and the view
        // hierarchy never sees it.
        if (decorView != null && ViewCompat.dispatchUnhandledKeyEventBeforeHierarchy(decorView, keyEvent)) {
            return true;
        }
        return KeyEventDispatcher.dispatchKeyEvent(this, decorView, this, keyEvent);
    }

    @Override
    public boolean dispatchKeyShortcutEvent(KeyEvent keyEvent) {
        View decorView = getWindow().getDecorView();
        if (decorView != null && ViewCompat.dispatchUnhandledKeyEventBeforeHierarchy(decorView, keyEvent)) {
            return true;
        }
        // Shortcut events skip KeyEventDispatcher and go straight to the framework.
        return super.dispatchKeyShortcutEvent(keyEvent);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        LifecycleRegistry lifecycleRegistry = this.lifecycleRegistry;
        Lifecycle.State state = Lifecycle.State.CREATED;
        lifecycleRegistry.setCurrentState(state);
        super.onSaveInstanceState(bundle);
    }

    /**
     * Returns the same registry as getLifecycle.
     */
    @Override
    public Lifecycle getId() {
        return lifecycleRegistry;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityLifecycleDispatch.attach(this);
    }

    @Override
    public boolean handleKeyEvent(KeyEvent keyEvent) {
        // Calls the framework dispatch, not the override above, so the listener step and
        // KeyEventDispatcher are not entered again.
        return super.dispatchKeyEvent(keyEvent);
    }

    @Deprecated
    public static class ComponentType {
    }
}
