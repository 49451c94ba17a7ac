/*
 * Shows and removes a full-screen lock view as a system window. The constructor builds the window
 * parameters and inflates the lock view once, wiring its unlock callback to notify the
 * UnlockListener and then hide the window. show() adds the view and fills in the locked app's
 * name, icon and background colour from the static AppList and AppColorCache state. It also
 * switches between pattern and PIN input. The view's unlockInProgress flag tracks whether the view
 * is attached, so a repeated show() or hide() does nothing.
 */
package nc.renaelcrepus.appcache;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.modules.applock.lockscreen.LockAppView;
import com.oh.app.modules.applock.view.LockPatternView;
import com.oh.app.modules.applock.view.PINIndicatorView;
import com.oh.app.modules.applock.view.PINKeyboardView;

public final class LockAppWindow {

  public final UnlockListener unlockListener;
  public WindowManager windowManager;
  public LockAppView lockAppView;
  public WindowManager.LayoutParams layoutParams;

  /**
   * Throws NullPointerException if the system service or the inflated layout is null, so a
   * constructed window always has windowManager, layoutParams and lockAppView set.
   */
  public LockAppWindow(UnlockListener unlockListener) {
    Preconditions.requireNotNullParameter(unlockListener, StringCipher.decode(new byte[]{}, new byte[]{}));
    this.unlockListener = unlockListener;
    Object service22 =
        BaseApplication.appContext.getSystemService(StringCipher.decode(new byte[]{}, new byte[]{}));
    if (service22 != null) {
      windowManager = (WindowManager) service22;
      layoutParams = new WindowManager.LayoutParams();
      // The window type depends on the API level, switching at Android O.
      layoutParams.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? 2038 : 2002;
      layoutParams.format = PixelFormat.RGBA_8888;
      layoutParams.screenOrientation = 3;
      layoutParams.flags = 218105384;
      // Full width and height so the lock view covers the whole screen.
      layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
      layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
      layoutParams.gravity = Gravity.TOP;
      Object viewi = View.inflate(BaseApplication.appContext
              , R.layout.layout_lock_app_view, null);
      if (viewi != null) {
        lockAppView = (LockAppView) viewi;
        lockAppView.setOnUnlockSuccessListener(new LockAppView.UnlockSuccessListener() {
          @Override
          public void onUnlock(String myn) {
            Preconditions.requireNotNullParameter(myn, StringCipher.decode(new byte[]{}, new byte[]{}));
            StringCipher.decode(new byte[]{}, new byte[]{});
            Preconditions.concat(StringCipher.decode(new byte[]{}, new byte[]{}), myn);
            // The listener is notified first, then the window hides itself.
            unlockListener.onUnlock(myn);
            onUnlocked();
          }
        });
        return;
      }
      throw new NullPointerException(StringCipher.decode(new byte[]{}, new byte[]{}));
    }
    throw new NullPointerException(StringCipher.decode(new byte[]{}, new byte[]{}));
  }

