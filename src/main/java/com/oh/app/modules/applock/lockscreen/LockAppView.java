/*
 * Hosts the app-lock screen: after inflation it resolves its child views through an ID-keyed
 * cache, wires the settings icon to a popup menu, and checks entered PINs or patterns against
 * values read from AppList. When Preconditions.areEqual accepts the input, the indicator or
 * pattern view gets a result state, and 200 ms later, on the view's handler, pendingPackage is
 * handed to the registered UnlockSuccessListener. A rejected input only sets the other state. The
 * static helpers take the view as an argument and read its public fields; patternView,
 * pinIndicator and popupMenu are not assigned here, so every helper null-checks them. The nested
 * popup shows pattern-visibility and security-question entries depending on lockMode and AppList.
 */
package com.oh.app.modules.applock.lockscreen;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.percentlayout.widget.PercentRelativeLayout;

import com.oh.app.R;
import com.oh.app.modules.applock.view.LockPatternView;
import com.oh.app.modules.applock.view.PINIndicatorView;
import com.oh.app.modules.applock.view.PINKeyboardView;
import com.oh.app.view.RobotoMediumTextView;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import nc.renaelcrepus.appcache.AppList;
import nc.renaelcrepus.appcache.LockAppLayoutListener;
import nc.renaelcrepus.appcache.Preconditions;

public final class LockAppView extends RelativeLayout {

    // 按 ID 缓存的子 View
    public Map</* ID */ Integer, View> viewCache = new LinkedHashMap<>();

    public View appLockBackground;

    public View unlockArea;
    public View traditionUnlockArea;

    // 顶部小区域 View
    public ViewGroup titleAppArea;
    public TextView titleAppName;
    public View rightUpperCorner;
    public AppCompatImageView rightUpperSettings;

    // 锁屏面板 元素
    public RelativeLayout lockPanelArea;
    public ImageView lockPanelAppIcon;
    public TextView lockPanelAppName;
    public RelativeLayout lockPanelAdLayerView;

    // 图案解锁 元素
    public LockPatternView patternView;
    // PIN解锁 元素
    public PINIndicatorView pinIndicator;
    public PINKeyboardView pinKeyboard;

    public final AtomicBoolean unlockInProgress = new AtomicBoolean(false);

    public String lockedPackage = "";
    /**
     * Package name passed to the unlock listener by both success paths; it starts empty, so a
     * listener may receive an empty string if nothing sets it first.
     */
    public String pendingPackage = "";
    public int pendingStatus = -1;
    public int pinState;
    public boolean unlockFlag;

    /**
     * 解锁成功后执行的接口
     */
    public interface UnlockSuccessListener {
        /**
         * Receives pendingPackage as it is when the delayed success callback runs, not as it was
         * when the input was checked.
         */
        void onUnlock(String packageName);
    }

    public UnlockSuccessListener unlockListener;

    /**
     * Replaces any previous listener; with null, both success paths skip the callback.
     */
    public final void setOnUnlockSuccessListener(UnlockSuccessListener listener) {
        unlockListener = listener;
    }

    public int lockStyle;

    // 为 101 时菜单中显示图案可见性选项
    public int lockMode;

    /**
     * Passes a default style attribute of 0 and attaches a LockAppLayoutListener built around this
     * view, so it receives this view's layout changes from the first layout on.
     */
    public LockAppView(Context context, AttributeSet set) {
        super(context, set, 0);
        addOnLayoutChangeListener(new LockAppLayoutListener(this));
    }

    // 更多 菜单弹窗
    public final class LockMenuPopup {
        public final View anchorView;
        public PopupWindow popupWindow;

        /**
         * Inflates the menu layout without a parent and wraps it in a focusable PopupWindow sized
         * to wrap its content (-2 is WRAP_CONTENT); the anchor is kept for showAsDropDown in
         * showMoreMenu.
         */
        public LockMenuPopup(Context context, View anchor) {
            anchorView = anchor;
            View contentView = View.inflate(context, R.layout.layout_popup_window, null);
            popupWindow = new PopupWindow(contentView, -2, -2, true);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
        }

