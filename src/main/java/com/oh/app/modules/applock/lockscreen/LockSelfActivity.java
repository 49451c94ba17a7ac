/*
 * Asks the user to confirm a lock pattern or PIN and finishes with RESULT_OK on a match, or with
 * RESULT_CANCELED on back or Up. onCreate binds the views through findCachedView and wires the
 * pattern, indicator and keyboard listeners. onStart and onNewIntent call updateViewsForMode,
 * which shows the pattern or the PIN views depending on AppList.getStatus(). A pattern is compared
 * with AppList.getCachedJson() and a PIN with AppList.getCachedData(). A mismatch plays a shared
 * shake animation, and the PIN input is cleared when that animation ends; a match stores
 * LaunchCountProvider.getCachedValue() in LockGuardActivity.lastState before finishing.
 */
package com.oh.app.modules.applock.lockscreen;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.applock.view.LockPatternView;
import com.oh.app.modules.applock.view.PINIndicatorView;
import com.oh.app.modules.applock.view.PINKeyboardView;
import com.oh.app.view.RobotoMediumTextView;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appcache.AppList;
import nc.renaelcrepus.appcache.LaunchCountProvider;
import nc.renaelcrepus.appcache.LinkedStateActivity;
import nc.renaelcrepus.appcache.LockGuardActivity;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.StringDecoder;

public final class LockSelfActivity extends LinkedStateActivity {
    /**
     * These five views are assigned in onCreate. Every later access checks for null and throws
     * through Preconditions instead of going on, so the methods using them must only run after
     * onCreate has completed.
     */
    public LockPatternView lockPatternView;
    public PINIndicatorView pinIndicatorView;
    public PINKeyboardView pinKeyboardView;
    /**
     * Memo of findViewById results keyed by view id, filled by findCachedView. A lookup that
     * returns null is not stored, so that id is searched again on the next call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public TextView titleText;
    public TextView subtitleText;
    /**
     * Loaded lazily by playShakeAnimation and then reused for every later shake, on both text
     * views.
     */
    public Animation shakeAnimation;

