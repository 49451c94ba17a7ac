/*
 * Two-pass setup of an app-lock secret, entered either as a pattern (inputMode 101) or as a PIN
 * (102). Listeners registered in onCreate feed onPatternComplete and onPinFinished, which move
 * step through 1 (first entry), 2 (first entry taken), 3 (confirmation) and 4 (confirmed);
 * updateUi redraws titles, subtitles and widget state for the current mode and step after each
 * change. A confirmation equal to firstPassword copies it and the mode into the saved fields, and
 * persistAndFinish writes them to AppList and then closes the screen after a delay. Two failed
 * confirmations restart from step 1, and the option area switches between pattern and PIN, which
 * also restarts.
 */
package com.oh.app.modules.applock.main;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import nc.renaelcrepus.appcache.LinkedStateActivity;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.StringDecoder;

public final class PasswordSetActivity extends LinkedStateActivity {

    /**
     * Memo for findViewCached; it keeps only views that were actually found.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    // UI views
    public TextView titleText;
    public TextView subtitleText;
    public TextView optionText;
    public TextView resetFirstSetView;
    public LockPatternView lockPatternView;
    public PINKeyboardView pinKeyboardView;
    public PINIndicatorView pinIndicatorView;

    // State machine fields
    public int mismatchCount;
    /**
     * step is 1 for the first entry, 2 once it is taken (only passed through, since updateUi moves
     * it to 3 in the same call), 3 for the confirmation and 4 once confirmed.
     */
    public int step;
    /**
     * 101 selects pattern input and 102 selects PIN input; onResetClick flips between the two.
     */
    public int inputMode;

    // Password storage
    public String firstPassword = "";
    /**
     * firstPassword holds the first entry until it is confirmed. savedPassword and savedInputMode
     * are what persistAndFinish writes, and they are set only after a matching confirmation.
     */
    public String savedPassword = "";
    public int savedInputMode = 101;