        /**
         * Starts the security question screen from the lock view's context, then closes the menu;
         * NEW_TASK lets the launch work even when that context is not an Activity.
         */
        public static final void openSecurityQuestion(LockAppView lockView, LockMenuPopup menu, View it) {
            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_SINGLE_TOP | FLAG_ACTIVITY_CLEAR_TOP
            lockView.getContext()
                    .startActivity(new Intent(lockView.getContext(), SecurityQuestionVerifyActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            menu.popupWindow.dismiss();
        }

        /**
         * Branches on AppList.isActive(): when true, the label becomes the invisible-patterns
         * string and the path is shown (hidePath false); otherwise the label becomes
         * visible-patterns and the path is hidden (hidePath true). The menu is dismissed either
         * way.
         */
        public static final void togglePatternVisibility(TextView patternVisibilityText, LockAppView lockView, LockMenuPopup menu, View it) {
            boolean hidePath;
            if (AppList.isActive()) {
                patternVisibilityText.setText(lockView.getContext().getString(R.string.app_lock_invisible_patterns));
                hidePath = false;
                if (lockView.patternView != null) {
                    lockView.patternView.setPathHide(hidePath);
                }
            } else {
                patternVisibilityText.setText(lockView.getContext().getString(R.string.app_lock_visible_patterns));
                hidePath = true;
                if (lockView.patternView != null) {
                    lockView.patternView.setPathHide(hidePath);
                }
            }
            // Runs even when patternView is null, so AppList receives the new value whether or not
            // a pattern view is attached.
            AppList.setEnabled(hidePath);
            menu.popupWindow.dismiss();
        }
    }

    public LockMenuPopup popupMenu;

    private final void setUnlockFlurry(boolean res) {
        // 空实现
    }

    /**
     * Checks the cache first and falls back to findViewById, caching only non-null results; for an
     * ID absent from the layout it returns null on every call and searches again each time.
     */
    public View findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            View found = findViewById(id);
            if (found == null) {
                view = null;
            } else {
                viewCache.put(id, found);

                view = found;
            }
        }
        return view;
    }

    @Override
    public void onFinishInflate() {
        // Runs after the XML children are attached, so the lookups below can find them; each cast
        // throws ClassCastException if the layout declares a different type for that ID.
        super.onFinishInflate();

        appLockBackground = findCachedViewById(R.id.app_lock_background);
        unlockArea = (PercentRelativeLayout) findCachedViewById(R.id.unlock_area);
        traditionUnlockArea = (PercentRelativeLayout) findCachedViewById(R.id.tradition_unlock_area);
        titleAppArea = (RelativeLayout) findCachedViewById(R.id.title_app_area);
        titleAppName = (RobotoMediumTextView) findCachedViewById(R.id.title_app_name);
        rightUpperCorner = findCachedViewById(R.id.right_upper_corner);

        rightUpperSettings = (AppCompatImageView) findCachedViewById(R.id.right_upper_settings);
        AppCompatImageView appCompatImageView = rightUpperSettings;
        if (appCompatImageView != null) {
            // The click passes this view, so popupMenu is read at click time; a tap before
            // popupMenu is set does nothing.
            appCompatImageView.setOnClickListener((view) -> showMoreMenu(this, view));
        }
        lockPanelArea = (RelativeLayout) findCachedViewById(R.id.lock_panel_area);
        lockPanelAppIcon = (ImageView) findCachedViewById(R.id.lock_panel_app_icon);
        lockPanelAppName = (TextView) findCachedViewById(R.id.lock_panel_app_name);
        lockPanelAdLayerView = (RelativeLayout) findCachedViewById(R.id.lock_panel_ad_layer_view);
    }

    /**
     * On a match the indicator goes to state 2 and finishUnlock is posted; on a mismatch it goes
     * to state 3 and nothing else happens, so the entered digits stay until cleared elsewhere.
     */
    public static final void verifyPin(LockAppView lockView, String pin) {
        String stringPin = AppList.getCachedData();
        boolean success;
        if (Preconditions.areEqual(pin, stringPin)) {
            PINIndicatorView indicator = lockView.pinIndicator;
            if (indicator != null) {
                indicator.setState(2);
            }

            // Posting instead of calling directly lets this method return, and the state change be
            // applied, before the listener runs.
            lockView.getHandler().postDelayed(() -> finishUnlock(lockView), 200L);
            success = true;
        } else {
            PINIndicatorView indicator = lockView.pinIndicator;
            if (indicator != null) {
                indicator.setState(3);
            }

            success = false;
        }

        lockView.setUnlockFlurry(success);
    }