    /**
     * The animation is loaded only on the first call, and its listener is attached once at that
     * point. Later calls just restart the same Animation on the title and the subtitle. This keeps
     * the clear-on-end behaviour tied to a single instance.
     */
    public final void playShakeAnimation() {
        if (shakeAnimation == null) {
            shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.left_right_shake);
            if (shakeAnimation != null) {
                shakeAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // This clears the PIN indicator after every shake, including pattern
                        // failures, where the indicator is hidden. A wrong PIN's dots therefore
                        // stay visible until the shake finishes.
                        if (pinIndicatorView != null) {
                            pinIndicatorView.clearInput();
                        } else {
                            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    }
                });
            }
        }
        if (titleText != null) {
            // Title and subtitle start the same Animation object, so they move together and share
            // one end callback.
            titleText.startAnimation(shakeAnimation);
        } else {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        if (subtitleText != null) {
            subtitleText.startAnimation(shakeAnimation);
        } else {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    // 101 shows the pattern view, 102 shows the PIN keyboard
    public final void updateViewsForMode() {
        // A status other than 101 or 102 matches no case and leaves every view's visibility as it
        // was.
        int mode = AppList.getStatus();
        switch (mode) {
            case 102:
                // PIN mode shows the keyboard and the indicator. It then clears any partly typed
                // PIN, so each return through onStart or onNewIntent starts from empty, and
                // finally hides the pattern.
                if (pinKeyboardView != null) {
                    pinKeyboardView.setVisibility(View.VISIBLE);
                } else {
                    Preconditions.throwUninitializedPropertyAccessException(
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                if (pinIndicatorView != null) {
                    pinIndicatorView.setVisibility(View.VISIBLE);
                } else {
                    Preconditions.throwUninitializedPropertyAccessException(
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                if (pinIndicatorView != null) {
                    pinIndicatorView.clearInput();
                } else {
                    Preconditions.throwUninitializedPropertyAccessException(
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                if (lockPatternView != null) {
                    lockPatternView.setVisibility(View.GONE);
                    return;
                } else {
                    Preconditions.throwUninitializedPropertyAccessException(
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            case 101:
                // Pattern mode shows the pattern with its drawn path hidden or shown according to
                // AppList.isActive(). This is the same flag the gesture_line_hide menu item flips.
                // The PIN views are then hidden.
                if (lockPatternView != null) {
                    lockPatternView.setVisibility(View.VISIBLE);
                } else {
                    Preconditions.throwUninitializedPropertyAccessException(
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                if (lockPatternView != null) {
                    lockPatternView.setPathHide(AppList.isActive());
                } else {
                    Preconditions.throwUninitializedPropertyAccessException(
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                if (pinKeyboardView != null) {
                    pinKeyboardView.setVisibility(View.GONE);
                } else {
                    Preconditions.throwUninitializedPropertyAccessException(
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                if (pinIndicatorView != null) {
                    pinIndicatorView.setVisibility(View.GONE);
                    return;
                } else {
                    Preconditions.throwUninitializedPropertyAccessException(
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
        }
    }

    /**
     * The cache is checked first, then findViewById runs and any non-null result is stored. For
     * example, the first call for R.id.toolbar searches the layout and a second call returns the
     * map entry. Callers must invoke this after setContentView so the search can find the views.
     */
    public View findCachedView(int n) {
        Map<Integer, View> map = viewCache;
        View view = map.get(n);
        if (view == null) {
            final View v = findViewById(n);
            if (v != null) {
                map.put(n, v);
            }
            view = v;
        }
        return view;
    }

    @Override
    public void onBackPressed() {
        // Leaving by back reports RESULT_CANCELED and suppresses the transition animation, the
        // same as the Up item in onOptionsItemSelected.
        setResult(Activity.RESULT_CANCELED);
        overridePendingTransition(R.anim.none, R.anim.none);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        Preconditions.checkNotNullParameter(menu, StringDecoder.decode(new byte[]{}, new byte[]{}));
        getMenuInflater().inflate(R.menu.menu_lock_self, menu);
        final MenuItem item = menu.findItem(R.id.gesture_line_hide);
        // In pattern mode the toggle item is titled from the current hide flag. In PIN mode it is
        // hidden. Any other status leaves it as inflated.
        switch (AppList.getStatus()) {
            case 101:
                item.setTitle(AppList.isActive() ?
                        R.string.app_lock_visible_patterns :
                        R.string.app_lock_invisible_patterns);
                break;
            case 102:
                item.setVisible(false);
        }
        final MenuItem pwdSecurityItem = menu.findItem(R.id.forget_password);
        // The forget-password entry is offered only when AppList.isConfigured() is true.
        if (!AppList.isConfigured()) {
            pwdSecurityItem.setVisible(false);
        }
        // When neither the toggle nor forget-password is visible, the setting item is hidden too.
        // That way it never appears with both of those items hidden.
        if (!item.isVisible() && !pwdSecurityItem.isVisible()) {
            final MenuItem settingItem = menu.findItem(R.id.setting);
            settingItem.setVisible(false);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_lock_self);
        // After the status bar is made transparent, the root gets top padding equal to
        // StatusBarTint.statusBarHeight, so the toolbar and content start below the status bar.
        final StatusBarTint statusBarTint = StatusBarTint.FACTORY.create(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.applyDimmedTint();
        final RelativeLayout relativeLayout = (RelativeLayout) findCachedView(R.id.rootView);
        int statusBarHeight = StatusBarTint.statusBarHeight;
        relativeLayout.setPadding(0, statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        final ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        final RobotoMediumTextView titleView = (RobotoMediumTextView) findCachedView(R.id.lock_self_title_text);
        Preconditions.checkNotNullExpressionValue(titleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        titleText = titleView;
        final TextView subtitleView = (TextView) findCachedView(R.id.lock_self_subtitle_text);
        Preconditions.checkNotNullExpressionValue(subtitleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        subtitleText = subtitleView;

        final LockPatternView patternView = (LockPatternView) findCachedView(R.id.lock_self_lock_pattern_view);
        Preconditions.checkNotNullExpressionValue(patternView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        lockPatternView = patternView;
        if (patternView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Gestures where n is below 4 are rejected without looking at the string. For example, n =
        // 3 sets display mode 3 and shakes. For larger n the string must equal
        // AppList.getCachedJson(); a match sets display mode 2 and finishes with RESULT_OK, and
        // anything else sets mode 3 and shakes.
        patternView.setGestureFinishListener(new LockPatternView.OnGestureFinishListener() {
            @Override
            public void onGestureFinished(final int n, final String s) {
                Preconditions.checkNotNullParameter(s, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (n < 4) {
                    if (lockPatternView == null) {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    lockPatternView.setDisplayMode(3);
                    playShakeAnimation();
                    return;
                }
                if (TextUtils.equals(s, AppList.getCachedJson())) {
                    if (lockPatternView == null) {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    lockPatternView.setDisplayMode(2);
                    final Activity activity = LockSelfActivity.this;
                    // The last state is recorded before setResult and finish, in the same order as
                    // the PIN success path in onPinFinished.
                    LockGuardActivity.lastState = LaunchCountProvider.getCachedValue();
                    activity.setResult(Activity.RESULT_OK);
                    activity.overridePendingTransition(R.anim.none, R.anim.none);
                    activity.finish();
                    return;
                }
                if (lockPatternView == null) {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                lockPatternView.setDisplayMode(3);
                playShakeAnimation();
            }
        });

        final PINIndicatorView indicatorView = (PINIndicatorView) findCachedView(R.id.lock_self_pin_indicator_view);
        Preconditions.checkNotNullExpressionValue(indicatorView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        pinIndicatorView = indicatorView;
        if (indicatorView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The indicator reports a completed PIN to the static onPinFinished, with this activity
        // passed explicitly.
        indicatorView.setOnPINFinishedListener(pin -> onPinFinished(this, pin));

        final PINKeyboardView pinUnlockView = (PINKeyboardView) findCachedView(R.id.lock_self_pin_unlock_view);
        Preconditions.checkNotNullExpressionValue(pinUnlockView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        pinKeyboardView = pinUnlockView;
        if (pinUnlockView == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Keyboard presses are routed to onKeyboardClick, which edits the indicator's digits.
        pinUnlockView.setOnKeyboardClickListener(key -> onKeyboardClick(this, key));
    }

    /**
     * The completed PIN is compared with AppList.getCachedData() using TextUtils.equals, which
     * also treats two nulls as equal. On success the indicator goes to state 2, the last state is
     * recorded and the activity finishes with RESULT_OK, and then the input is cleared. On failure
     * it goes to state 3 and shakes, and clearing is left to the animation's end callback.
     */
    public static final void onPinFinished(LockSelfActivity lockSelfActivity, String pin) {
        Preconditions.checkNotNullParameter(lockSelfActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (TextUtils.equals(pin, AppList.getCachedData())) {
            PINIndicatorView pinIndicatorView = lockSelfActivity.pinIndicatorView;
            if (pinIndicatorView != null) {
                pinIndicatorView.setState(2);
                LockGuardActivity.lastState = LaunchCountProvider.getCachedValue();
                lockSelfActivity.setResult(Activity.RESULT_OK);
                lockSelfActivity.overridePendingTransition(R.anim.none, R.anim.none);
                lockSelfActivity.finish();
                pinIndicatorView = lockSelfActivity.pinIndicatorView;
                if (pinIndicatorView != null) {
                    pinIndicatorView.clearInput();
                } else {
                    Preconditions.throwUninitializedPropertyAccessException(
                            StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.throwUninitializedPropertyAccessException(
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            final PINIndicatorView pinIndicatorView2 = lockSelfActivity.pinIndicatorView;
            if (pinIndicatorView2 != null) {
                pinIndicatorView2.setState(3);
                lockSelfActivity.playShakeAnimation();
            } else {
                Preconditions.throwUninitializedPropertyAccessException(
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
    }

    // A negative key removes the last digit
    public static final void onKeyboardClick(LockSelfActivity lockSelfActivity, int n) {
        Preconditions.checkNotNullParameter(lockSelfActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The indicator is read once and used in both branches. A value of 0 counts as a digit,
        // because only a negative n deletes.
        final PINIndicatorView pinIndicatorView = lockSelfActivity.pinIndicatorView;
        if (n >= 0) {
            if (pinIndicatorView != null) {
                pinIndicatorView.addDigit(n);
            } else {
                Preconditions.throwUninitializedPropertyAccessException(
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        } else {
            if (pinIndicatorView != null) {
                pinIndicatorView.deleteDigit();
            } else {
                Preconditions.throwUninitializedPropertyAccessException(
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The id is read through StringBuilders.itemIdOf and matched against home, forget_password
        // and gesture_line_hide. Any other id only reaches the superclass call at the end.
        final int itemId = StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item);
        if (itemId != android.R.id.home) {
            if (itemId != R.id.forget_password) {
                if (itemId == R.id.gesture_line_hide) {
                    // The hide flag is flipped, stored through AppList.setEnabled and applied to
                    // the pattern view, and then the title is chosen from the re-read value. For
                    // example, if isActive() was false, b is true, the path is hidden and the
                    // title becomes app_lock_visible_patterns.
                    final boolean b = !AppList.isActive();
                    AppList.setEnabled(b);
                    if (lockPatternView == null) {
                        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    lockPatternView.setPathHide(b);
                    item.setTitle(AppList.isActive() ? R.string.app_lock_visible_patterns : R.string.app_lock_invisible_patterns);
                }
            } else if (AppList.getSecondary().length() == 0 | AppList.getPrimary().length() == 0) {
                // This is reached when either AppList.getSecondary() or AppList.getPrimary() is
                // empty. Both checks are always evaluated, and a long toast is shown instead of
                // opening verification.
                final Toast text = Toast.makeText(this, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG);
                text.show();
            } else {
                // With both values present, SecurityQuestionVerifyActivity opens with CLEAR_TOP
                // and SINGLE_TOP. An instance already on the task is brought forward and given the
                // intent instead of a new one being stacked. This activity stays open beneath it.
                final Intent intent = new Intent(this, SecurityQuestionVerifyActivity.class);
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        } else {
            // Up behaves like back: it cancels, uses no transition and finishes.
            setResult(Activity.RESULT_CANCELED);
            overridePendingTransition(R.anim.none, R.anim.none);
            finish();
        }
        // The superclass result is returned for every item, whether or not it was handled above.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onNewIntent(Intent intent) {
        Preconditions.checkNotNullParameter(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onNewIntent(intent);
        // The stored intent is replaced so later getIntent calls see the newest one. The views are
        // then refreshed because the status may have changed since the activity was last shown.
        setIntent(intent);
        this.updateViewsForMode();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle, PersistableBundle persistableBundle) {}

    @Override
    public void onStart() {
        super.onStart();
        // The views are refreshed each time the activity becomes visible, so a status change made
        // while it was stopped is applied. In PIN mode this also empties any typed digits.
        updateViewsForMode();
    }
}
