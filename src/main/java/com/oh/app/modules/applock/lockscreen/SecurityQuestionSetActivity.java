/*
 * Lets the user choose a security question from a spinner and type an answer for it. onCreate
 * builds the screen, adds a text watcher that turns the bottom button on only while text is
 * present, and sends button clicks to saveSecurityQuestion. That method passes the chosen question
 * to AppList.setPrimary, writes the answer into a store opened through ContentObservers.factory,
 * shows a toast, and then posts finishActivity one second later on the activity's handler. All
 * views are looked up through findCachedView, which remembers them in viewCache.
 */
package com.oh.app.modules.applock.lockscreen;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.view.FlashButton;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appcache.LockGuardActivity;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.TaskExecutor;
import nc.renaelcrepus.appcache.BaseApplication;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.AppList;
import nc.renaelcrepus.appcache.ContentObservers;

public final class SecurityQuestionSetActivity extends LockGuardActivity {
    /**
     * Maps layout ids to views already found. Only non-null views are added, so an id with no view
     * is searched again on every call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * The no-argument constructor binds this Handler to the looper of the thread that builds the
     * activity, which is the main thread, so delayed Runnables run on the UI thread.
     */
    public final Handler handler = new Handler();

    /**
     * Static click target; the view argument is unused. An empty answer returns here before the
     * spinner is read, so in that case nothing is stored and no toast is shown.
     */
    public static final void saveSecurityQuestion(SecurityQuestionSetActivity securityQuestionSetActivity, View view) {
        Preconditions.requireNotNullParameter(securityQuestionSetActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The text is taken exactly as typed, with no trimming, so " a " and "a" are stored as
        // different answers.
        String valueOf = String.valueOf(((AppCompatEditText) securityQuestionSetActivity.findCachedView(R.id.editTextView)).getText());
        if (valueOf.length() == 0) {
            return;
        }
        // Takes the string form of the spinner's selected item as the question text.
        String obj = ((AppCompatSpinner) securityQuestionSetActivity.findCachedView(R.id.spinnerView)).getSelectedItem().toString();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // The question is handed over before the answer is written, and outside the lock below.
        AppList.setPrimary(obj);
        // Holding the AppList class lock serialises this write with any other code that
        // synchronises on AppList.class.
        synchronized (AppList.class) {
            Preconditions.requireNotNullParameter(valueOf, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ContentObservers.factory.openSingleProcess(StringDecoder.decode(new byte[]{}, new byte[]{})).putString(StringDecoder.decode(new byte[]{}, new byte[]{}), valueOf);
        }
        Toast.makeText(BaseApplication.appContext, StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_LONG).show();
        TaskExecutor.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The screen stays open for 1000 ms after saving before finishActivity closes it. Until
        // then the pending Runnable holds a reference to the activity.
        securityQuestionSetActivity.handler.postDelayed(() -> finishActivity(securityQuestionSetActivity), 1000);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_security_question_set);
        // The status bar is made transparent, so the root view is padded below to keep the toolbar
        // from sitting under it.
        StatusBarTint tint = StatusBarTint.FACTORY.create(this);
        tint.makeStatusBarTransparent();
        tint.applyDimmedTint();
        RelativeLayout rootView = (RelativeLayout) findCachedView(R.id.rootView);
        // Top padding equal to the status bar height pushes the content down past the transparent
        // bar.
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findCachedView(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Shows the Up arrow. Its clicks reach onOptionsItemSelected as android.R.id.home.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ((AppCompatEditText) findCachedView(R.id.editTextView)).addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                boolean clickable = true;
                Preconditions.requireNotNullParameter(charSequence, StringDecoder.decode(new byte[]{}, new byte[]{}));
                SecurityQuestionSetActivity activity = SecurityQuestionSetActivity.this;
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
                // Both branches end here. Typing "a" (length 1) shows the shadow, sets the flash
                // background and makes the button clickable. Deleting back to length 0 sets the
                // disabled background, hides the shadow and sets clickable to false.
                button.setClickable(clickable);
            }

            @Override
            public void afterTextChanged(Editable editable) {}

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}
        });
        ((FlashButton) findCachedView(R.id.bottomButton)).setOnClickListener(view -> saveSecurityQuestion(this, view));
    }

    /**
     * Runs from the delayed Runnable posted in saveSecurityQuestion and closes the activity.
     */
    public static final void finishActivity(SecurityQuestionSetActivity securityQuestionSetActivity) {
        Preconditions.requireNotNullParameter(securityQuestionSetActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        securityQuestionSetActivity.finish();
    }

    // Finds a view by id, caching it once it has been found
    public View findCachedView(int id) {
        // The lookup goes to the cache first, and findViewById runs only on a miss.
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
        // Only the Up arrow finishes the screen. Every item still goes to super, and its result is
        // returned.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