    /**
     * Used only to post the delayed finish after the secret is stored.
     */
    public final Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_password_set);
        this.setSupportActionBar((Toolbar) this.findViewCached(R.id.toolbar));
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        this.titleText = (RobotoMediumTextView) this.findViewCached(R.id.password_set_title_text);
        this.subtitleText = (TextView) this.findViewCached(R.id.password_set_subtitle_text);
        this.optionText = (TextView) this.findViewCached(R.id.password_set_option_text);

        ((LinearLayout) this.findViewCached(R.id.password_set_option_area))
                .setOnClickListener(v -> PasswordSetActivity.onResetClick(this, v));

        this.resetFirstSetView = (TextView) this.findViewCached(R.id.password_set_reset_first_set_view);
        // Each optional view is null-checked because findViewCached returns null when the id is
        // absent from the layout.
        if (this.resetFirstSetView != null) {
            this.resetFirstSetView.setOnClickListener(v -> PasswordSetActivity.onResetFirstSetClick(this, v));
        }

        this.lockPatternView = (LockPatternView) this.findViewCached(R.id.password_set_lock_pattern_view);
        if (this.lockPatternView != null)
            this.lockPatternView.setPathHide(false);
        if (this.lockPatternView != null)
            this.lockPatternView.setGestureFinishListener((length, password) -> PasswordSetActivity.onPatternComplete(this, length, password));

        this.pinKeyboardView = (PINKeyboardView) this.findViewCached(R.id.password_set_pin_unlock_view);
        if (this.pinKeyboardView != null)
            this.pinKeyboardView.setOnKeyboardClickListener(key -> PasswordSetActivity.onPinKeyClick(this, key));

        this.pinIndicatorView = (PINIndicatorView) this.findViewCached(R.id.password_set_pin_indicator_view);
        if (this.pinIndicatorView != null)
            this.pinIndicatorView.setOnPINFinishedListener(pin -> PasswordSetActivity.onPinFinished(this, pin));

        // Initialize state
        this.firstPassword = "";
        this.step = 1;
        this.inputMode = 101;
        // Sets the visible input widgets from inputMode and fills the step-1 texts.
        this.updateUi();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes when the id resolved by StringBuilders.itemIdOf is the home (up) button, then
        // passes the event to the superclass.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home)
            this.finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * On a miss it calls findViewById and caches the result only if it is non-null.
     */
    public View findViewCached(int id) {
        Map<Integer, View> cache = this.viewCache;
        View view = cache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            if (view != null)
                cache.put(id, view);
        }
        return view;
    }

    /**
     * Switches 101 to 102 or 102 to 101 and restarts the flow. The mismatch count, both inputs and
     * firstPassword are cleared, and step returns to 1. An inputMode outside those two is left as
     * it is, but the restart still runs. savedPassword is not changed here.
     */
    public static final void onResetClick(PasswordSetActivity activity, View view) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        int mode = activity.inputMode;
        if (mode == 101) {
            activity.inputMode = 102;
        } else if (mode == 102) {
            activity.inputMode = 101;
        }

        activity.mismatchCount = 0;
        if (activity.pinIndicatorView != null)
            activity.pinIndicatorView.clearInput();
        if (activity.lockPatternView != null)
            activity.lockPatternView.clearPattern();
        activity.firstPassword = "";
        activity.step = 1;
        activity.updateUi();
    }

    /**
     * Restarts the first entry in the current mode without changing inputMode, and also clears
     * savedPassword.
     */
    public static final void onResetFirstSetClick(PasswordSetActivity activity, View view) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        activity.mismatchCount = 0;
        if (activity.pinIndicatorView != null)
            activity.pinIndicatorView.clearInput();
        if (activity.lockPatternView != null)
            activity.lockPatternView.clearPattern();
        activity.firstPassword = "";
        activity.step = 1;
        activity.updateUi();
        activity.savedPassword = "";
    }

    /**
     * Key codes of zero and up are added as digits, and negative codes delete a digit. Completion
     * is reported separately, through the finished listener set on the indicator in onCreate.
     */
    public static final void onPinKeyClick(PasswordSetActivity activity, int key) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PINIndicatorView indicatorView = activity.pinIndicatorView;
        if (key >= 0) {
            if (indicatorView != null)
                indicatorView.addDigit(key);
        } else {
            if (indicatorView != null)
                indicatorView.deleteDigit();
        }
    }

    /**
     * At step 1 the PIN becomes firstPassword and step goes to 2, which updateUi turns into 3. At
     * step 3 it is compared with firstPassword: a match is saved and persisted, while a mismatch
     * shows the not-confirmed text, puts the indicator in state 3, clears it and counts the miss.
     * PINs arriving at step 2 or 4 are ignored.
     */
    public static final void onPinFinished(PasswordSetActivity activity, String pin) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int s = activity.step;
        if (s == 1) {
            Preconditions.requireNotNullMessage(pin, StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.firstPassword = pin;
            activity.step = 2;
            activity.updateUi();
        } else if (s == 3) {
            if (Preconditions.areEqual(pin, activity.firstPassword)) {
                activity.step = 4;
                activity.updateUi();
                // step and the texts change first. savedPassword and savedInputMode must be set
                // before persistAndFinish, because it reads them.
                activity.savedPassword = activity.firstPassword;
                activity.savedInputMode = activity.inputMode;
                activity.persistAndFinish();
            } else {
                TextView subtitle = activity.subtitleText;
                if (subtitle != null)
                    subtitle.setText(activity.getString(R.string.guide_password_set_msg_pin_not_confirmed));

                PINIndicatorView indicatorView = activity.pinIndicatorView;
                if (indicatorView != null)
                    indicatorView.setState(3);
                if (indicatorView != null)
                    indicatorView.clearInput();
                activity.onMismatch();
            }
        }
    }

    /**
     * A length below 4 is never stored or compared. At step 1 the view gets display mode 6 and
     * step stays 1, so the user draws again. At step 3 a short pattern counts as a mismatch, just
     * like a wrong one. Example: a length-3 pattern at step 3 shows the not-confirmed text and
     * raises mismatchCount from 0 to 1, keeping step 3.
     */
    public static final void onPatternComplete(PasswordSetActivity activity, int length, String password) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (length < 4) {
            int s = activity.step;
            if (s == 1) {
                LockPatternView patternView = activity.lockPatternView;
                if (patternView != null)
                    patternView.setDisplayMode(6);
            } else if (s == 3) {
                TextView subtitle = activity.subtitleText;
                if (subtitle != null)
                    subtitle.setText(activity.getString(R.string.guide_password_set_msg_pattern_not_confirmed));

                LockPatternView patternView = activity.lockPatternView;
                if (patternView != null)
                    patternView.setDisplayMode(3);
                activity.onMismatch();
            }
            // Stops short patterns before the storing and comparing code below.
            return;
        }

        // From here length is at least 4. The rest mirrors onPinFinished, with display mode 3
        // marking a wrong confirmation.
        int s = activity.step;
        if (s == 1) {
            Preconditions.requireNotNullMessage(password, StringDecoder.decode(new byte[]{}, new byte[]{}));
            activity.firstPassword = password;
            activity.step = 2;
            activity.updateUi();
        } else if (s == 3) {
            if (Preconditions.areEqual(password, activity.firstPassword)) {
                activity.step = 4;
                activity.updateUi();
                activity.savedPassword = activity.firstPassword;
                activity.savedInputMode = activity.inputMode;
                activity.persistAndFinish();
            } else {
                TextView subtitle = activity.subtitleText;
                if (subtitle != null)
                    subtitle.setText(activity.getString(R.string.guide_password_set_msg_pattern_not_confirmed));

                LockPatternView patternView = activity.lockPatternView;
                if (patternView != null)
                    patternView.setDisplayMode(3);
                activity.onMismatch();
            }
        }
    }

    /**
     * Counts failed confirmations. The first miss keeps step 3 so the user can retry; the second
     * resets the count to 0 and returns to step 1, whose texts replace the not-confirmed message.
     * firstPassword is left as it is here, but the next step-1 entry replaces it before any
     * further comparison. Example: a count of 0 becomes 1 and stays at step 3; a count of 1
     * becomes 2, then resets to 0 with step 1.
     */
    public final void onMismatch() {
        this.mismatchCount++;
        if (this.mismatchCount == 2) {
            this.mismatchCount = 0;
            this.step = 1;
            this.updateUi();
        }
    }

    /**
     * Applies the mode first (which input widgets show) and then the step. Step 2 sets its texts
     * and disables input, then sets step 3 and calls itself, so the step-3 title, subtitle and
     * enabled input replace them at once. Only the cleared pattern, or the PIN indicator's state 5
     * and cleared input, remain from step 2. A mode other than 101 or 102 changes only the
     * subtitle visibility.
     */
    public final void updateUi() {
        int mode = this.inputMode;
        if (mode == 101) {
            // Show pattern view, hide PIN views
            if (this.lockPatternView != null)
                this.lockPatternView.setVisibility(View.VISIBLE);
            if (this.pinKeyboardView != null)
                this.pinKeyboardView.setVisibility(View.INVISIBLE);
            if (this.pinIndicatorView != null)
                this.pinIndicatorView.setVisibility(View.INVISIBLE);

            int s = this.step;
            if (s == 1) {
                if (this.titleText != null)
                    this.titleText.setText(this.getString(R.string.guide_password_set_title_pattern_first));
                if (this.subtitleText != null)
                    this.subtitleText.setText(this.getString(R.string.guide_password_set_subtitle_pattern_first));
                if (this.lockPatternView != null)
                    this.lockPatternView.setInputEnabled(true);
                if (this.lockPatternView != null)
                    this.lockPatternView.setDisplayMode(4);
                if (this.lockPatternView != null)
                    this.lockPatternView.invalidate();
                if (this.resetFirstSetView != null)
                    this.resetFirstSetView.setVisibility(View.INVISIBLE);
                // optionText is set only at step 1; at later steps it keeps this text.
                if (this.optionText != null)
                    this.optionText.setText(this.getString(R.string.guide_password_set_change_to_pin));
            } else if (s == 2) {
                if (this.titleText != null)
                    this.titleText.setText(this.getString(R.string.guide_password_set_title_pattern_first_completed));
                if (this.subtitleText != null)
                    this.subtitleText.setText(this.getString(R.string.guide_password_set_subtitle_pattern_first_completed, this.getString(R.string.guide_password_set_bottom_bar_next)));
                if (this.lockPatternView != null)
                    this.lockPatternView.setInputEnabled(false);
                if (this.lockPatternView != null)
                    this.lockPatternView.clearPattern();
                if (this.resetFirstSetView != null)
                    this.resetFirstSetView.setVisibility(View.VISIBLE);
                // Step 2 is never left on screen: step moves straight to confirmation and the
                // screen is redrawn.
                this.step = 3;
                this.updateUi();
            } else if (s == 3) {
                if (this.titleText != null)
                    this.titleText.setText(this.getString(R.string.guide_password_set_title_pattern_second));
                if (this.subtitleText != null)
                    this.subtitleText.setText(this.getString(R.string.guide_password_set_subtitle_pattern_second));
                if (this.lockPatternView != null)
                    this.lockPatternView.setInputEnabled(true);
                if (this.resetFirstSetView != null)
                    this.resetFirstSetView.setVisibility(View.VISIBLE);
            } else if (s == 4) {
                if (this.titleText != null)
                    this.titleText.setText(this.getString(R.string.guide_password_set_title_pattern_second_completed));
                if (this.subtitleText != null)
                    this.subtitleText.setText(this.getString(R.string.guide_password_set_subtitle_pattern_second_completed));
                if (this.lockPatternView != null)
                    this.lockPatternView.setInputEnabled(false);
                if (this.resetFirstSetView != null)
                    this.resetFirstSetView.setVisibility(View.VISIBLE);
            }
        } else if (mode == 102) {
            // Show PIN views, hide pattern view
            if (this.lockPatternView != null)
                this.lockPatternView.setVisibility(View.INVISIBLE);
            if (this.pinKeyboardView != null)
                this.pinKeyboardView.setVisibility(View.VISIBLE);
            if (this.pinIndicatorView != null)
                this.pinIndicatorView.setVisibility(View.VISIBLE);

            int s = this.step;
            if (s == 1) {
                if (this.titleText != null)
                    this.titleText.setText(this.getString(R.string.guide_password_set_title_pin_first));
                if (this.subtitleText != null)
                    this.subtitleText.setText(this.getString(R.string.guide_password_set_subtitle_pin_first));
                if (this.pinKeyboardView != null)
                    this.pinKeyboardView.setTouchable(true);
                if (this.resetFirstSetView != null)
                    this.resetFirstSetView.setVisibility(View.INVISIBLE);
                if (this.optionText != null)
                    this.optionText.setText(this.getString(R.string.guide_password_set_change_to_pattern));
            } else if (s == 2) {
                if (this.titleText != null)
                    this.titleText.setText(this.getString(R.string.guide_password_set_title_pin_first_completed));
                if (this.subtitleText != null)
                    this.subtitleText.setText(this.getString(R.string.guide_password_set_subtitle_pin_first_completed, this.getString(R.string.guide_password_set_bottom_bar_next)));
                if (this.pinKeyboardView != null)
                    this.pinKeyboardView.setTouchable(false);
                if (this.pinIndicatorView != null)
                    this.pinIndicatorView.setState(5);
                if (this.pinIndicatorView != null)
                    this.pinIndicatorView.clearInput();
                if (this.resetFirstSetView != null)
                    this.resetFirstSetView.setVisibility(View.VISIBLE);
                this.step = 3;
                this.updateUi();
            } else if (s == 3) {
                if (this.titleText != null)
                    this.titleText.setText(this.getString(R.string.guide_password_set_title_pin_second));
                if (this.subtitleText != null)
                    this.subtitleText.setText(this.getString(R.string.guide_password_set_subtitle_pin_second));
                if (this.pinKeyboardView != null)
                    this.pinKeyboardView.setTouchable(true);
                if (this.resetFirstSetView != null)
                    this.resetFirstSetView.setVisibility(View.VISIBLE);
            } else if (s == 4) {
                if (this.titleText != null)
                    this.titleText.setText(this.getString(R.string.guide_password_set_title_pin_second_completed));
                if (this.subtitleText != null)
                    this.subtitleText.setText(this.getString(R.string.guide_password_set_subtitle_pin_second_completed));
                if (this.pinKeyboardView != null)
                    this.pinKeyboardView.setTouchable(false);
                if (this.pinIndicatorView != null)
                    this.pinIndicatorView.setState(5);
                if (this.resetFirstSetView != null)
                    this.resetFirstSetView.setVisibility(View.VISIBLE);
            }
        }

        // An empty subtitle is collapsed with GONE, and any non-empty text makes it visible again.
        if (this.subtitleText != null) {
            CharSequence subtitleContent = this.subtitleText.getText();
            int visibility = TextUtils.isEmpty(subtitleContent) ? View.GONE : View.VISIBLE;
            this.subtitleText.setVisibility(visibility);
        }
    }

    /**
     * Pattern secrets go to AppList.setSecondary and PINs to AppList.setValue, each after
     * setStatus stores the mode. A savedInputMode other than 101 or 102 stores nothing, but the
     * finish is still posted.
     */
    public final void persistAndFinish() {
        int mode = this.savedInputMode;
        if (mode == 101) {
            // Pattern mode
            AppList.setStatus(101);
            AppList.setSecondary(this.savedPassword);
        } else if (mode == 102) {
            // PIN mode
            AppList.setStatus(102);
            AppList.setValue(this.savedPassword);
        }
        // The 500 ms delay leaves the step-4 confirmed state on screen before the activity closes.
        this.handler.postDelayed(() -> PasswordSetActivity.finishActivity(PasswordSetActivity.this), 500L);
    }

    /**
     * Target of the delayed runnable; it finishes the given activity.
     */
    public static final void finishActivity(PasswordSetActivity activity) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.finish();
    }
}
