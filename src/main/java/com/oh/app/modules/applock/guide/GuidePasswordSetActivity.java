/*
 * Guides the user through choosing an app-lock secret, either a drawn pattern (lockType 101) or a
 * PIN (lockType 102), by entering it once and then again to confirm it. Listeners wired in
 * onCreate feed onGestureFinished and onPinFinished, which move the shared step field forward and
 * call updateViews to redraw the titles, the enabled input and the reset link. A matching
 * confirmation stores the secret through AppLockGuideState, and after a 500 ms delay finishSetup
 * copies the guide state into AppList and opens the app-lock home screen. Switching type, tapping
 * reset, or failing to confirm twice puts step back to 1.
 */
package com.oh.app.modules.applock.guide;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.applock.main.AppLockHomeActivity;
import com.oh.app.modules.applock.view.LockPatternView;
import com.oh.app.modules.applock.view.PINIndicatorView;
import com.oh.app.modules.applock.view.PINKeyboardView;
import com.oh.app.view.RobotoMediumTextView;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appcache.AppList;
import nc.renaelcrepus.appcache.AppLockGuideState;
import nc.renaelcrepus.appcache.LinkedStateActivity;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.TaskExecutor;

public final class GuidePasswordSetActivity extends LinkedStateActivity {
    /**
     * Failed confirmations since the last restart. onConfirmFailed sets it back to 0 when it
     * reaches 2, so between calls it only holds 0 or 1. Switching type and tapping reset also zero
     * it.
     */
    public int mismatchCount;
    public TextView resetFirstSetView;
    public TextView titleText;
    public TextView subtitleText;
    // 1: first input, 2: first input done, 3: confirming, 4: confirmed
    public int step;
    // 101: pattern, 102: PIN
    public int lockType;
    public LockPatternView lockPatternView;
    public PINKeyboardView pinKeyboardView;
    public PINIndicatorView pinIndicatorView;
    public TextView optionText;
    /**
     * Lookup cache for findCachedView, keyed by view id. Only non-null views are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * The secret from the first entry. It is compared with the second entry in step 3 and passed
     * to AppLockGuideState.setStatus on a match. Reset and type switching clear it, but
     * onConfirmFailed does not; the next step-1 entry overwrites it instead.
     */
    public String firstPassword = "";
    /**
     * Created with the activity and used only to delay finishSetup after a successful
     * confirmation.
     */
    public final Handler handler = new Handler();

    /**
     * Called by the PIN indicator listener with the entered PIN. Step 1 stores it as the first
     * entry, and step 3 checks it against that entry. Any other step ignores it: step 2 never
     * lasts because updateViews moves straight on to 3, and in step 4 the keyboard is untouchable.
     */
    public static final void onPinFinished(GuidePasswordSetActivity activity, String password) {
        int step = activity.step;
        if (step != 1) {
            if (step == 3) {
                // Second entry versus the stored first entry. Only a match finishes the setup.
                if (Preconditions.areEqual(password, activity.firstPassword)) {
                    activity.step = 4;
                    activity.updateViews();
                    AppLockGuideState appState2 = AppLockGuideState.INSTANCE;
                    AppLockGuideState.setStatus(activity.firstPassword, activity.lockType);
                    // The 500 ms delay keeps the step-4 completion texts on screen before
                    // finishSetup leaves the activity. The posted lambda holds the activity until
                    // it runs.
                    activity.handler.postDelayed(() -> finishSetup(activity), 500L);
                } else {
                    TextView subtitleText = activity.subtitleText;
                    if (subtitleText != null) {
                        subtitleText.setText(activity.getString(R.string.guide_password_set_msg_pin_not_confirmed));
                    }
                    PINIndicatorView indicatorView = activity.pinIndicatorView;
                    if (indicatorView != null) {
                        // The indicator is put into state 3 and then emptied, so the user can
                        // enter the confirmation again in the same step.
                        indicatorView.setState(3);
                    }
                    PINIndicatorView indicatorView1 = activity.pinIndicatorView;
                    if (indicatorView1 != null) {
                        indicatorView1.clearInput();
                    }
                    // Example: the first mismatch raises mismatchCount from 0 to 1 and stays in
                    // step 3. A second mismatch starts over at step 1.
                    activity.onConfirmFailed();
                }
            }
        } else {
            // The first entry is kept, and updateViews with step 2 moves on to step 3 by itself.
            activity.firstPassword = password;
            activity.step = 2;
            activity.updateViews();
        }
    }