  public final void show() {
    // Does nothing while the view is already attached.
    if (!lockAppView.unlockInProgress.get()) {
      try {
        windowManager.addView(lockAppView, layoutParams);
      } catch (Exception e) {
        e.printStackTrace();
        // Returning before the flag is set leaves the window marked hidden, so a later show()
        // tries again.
        return;
      }

      LockAppView app = lockAppView;
      // Set only after a successful add, mirroring hide(), which clears it only after a successful
      // removal.
      app.unlockInProgress.set(true);
      app.lockMode = AppList.getStatus();
      LockAppView lockView = app;
      lockView.lockedPackage = AppColorCache.packageName;
      lockView.pendingPackage = AppColorCache.appName;
      AppColorCache appColorCache3 = AppColorCache.INSTANCE;
      String appName = AppColorCache.appName;
      Integer cachedColor = AppColorCache.colorCache.get(appName);
      // A colour cached for the app name is reused, otherwise colorFor supplies one; pinState is
      // later painted as the background.
      lockView.pinState = cachedColor == null ? appColorCache3.colorFor(appName) : cachedColor;
      TextView textView = lockView.titleAppName;
      if (textView != null) {
        textView.setText(lockView.lockedPackage);
      }

      View view = lockView.traditionUnlockArea;
      if (view != null) {
        view.setVisibility(View.VISIBLE);
      }

      // The pattern and PIN views are looked up and their listeners attached only on the first
      // show; unlockFlag keeps later shows from repeating this.
      if (!lockView.unlockFlag) {
        lockView.patternView = (LockPatternView) lockView.findCachedViewById(R.id.gesture_unlock_pattern_view);
        lockView.pinIndicator = (PINIndicatorView) lockView.findCachedViewById(R.id.pin_indicator_normal_view);
        lockView.pinKeyboard = (PINKeyboardView)
                lockView.findCachedViewById(R.id.pin_keyboard_normal_view);
        LockPatternView lockPatternView = lockView.patternView;
        if (lockPatternView != null) {
          // White at alpha 179 of 255, roughly 70% opacity.
          lockPatternView.setLineColor(Color.argb(179, 255, 255, 255));
        }

        lockPatternView = lockView.patternView;
        if (lockPatternView != null) {
          lockPatternView.setGestureFinishListener(
                  (pattern, finished) -> LockAppView.verifyPattern(lockView, pattern, finished));
        }

        PINKeyboardView pinKeyboardView = lockView.pinKeyboard;
        if (pinKeyboardView != null) {
          pinKeyboardView.setOnKeyboardClickListener(key -> LockAppView.updatePinProgress(lockView, key));
        }

        PINIndicatorView pinIndicatorView = lockView.pinIndicator;
        if (pinIndicatorView != null) {
          pinIndicatorView.setOnPINFinishedListener(pin -> LockAppView.verifyPin(lockView, pin));
        }
        lockView.unlockFlag = true;
      }
      textView = lockView.lockPanelAppName;
      if (textView != null) {
        textView.setText(lockView.lockedPackage);
      }

      ImageView imageView = lockView.lockPanelAppIcon;
      if (imageView != null) {
        imageView.setImageDrawable(AppLabelProvider.instance.getIcon(
                lockView.pendingPackage));
      }

      TableLayout tableLayout = null;
      LinearLayout linearLayout = null;
      // Mode 101 shows the pattern view and hides both PIN views. Mode 102 does the reverse and
      // clears any earlier PIN entry. Any other mode leaves the visibilities from the previous
      // show untouched.
      switch (lockView.lockMode) {
        case 101:
          view = lockView.patternView;
          if (view != null) {
            view.setVisibility(View.VISIBLE);
          }

          LockPatternView lockPatternView = lockView.patternView;
          if (lockPatternView != null) {
            lockPatternView.setPathHide(AppList.isActive());
          }

          tableLayout = lockView.pinKeyboard;
          if (tableLayout != null) {
            tableLayout.setVisibility(View.GONE);
          }

          linearLayout = lockView.pinIndicator;
          if (linearLayout != null) {
            linearLayout.setVisibility(View.GONE);
          }
          break;
        case 102:
          view = lockView.patternView;
          if (view != null) {
            view.setVisibility(View.GONE);
          }

          tableLayout = lockView.pinKeyboard;
          if (tableLayout != null) {
            tableLayout.setVisibility(View.VISIBLE);
          }

          linearLayout = lockView.pinIndicator;
          if (linearLayout != null) {
            linearLayout.setVisibility(View.VISIBLE);
          }

          PINIndicatorView pinIndicatorView = lockView.pinIndicator;
          if (pinIndicatorView != null) {
            pinIndicatorView.clearInput();
          }
      }

      view = lockView.appLockBackground;
      if (view != null) {
        view.setBackgroundColor(lockView.pinState);
      }

      // In mode 102 without AppList.isConfigured() the settings corner is hidden. Otherwise it is
      // shown and a new LockMenuPopup is built on each show, anchored at rightUpperCorner, and
      // hide() later dismisses it.
      if (lockView.lockMode == 102 && !AppList.isConfigured()) {
        view = lockView.rightUpperSettings;
        if (view != null) {
          view.setVisibility(View.GONE);
        }
      } else {
        view = lockView.rightUpperSettings;
        if (view != null) {
          view.setVisibility(View.VISIBLE);
        }
        Context context = lockView.getContext();
        Preconditions.requireNotNullMessage(context, StringCipher.decode(new byte[]{}, new byte[]{}));
        view = lockView.rightUpperCorner;
        // Unlike the other view fields, which are skipped when null, a missing rightUpperCorner
        // fails here.
        Preconditions.requireNotNullObject(view);
        lockView.popupMenu = lockView.new LockMenuPopup(context, view);
      }

      TaskExecutor.log(StringCipher.decode(new byte[]{}, new byte[]{}));
    }
  }

  public final void hide() {
    // Only removes a view that show() actually added.
    if (lockAppView.unlockInProgress.get()) {

      try {
        windowManager.removeViewImmediate(lockAppView);
      } catch (RuntimeException ex) {
        ex.printStackTrace();
        // If removal fails, the flag stays set and the popup stays open.
        return;
      }
      LockAppView lockView = lockAppView;
      lockView.unlockInProgress.set(false);
      LockAppView.LockMenuPopup menuPopup = lockView.popupMenu;
      if (menuPopup != null) {
        // Dismisses the popup from the latest show so it doesn't stay on screen after the window
        // is gone.
        menuPopup.popupWindow.dismiss();
      }
    }
  }

  public final void onUnlocked() {
    StringCipher.decode(new byte[]{}, new byte[]{});
    StringCipher.decode(new byte[]{}, new byte[]{});
    hide();
  }

  public interface UnlockListener {
    void onUnlock(String packageName);
  }
}
