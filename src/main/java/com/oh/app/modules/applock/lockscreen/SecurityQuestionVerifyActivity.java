/*
 * Shows the stored security question and opens PasswordSetActivity once the typed answer matches
 * the saved one. onCreate sets the question text from AppList.getSecondary, turns the bottom
 * button on only while text is present, and sends clicks to verifyAnswer. verifyAnswer reads the
 * saved answer from the store opened through ContentObservers.factory, falling back to "" if none
 * is saved, and passes it to Preconditions.areEqual together with the typed text. On a match it
 * shows a toast and posts openPasswordSet after 500 ms. Otherwise it shows a toast and leaves the
 * screen open. Views come from findCachedView, which remembers them in viewCache.
 */
package com.oh.app.modules.applock.lockscreen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.applock.main.PasswordSetActivity;
import com.oh.app.view.FlashButton;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appcache.LinkedStateActivity;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.BaseApplication;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.AppList;
import nc.renaelcrepus.appcache.ContentObservers;

public final class SecurityQuestionVerifyActivity extends LinkedStateActivity {
    /**
     * Maps layout ids to views already found. Ids with no view are never stored, so they are
     * searched again on each call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Bound to the main looper because the activity is built on the UI thread, so the delayed
     * openPasswordSet call runs there.
     */
    public final Handler handler = new Handler();

    /**
     * Static click target; the view argument is unused. Empty input returns before the store is
     * read, so no toast appears.
     */
    public static final void verifyAnswer(SecurityQuestionVerifyActivity securityQuestionVerifyActivity, View view) {
        Preconditions.requireNotNullParameter(securityQuestionVerifyActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String valueOf = String.valueOf(((AppCompatEditText) securityQuestionVerifyActivity.findCachedView(R.id.editTextView)).getText());
        if (valueOf.length() == 0) {
            return;
        }
        // If no answer has been stored, the read falls back to "".
        String answer = ContentObservers.factory.openSingleProcess(StringDecoder.decode(new byte[]{}, new byte[]{}))
                .getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        // The typed text is passed to the comparison without trimming.
        if (Preconditions.areEqual(valueOf, answer)) {
            Toast.makeText(BaseApplication.appContext, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
            // A short delay before navigating lets the toast appear first. The Runnable keeps the
            // activity referenced until it runs.
            securityQuestionVerifyActivity.handler.postDelayed(() -> openPasswordSet(securityQuestionVerifyActivity), 500);
            return;
        }
        // On a wrong answer only a toast is shown. The typed text stays in the field so the user
        // can edit it and try again.
        Toast.makeText(BaseApplication.appContext, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_security_question_verify);
        StatusBarTint tint = StatusBarTint.FACTORY.create(this);
        tint.makeStatusBarTransparent();
        tint.applyDimmedTint();
        RelativeLayout rootView = (RelativeLayout) findCachedView(R.id.rootView);
        // Padding by the status bar height keeps content below the transparent status bar set just
        // above.
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Turns on the Up arrow, handled in onOptionsItemSelected as android.R.id.home.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        TextView textView = (TextView) findCachedView(R.id.questionView);
        // The question text shown to the user comes from AppList.getSecondary.
        textView.setText(AppList.getSecondary());
        ((AppCompatEditText) findCachedView(R.id.editTextView)).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                boolean clickable = true;
                Preconditions.requireNotNullParameter(charSequence, StringDecoder.decode(new byte[]{}, new byte[]{}));
                SecurityQuestionVerifyActivity activity = SecurityQuestionVerifyActivity.this;
                Button button;
                // The button is only usable while an answer has been typed
                if (charSequence.length() > 0) {
                    ((AppCompatImageView) activity.findCachedView(R.id.buttonShadowView)).setVisibility(View.VISIBLE);
                    ((FlashButton) activity.findCachedView(R.id.bottomButton))
                            .setBackgroundResource(R.drawable.selector_or_ripple_guide_app_lock_flash_button);
                    button = (FlashButton) activity.findCachedView(R.id.bottomButton);
                } else {
                    ((FlashButton) activity.findCachedView(R.id.bottomButton))
                            .setBackgroundResource(R.drawable.shape_corner_app_lock_button_disable);
                    ((AppCompatImageView) activity.findCachedView(R.id.buttonShadowView)).setVisibility(View.GONE);
                    button = (FlashButton) activity.findCachedView(R.id.bottomButton);
                    clickable = false;
                }
                // Typing "x" (length 1) makes the button clickable with the flash background and a
                // visible shadow. Clearing the field to length 0 restores the disabled background,
                // hides the shadow and blocks clicks.
                button.setClickable(clickable);
            }

            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}
        });
        ((FlashButton) findCachedView(R.id.bottomButton)).setOnClickListener(view -> verifyAnswer(this, view));
    }

    public static final void openPasswordSet(SecurityQuestionVerifyActivity securityQuestionVerifyActivity) {
        Preconditions.requireNotNullParameter(securityQuestionVerifyActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(securityQuestionVerifyActivity, PasswordSetActivity.class);
        // CLEAR_TOP with SINGLE_TOP means that if a PasswordSetActivity is already in the task,
        // the activities above it are removed and that instance gets the intent through
        // onNewIntent. If there is none, a new one is started.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        securityQuestionVerifyActivity.startActivity(intent);
        // Finishing removes this screen, so Back from the password screen does not come back here.
        securityQuestionVerifyActivity.finish();
    }

    // Finds a view by id, caching it once it has been found
    public View findCachedView(int id) {
        // The lookup checks the cache first and calls findViewById only on a miss.
        Map<Integer, View> viewCache = this.viewCache;
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view == null) {
                return null;
            }
            viewCache.put(id, view);
        }
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Only the Up arrow finishes the screen. Every item still reaches super, whose result is
        // returned.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
