/*
 * Delivers a key event to an Activity, a Dialog or a plain view hierarchy, and returns true when
 * something consumed it. From API 28 the event goes straight to the KeyEventHandler. On earlier
 * versions the delivery order is rebuilt by hand. The four static fields cache reflective lookups
 * of an action bar method and of the private key listener field of Dialog. Each lookup is tried
 * once per process, guarded by its checked flag. A failed lookup leaves its member null, so later
 * calls skip that step.
 */
package nc.renaelcrepus.appcache;

import androidx.core.view.ViewCompat;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class KeyEventDispatcher {
    public static boolean actionBarMenuChecked;
    public static boolean dialogListenerChecked;
    public static Field dialogOnKeyListenerField;
    public static Method onMenuKeyEventMethod;

    public interface KeyEventHandler {
        boolean handleKeyEvent(KeyEvent event);
    }

    // Before API 28 the event is routed by hand through the action bar, the window and the decor view.
    public static boolean dispatchKeyEvent(KeyEventHandler keyEventHandler, View view, Window.Callback callback, KeyEvent event) {
        // With a null handler there is nothing to fall back to, so the event is reported as
        // unhandled.
        if (keyEventHandler == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            return keyEventHandler.handleKeyEvent(event);
        }
        if (callback instanceof Activity) {
            Activity activity = (Activity) callback;
            // onUserInteraction is called first, as Activity.dispatchKeyEvent does for every key
            // event.
            activity.onUserInteraction();
            Window window2 = activity.getWindow();
            // 8 is Window.FEATURE_ACTION_BAR and 82 is KeyEvent.KEYCODE_MENU, so only the menu
            // key, on a window with an action bar, goes to the action bar first.
            if (window2.hasFeature(8)) {
                ActionBar supportActionBar = activity.getActionBar();
                if (event.getKeyCode() == 82 && supportActionBar != null) {
                    if (!actionBarMenuChecked) {
                        try {
                            onMenuKeyEventMethod = supportActionBar.getClass().getMethod("onMenuKeyEvent", KeyEvent.class);
                        } catch (NoSuchMethodException ignored) {
                        }
                        actionBarMenuChecked = true;
                    }
                    Method method = onMenuKeyEventMethod;
                    if (method != null) {
                        try {
                            // A true result consumes the event. A false result, or an access or
                            // invocation failure, falls through to the window.
                            if (((Boolean) method.invoke(supportActionBar, event)).booleanValue()) {
                                return true;
                            }
                        } catch (IllegalAccessException | InvocationTargetException ignored) {
                        }
                    }
                }
            }
            // The order is the window, then the unhandled-key listeners before the hierarchy, then
            // the Activity's own onKeyDown or onKeyUp through KeyEvent.dispatch. The decor view's
            // dispatcher state is passed so that long presses are tracked.
            if (!window2.superDispatchKeyEvent(event) && !ViewCompat.dispatchUnhandledKeyEventBeforeHierarchy(window2.getDecorView(), event)) {
                View decorView = window2.getDecorView();
                return event.dispatch(activity, decorView != null ? decorView.getKeyDispatcherState() : null, activity);
            }
            return true;
        } else if (callback instanceof Dialog) {
            Dialog dialog = (Dialog) callback;
            if (!dialogListenerChecked) {
                try {
                    // The key listener of Dialog is private, so it is read by reflection and gets
                    // the first chance at the event.
                    Field declaredField = Dialog.class.getDeclaredField("mOnKeyListener");
                    dialogOnKeyListenerField = declaredField;
                    declaredField.setAccessible(true);
                } catch (NoSuchFieldException ignored) {
                }
                dialogListenerChecked = true;
            }
            Field field = dialogOnKeyListenerField;
            DialogInterface.OnKeyListener onKeyListener = null;
            if (field != null) {
                try {
                    onKeyListener = (DialogInterface.OnKeyListener) field.get(dialog);
                } catch (IllegalAccessException ignored) {
                }
            }
            if (onKeyListener != null && onKeyListener.onKey(dialog, event.getKeyCode(), event)) {
                return true;
            }
            Window window3 = dialog.getWindow();
            if (window3.superDispatchKeyEvent(event) || ViewCompat.dispatchUnhandledKeyEventBeforeHierarchy(window3.getDecorView(), event)) {
                return true;
            }
            View decorView2 = window3.getDecorView();
            return event.dispatch(dialog, decorView2 != null ? decorView2.getKeyDispatcherState() : null, dialog);
        } else {
            // For any other callback type, the view's unhandled-key listeners come first and the
            // handler comes last.
            if (view != null && ViewCompat.dispatchUnhandledKeyEventBeforeHierarchy(view, event)) {
                return true;
            }
            return keyEventHandler.handleKeyEvent(event);
        }
    }
}