    /**
     * Same flow as verifyPin, but it compares against AppList.getCachedJson() and uses display
     * modes 2 and 3; on success it posts notifyUnlocked, which leaves the pattern view as it is.
     */
    public static final void verifyPattern(LockAppView lockView, int status, String pattern) {
        String stringPattern = AppList.getCachedJson();
        boolean success;
        if (Preconditions.areEqual(pattern, stringPattern)) {
            LockPatternView patternView = lockView.patternView;
            if (patternView != null) {
                patternView.setDisplayMode(2);
            }

            lockView.getHandler().postDelayed(() -> notifyUnlocked(lockView), 200L);
            success = true;
        } else {
            LockPatternView patternView = lockView.patternView;
            if (patternView != null) {
                patternView.setDisplayMode(3);
            }

            success = false;
        }

        lockView.setUnlockFlurry(success);
    }

    /**
     * Non-negative values are passed to addDigit and negative values call deleteDigit, e.g. 7 adds
     * a 7 while -1 removes one; with no indicator attached the call does nothing.
     */
    public static final void updatePinProgress(LockAppView lockView, int pinNumber) {
        PINIndicatorView indicator = lockView.pinIndicator;
        if (pinNumber >= 0) {
            if (indicator != null) {
                indicator.addDigit(pinNumber);
            }
        } else if (indicator != null) {
            indicator.deleteDigit();
        }
    }

    /**
     * Only notifies; unlike finishUnlock it leaves the input views untouched.
     */
    public static final void notifyUnlocked(LockAppView lockView) {
        UnlockSuccessListener listener = lockView.unlockListener;
        if (listener != null) {
            listener.onUnlock(lockView.pendingPackage);
        }
    }

    /**
     * Notifies first, then clears the PIN indicator, so the listener still runs when no indicator
     * is set.
     */
    public static final void finishUnlock(LockAppView lockView) {
        UnlockSuccessListener listener = lockView.unlockListener;
        if (listener != null) {
            listener.onUnlock(lockView.pendingPackage);
        }

        PINIndicatorView indicator = lockView.pinIndicator;
        if (indicator != null) {
            indicator.clearInput();
        }
    }

    /**
     * Rebuilds the menu rows on every open. The pattern-visibility row appears only in lockMode
     * 101, with its label chosen by AppList.isActive(). The forget-password row appears only when
     * AppList.isConfigured() returns true. Click listeners are reassigned each time so they
     * capture the current view, menu and label.
     */
    public static final void showMoreMenu(LockAppView lockView, View v) {
        LockMenuPopup menu = lockView.popupMenu;
        if (menu == null) return;
        View visibleArea = menu.popupWindow.getContentView().findViewById(R.id.popup_window_item_pattern_visible_area);
        TextView visibleText = (TextView) menu.popupWindow.getContentView().findViewById(R.id.popup_window_item_pattern_visible_text_view);
        int textRes;
        Context context;
        if (lockView.lockMode == 101) {
            visibleArea.setVisibility(View.VISIBLE);
            if (AppList.isActive()) {
                context = lockView.getContext();
                textRes = R.string.app_lock_visible_patterns;
            } else {
                context = lockView.getContext();
                textRes = R.string.app_lock_invisible_patterns;
            }

            visibleText.setText(context.getString(textRes));
            visibleArea.setOnClickListener((clicked) -> LockMenuPopup.togglePatternVisibility(visibleText, lockView, menu, clicked));
        } else {
            visibleArea.setVisibility(View.GONE);
        }

        View forgetArea = menu.popupWindow.getContentView().findViewById(R.id.popup_window_item_forget_password_area);
        if (AppList.isConfigured()) {
            forgetArea.setVisibility(View.VISIBLE);
            forgetArea.setOnClickListener((clicked) -> LockMenuPopup.openSecurityQuestion(lockView, menu, clicked));
        } else {
            forgetArea.setVisibility(View.GONE);
        }

        // The popup width dimension becomes the horizontal offset from the anchor, with no
        // vertical shift.
        int dimenValue = lockView.getResources().getDimensionPixelSize(R.dimen.popup_window_layout_width);
        menu.popupWindow.showAsDropDown(menu.anchorView, dimenValue, 0);
    }
}