    /**
     * Reached through the reset view, which updateViews shows from step 2 onward. It clears both
     * the PIN and the pattern input whatever the current type, discards the first secret, and
     * empties AppLockGuideState.tag, the value finishSetup later writes into AppList.
     */
    public static final void onResetFirstSetClicked(GuidePasswordSetActivity activity, View view) {
        activity.mismatchCount = 0;
        PINIndicatorView indicatorView = activity.pinIndicatorView;
        if (indicatorView != null) {
            indicatorView.clearInput();
        }
        LockPatternView patternView = activity.lockPatternView;
        if (patternView != null) {
            patternView.clearPattern();
        }
        activity.firstPassword = "";
        activity.step = 1;
        activity.updateViews();
        AppLockGuideState appState2 = AppLockGuideState.INSTANCE;
        AppLockGuideState.tag = "";
    }

    /**
     * Branches on AppLockGuideState.version. With 101 the tag goes to AppList.setSecondary, with
     * 102 it goes to AppList.setValue, and with any other version neither status nor tag is
     * written. saveKeys and the clearing of history run in every case.
     */
    public static final void finishSetup(GuidePasswordSetActivity activity) {
        AppLockGuideState appState2 = AppLockGuideState.INSTANCE;
        int version = AppLockGuideState.version;
        if (version != 101) {
            if (version == 102) {
                AppList.setStatus(102);
                AppList.setValue(AppLockGuideState.tag);
            }
        } else {
            AppList.setStatus(101);
            AppList.setSecondary(AppLockGuideState.tag);
        }
        AppList.saveKeys(AppLockGuideState.history);
        // History is emptied only after saveKeys has received it, so the same entries are not
        // carried into a later run of the guide.
        AppLockGuideState.history.clear();
        // CLEAR_TOP with SINGLE_TOP brings an existing AppLockHomeActivity instance forward and
        // drops the activities above it instead of stacking a new copy. finish then removes this
        // screen.
        Intent intent = new Intent(activity, AppLockHomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }

    /**
     * Called by the pattern view with the number of points drawn and the pattern string. Short
     * patterns are handled first, and the rest follows the same step logic as onPinFinished.
     */
    public static final void onGestureFinished(GuidePasswordSetActivity activity, int count, String password) {
        // Patterns with fewer than four points are rejected
        if (count < 4) {
            int step = activity.step;
            // A short pattern in step 1 only switches the display to mode 6, and step stays at 1.
            // In step 3 it counts as a failed confirmation. Example: 3 points in step 3 show mode
            // 3 and raise mismatchCount from 0 to 1.
            if (step != 1) {
                if (step == 3) {
                    TextView subtitleText = activity.subtitleText;
                    if (subtitleText != null) {
                        subtitleText.setText(activity.getString(R.string.guide_password_set_msg_pattern_not_confirmed));
                    }
                    LockPatternView patternView = activity.lockPatternView;
                    if (patternView != null) {
                        patternView.setDisplayMode(3);
                    }
                    activity.onConfirmFailed();
                }
            } else {
                LockPatternView patternView = activity.lockPatternView;
                if (patternView != null) {
                    patternView.setDisplayMode(6);
                }
            }
            return;
        }
        // From four points on, step 1 stores the pattern and step 3 compares it. Steps 2 and 4
        // ignore it, as in onPinFinished.
        int step = activity.step;
        if (step != 1) {
            if (step == 3) {
                if (Preconditions.areEqual(password, activity.firstPassword)) {
                    activity.step = 4;
                    activity.updateViews();
                    AppLockGuideState appState2 = AppLockGuideState.INSTANCE;
                    AppLockGuideState.setStatus(activity.firstPassword, activity.lockType);
                    activity.handler.postDelayed(() -> finishSetup(activity), 500L);
                } else {
                    TextView subtitleText = activity.subtitleText;
                    if (subtitleText != null) {
                        subtitleText.setText(activity.getString(R.string.guide_password_set_msg_pattern_not_confirmed));
                    }
                    LockPatternView patternView = activity.lockPatternView;
                    if (patternView != null) {
                        patternView.setDisplayMode(3);
                    }
                    activity.onConfirmFailed();
                }
            }
        } else {
            activity.firstPassword = password;
            activity.step = 2;
            activity.updateViews();
        }
    }

    /**
     * Opens GuideAppLockActivity, then passes the back event to the activity's
     * OnBackPressedDispatcher.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, GuideAppLockActivity.class));
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * Binds every view and listener before setting step and lockType, because updateViews reads
     * both fields and the views it updates.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_guide_password_set);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        StatusBarTint statusBarTint = StatusBarTint.FACTORY.create(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.applyDimmedTint();
        RelativeLayout layout = (RelativeLayout) findCachedView(R.id.rootView);
        // The status bar was made transparent above, so the root view is padded by its height to
        // keep the content below it.
        layout.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        titleText = (RobotoMediumTextView) findCachedView(R.id.guide_password_set_title_text);
        subtitleText = (TextView) findCachedView(R.id.guide_password_set_subtitle_text);
        optionText = (TextView) findCachedView(R.id.guide_password_set_option_text);
        ((LinearLayout) findCachedView(R.id.guide_password_set_option_area))
                .setOnClickListener(view -> onOptionAreaClicked(this, view));
        TextView textView = (TextView) findCachedView(R.id.guide_password_set_reset_first_set_view);
        resetFirstSetView = textView;
        if (textView != null) {
            textView.setOnClickListener(view -> onResetFirstSetClicked(this, view));
        }
        LockPatternView patternView = (LockPatternView) findCachedView(R.id.guide_password_set_lock_pattern_view);
        this.lockPatternView = patternView;
        if (patternView != null) {
            patternView.setPathHide(false);
        }
        LockPatternView lockPatternView = this.lockPatternView;
        if (lockPatternView != null) {
            // The listener receives the point count and the pattern, and the count drives the
            // four-point minimum in onGestureFinished.
            lockPatternView.setGestureFinishListener((count, password) -> onGestureFinished(this, count, password));
        }
        PINKeyboardView keyboardView = (PINKeyboardView) findCachedView(R.id.guide_password_set_pin_unlock_view);
        pinKeyboardView = keyboardView;
        if (keyboardView != null) {
            keyboardView.setOnKeyboardClickListener(key -> onKeyboardClicked(this, key));
        }
        PINIndicatorView indicatorView = (PINIndicatorView) findCachedView(R.id.guide_password_set_pin_indicator_view);
        pinIndicatorView = indicatorView;
        if (indicatorView != null) {
            indicatorView.setOnPINFinishedListener(password -> onPinFinished(this, password));
        }
        // Each creation starts with the pattern type in step 1 and no stored secret.
        firstPassword = "";
        step = 1;
        lockType = 101;
        updateViews();
    }

    // Switches between pattern and PIN and restarts the input
    public static final void onOptionAreaClicked(GuidePasswordSetActivity activity, View view) {
        // Toggles 101 and 102. Any other value is left as it is, but the restart below still runs.
        int lockType = activity.lockType;
        if (lockType != 101) {
            if (lockType == 102) {
                activity.lockType = 101;
            }
        } else {
            activity.lockType = 102;
        }
        // Both inputs are cleared whatever the new type is, so nothing half entered in the old
        // mode remains when it is shown again.
        activity.mismatchCount = 0;
        PINIndicatorView indicatorView = activity.pinIndicatorView;
        if (indicatorView != null) {
            indicatorView.clearInput();
        }
        LockPatternView patternView = activity.lockPatternView;
        if (patternView != null) {
            patternView.clearPattern();
        }
        activity.firstPassword = "";
        activity.step = 1;
        activity.updateViews();
    }

    // A negative key deletes the last digit
    public static final void onKeyboardClicked(GuidePasswordSetActivity activity, int key) {
        PINIndicatorView indicatorView = activity.pinIndicatorView;
        // Keys of 0 and above are digits, so key 0 adds the digit 0.
        if (key >= 0) {
            if (indicatorView != null) {
                indicatorView.addDigit(key);
            }
        } else if (indicatorView != null) {
            indicatorView.deleteDigit();
        }
    }

    /**
     * Returns the cached view for the id. Otherwise it calls findViewById and caches the result
     * only when it is non-null, so a missing id is looked up again on the next call. Callers cast
     * the result to the expected type.
     */
    public View findCachedView(int id) {
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view == null) {
                view = null;
            } else {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    // After the second failed confirmation the input starts over
    public final void onConfirmFailed() {
        // Pre-increment: the first failure makes the count 1 and changes nothing else. The second
        // makes it 2, so it is zeroed and step 1 is redrawn, which replaces the mismatch message
        // the caller just set.
        if (++mismatchCount == 2) {
            mismatchCount = 0;
            step = 1;
            updateViews();
        }
    }

    // Shows the views and texts for the current lock type and step
    public final void updateViews() {
        // One branch per lock type. Each shows its own input views and hides the other type's,
        // then sets texts and input state for the current step. A lockType other than 101 or 102
        // only reaches the subtitle check at the end.
        int lockType = this.lockType;
        // 0 equals View.VISIBLE and is used for the subtitle at the end.
        int visible = 0;
        TextView resetView;
        TextView resetView1;
        String event;
        if (lockType != 101) {
            if (lockType == 102) {
                TableLayout keyboardView = this.pinKeyboardView;
                if (keyboardView != null) {
                    keyboardView.setVisibility(View.VISIBLE);
                }
                LinearLayout indicatorView = this.pinIndicatorView;
                if (indicatorView != null) {
                    indicatorView.setVisibility(View.VISIBLE);
                }
                View patternView = this.lockPatternView;
                if (patternView != null) {
                    patternView.setVisibility(View.INVISIBLE);
                }
                int step = this.step;
                if (step == 1) {
                    TextView titleText = this.titleText;
                    if (titleText != null) {
                        titleText.setText(getString(R.string.guide_password_set_title_pin_first));
                    }
                    TextView subtitleText = this.subtitleText;
                    if (subtitleText != null) {
                        subtitleText.setText(getString(R.string.guide_password_set_subtitle_pin_first));
                    }
                    PINKeyboardView keyboardView1 = this.pinKeyboardView;
                    if (keyboardView1 != null) {
                        keyboardView1.setTouchable(true);
                    }
                    TextView resetView2 = this.resetFirstSetView;
                    if (resetView2 != null) {
                        resetView2.setVisibility(View.INVISIBLE);
                    }
                    TextView optionText = this.optionText;
                    if (optionText != null) {
                        optionText.setText(getString(R.string.guide_password_set_change_to_pattern));
                    }
                    // Each time the step-1 PIN screen is shown, a decoded event string is passed
                    // to TaskExecutor.log.
                    event = StringDecoder.decode(new byte[]{}, new byte[]{});
                    TaskExecutor.log(event);
                } else if (step == 2) {
                    TextView titleText = this.titleText;
                    if (titleText != null) {
                        titleText.setText(getString(R.string.guide_password_set_title_pin_first_completed));
                    }
                    TextView subtitleText = this.subtitleText;
                    if (subtitleText != null) {
                        subtitleText.setText(getString(R.string.guide_password_set_subtitle_pin_first_completed,
                                getString(R.string.guide_password_set_bottom_bar_next)));
                    }
                    PINKeyboardView keyboardView1 = this.pinKeyboardView;
                    if (keyboardView1 != null) {
                        keyboardView1.setTouchable(false);
                    }
                    PINIndicatorView indicatorView1 = this.pinIndicatorView;
                    if (indicatorView1 != null) {
                        indicatorView1.setState(5);
                    }
                    PINIndicatorView indicatorView2 = this.pinIndicatorView;
                    if (indicatorView2 != null) {
                        indicatorView2.clearInput();
                    }
                    resetView1 = this.resetFirstSetView;
                    if (resetView1 != null) {
                        resetView1.setVisibility(View.VISIBLE);
                    }
                    // Step 2 does not stay on screen. Having locked the keyboard, set indicator
                    // state 5 and cleared the input, it sets step 3 and calls itself once. The
                    // step-3 branch then replaces the title and subtitle and makes the keyboard
                    // touchable again, while the cleared indicator and the visible reset view
                    // remain.
                    this.step = 3;
                    updateViews();
                } else if (step != 3) {
                    // In step 4 the keyboard stays untouchable, so no further PIN can arrive
                    // during the 500 ms before finishSetup.
                    if (step == 4) {
                        TextView titleText = this.titleText;
                        if (titleText != null) {
                            titleText.setText(getString(R.string.guide_password_set_title_pin_second_completed));
                        }
                        TextView subtitleText = this.subtitleText;
                        if (subtitleText != null) {
                            subtitleText.setText(getString(R.string.guide_password_set_subtitle_pin_second_completed));
                        }
                        PINKeyboardView keyboardView1 = this.pinKeyboardView;
                        if (keyboardView1 != null) {
                            keyboardView1.setTouchable(false);
                        }
                        PINIndicatorView indicatorView1 = this.pinIndicatorView;
                        if (indicatorView1 != null) {
                            indicatorView1.setState(5);
                        }
                        resetView = this.resetFirstSetView;
                        if (resetView != null) {
                            resetView.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // Step 3 asks for the confirmation entry. It does not call updateViews again,
                    // so the call from step 2 goes only one level deep.
                    TextView titleText = this.titleText;
                    if (titleText != null) {
                        titleText.setText(getString(R.string.guide_password_set_title_pin_second));
                    }
                    TextView subtitleText = this.subtitleText;
                    if (subtitleText != null) {
                        subtitleText.setText(getString(R.string.guide_password_set_subtitle_pin_second));
                    }
                    PINKeyboardView keyboardView1 = this.pinKeyboardView;
                    if (keyboardView1 != null) {
                        keyboardView1.setTouchable(true);
                    }
                    resetView = this.resetFirstSetView;
                    if (resetView != null) {
                        resetView.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else {
            // Pattern branch, with the same step order as the PIN branch above.
            View patternView = this.lockPatternView;
            if (patternView != null) {
                patternView.setVisibility(View.VISIBLE);
            }
            TableLayout keyboardView = this.pinKeyboardView;
            if (keyboardView != null) {
                keyboardView.setVisibility(View.INVISIBLE);
            }
            LinearLayout indicatorView = this.pinIndicatorView;
            if (indicatorView != null) {
                indicatorView.setVisibility(View.INVISIBLE);
            }
            int step = this.step;
            if (step == 1) {
                TextView titleText = this.titleText;
                if (titleText != null) {
                    titleText.setText(getString(R.string.guide_password_set_title_pattern_first));
                }
                TextView subtitleText = this.subtitleText;
                if (subtitleText != null) {
                    subtitleText.setText(getString(R.string.guide_password_set_subtitle_pattern_first));
                }
                LockPatternView patternView1 = this.lockPatternView;
                if (patternView1 != null) {
                    patternView1.setInputEnabled(true);
                }
                LockPatternView patternView2 = this.lockPatternView;
                if (patternView2 != null) {
                    // Display mode 4 is set and the view is invalidated so the new mode is drawn
                    // at once.
                    patternView2.setDisplayMode(4);
                }
                View patternView3 = this.lockPatternView;
                if (patternView3 != null) {
                    patternView3.invalidate();
                }
                TextView resetView2 = this.resetFirstSetView;
                if (resetView2 != null) {
                    resetView2.setVisibility(View.INVISIBLE);
                }
                TextView optionText = this.optionText;
                if (optionText != null) {
                    optionText.setText(getString(R.string.guide_password_set_change_to_pin));
                }
                // The step-1 pattern screen logs the same way as the step-1 PIN screen.
                event = StringDecoder.decode(new byte[]{}, new byte[]{});
                TaskExecutor.log(event);
            } else if (step == 2) {
                TextView titleText = this.titleText;
                if (titleText != null) {
                    titleText.setText(getString(R.string.guide_password_set_title_pattern_first_completed));
                }
                TextView subtitleText = this.subtitleText;
                if (subtitleText != null) {
                    subtitleText.setText(getString(R.string.guide_password_set_subtitle_pattern_first_completed,
                            getString(R.string.guide_password_set_bottom_bar_next)));
                }
                // Input is disabled and the pattern cleared, then the recursive call below shows
                // step 3 and enables input again. Only the cleared pattern carries over.
                LockPatternView patternView1 = this.lockPatternView;
                if (patternView1 != null) {
                    patternView1.setInputEnabled(false);
                }
                LockPatternView patternView2 = this.lockPatternView;
                if (patternView2 != null) {
                    patternView2.clearPattern();
                }
                resetView1 = this.resetFirstSetView;
                if (resetView1 != null) {
                    resetView1.setVisibility(View.VISIBLE);
                }
                this.step = 3;
                updateViews();
            } else if (step != 3) {
                if (step == 4) {
                    TextView titleText = this.titleText;
                    if (titleText != null) {
                        titleText.setText(getString(R.string.guide_password_set_title_pattern_second_completed));
                    }
                    TextView subtitleText = this.subtitleText;
                    if (subtitleText != null) {
                        subtitleText.setText(getString(R.string.guide_password_set_subtitle_pattern_second_completed));
                    }
                    // Disabling input in step 4 stops a further gesture from reaching
                    // onGestureFinished while finishSetup is pending.
                    LockPatternView patternView1 = this.lockPatternView;
                    if (patternView1 != null) {
                        patternView1.setInputEnabled(false);
                    }
                    resetView = this.resetFirstSetView;
                    if (resetView != null) {
                        resetView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                TextView titleText = this.titleText;
                if (titleText != null) {
                    titleText.setText(getString(R.string.guide_password_set_title_pattern_second));
                }
                TextView subtitleText = this.subtitleText;
                if (subtitleText != null) {
                    subtitleText.setText(getString(R.string.guide_password_set_subtitle_pattern_second));
                }
                LockPatternView patternView1 = this.lockPatternView;
                if (patternView1 != null) {
                    patternView1.setInputEnabled(true);
                }
                resetView = this.resetFirstSetView;
                if (resetView != null) {
                    resetView.setVisibility(View.VISIBLE);
                }
            }
        }
        TextView subtitleText = this.subtitleText;
        if (subtitleText != null) {
            // The subtitle is hidden with View.GONE (8) when its text is empty and shown
            // otherwise, so an empty subtitle takes no layout space.
            subtitleText.setVisibility(TextUtils.isEmpty(subtitleText == null ? null : subtitleText.getText()) ? 8 : visible);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home/up button opens GuideAppLockActivity and finishes this screen. The
        // result of super is returned in every case.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            startActivity(new Intent(this, GuideAppLockActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
