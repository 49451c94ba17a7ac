/*
 * Settings screen for the app lock. It opens the password and security-question setup screens,
 * flips the unlock-line switch and chooses between two re-lock modes. onCreate reads the current
 * state from AppList to set the switch and the radio buttons, then registers click listeners that
 * call the static handlers with this activity. The switch and radio handlers read AppList again,
 * write the new value and set the matching widgets themselves, so the widgets follow the stored
 * setting and not their own checked state. Every view lookup here goes through findViewCached,
 * which memoises found views in viewCache.
 */
package com.oh.app.modules.applock.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.applock.lockscreen.SecurityQuestionSetActivity;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appcache.AppList;
import nc.renaelcrepus.appcache.LockGuardActivity;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.ServiceMessages;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.StringDecoder;

public final class AppLockSettingActivity extends LockGuardActivity {

    /**
     * Maps a view id to its view for findViewCached. It is filled lazily and nothing here removes
     * entries, so it lasts as long as the activity.
     */
    public Map<Integer, View> viewCache;
    {
        this.viewCache = new LinkedHashMap<Integer, View>();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_app_lock_setting);

        // Style the status bar and pad the root view below it
        StatusBarTint statusBarTint = StatusBarTint.FACTORY.create(this);
        statusBarTint.makeStatusBarTransparent();
        statusBarTint.applyDimmedTint();
        // Padding the root by the status-bar height keeps the content below the status bar, whose
        // tint was changed just above.
        LinearLayout rootView = (LinearLayout) this.findViewCached(R.id.rootView);
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);

        // Set up toolbar with back button
        Toolbar toolbar = (Toolbar) this.findViewCached(R.id.toolbar);
        this.setSupportActionBar(toolbar);
        ActionBar actionBar = this.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Wire up password reset
        TextView resetPasswordView = (TextView) this.findViewCached(R.id.resetPasswordView);
        resetPasswordView.setOnClickListener(v -> AppLockSettingActivity.openPasswordSet(this, v));

        // Wire up security question reset
        TextView resetSecurityQuestionView = (TextView) this.findViewCached(R.id.resetSecurityQuestionView);
        resetSecurityQuestionView.setOnClickListener(v -> AppLockSettingActivity.openSecurityQuestionSet(this, v));

        // Set up unlock line toggle switch
        SwitchCompat unlockLineVisibleSwitch = (SwitchCompat) this.findViewCached(R.id.unlockLineVisibleSwitch);
        // The switch is checked when AppList.isActive() is false, so its checked state is the
        // inverse of that flag.
        unlockLineVisibleSwitch.setChecked(!AppList.isActive());

        RelativeLayout unlockLineVisibleGroup = (RelativeLayout) this.findViewCached(R.id.unlockLineVisibleGroup);
        unlockLineVisibleGroup.setOnClickListener(v -> AppLockSettingActivity.toggleUnlockLineVisible(this, v));

        // Initialize re-lock mode radio buttons based on the stored setting
        int version = AppList.getVersion();
        if (version != 1) {
            if (version == 2) {
                AppCompatRadioButton reLockAfterAppCloseRadio = (AppCompatRadioButton) this.findViewCached(R.id.reLockAfterAppCloseRadio);
                reLockAfterAppCloseRadio.setChecked(true);
                AppCompatRadioButton reLockAfterScreenOffRadio = (AppCompatRadioButton) this.findViewCached(R.id.reLockAfterScreenOffRadio);
                reLockAfterScreenOffRadio.setChecked(false);
            }
        } else {
            AppCompatRadioButton reLockAfterScreenOffRadio = (AppCompatRadioButton) this.findViewCached(R.id.reLockAfterScreenOffRadio);
            reLockAfterScreenOffRadio.setChecked(true);
            AppCompatRadioButton reLockAfterAppCloseRadio = (AppCompatRadioButton) this.findViewCached(R.id.reLockAfterAppCloseRadio);
            reLockAfterAppCloseRadio.setChecked(false);
        }

        LinearLayout reLockAfterScreenOffGroup = (LinearLayout) this.findViewCached(R.id.reLockAfterScreenOffGroup);
        reLockAfterScreenOffGroup.setOnClickListener(v -> AppLockSettingActivity.selectReLockAfterScreenOff(this, v));

        LinearLayout reLockAfterAppCloseGroup = (LinearLayout) this.findViewCached(R.id.reLockAfterAppCloseGroup);
        reLockAfterAppCloseGroup.setOnClickListener(v -> AppLockSettingActivity.selectReLockAfterAppClose(this, v));
    }

    /**
     * Starts PasswordSetActivity on top of this screen.
     */
    public static final void openPasswordSet(AppLockSettingActivity activity, View v) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(new Intent(activity, PasswordSetActivity.class));
    }

    /**
     * Acts only when the stored version is 2. It sends code 1 through ServiceMessages, then stores
     * version 1 and checks the screen-off radio. A click while version is already 1 does nothing,
     * so repeated clicks send no second message.
     */
    public static final void selectReLockAfterScreenOff(AppLockSettingActivity activity, View v) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (AppList.getVersion() == 2) {
            ServiceMessages.sendCode(1);
            AppList.setVersion(1);

            AppCompatRadioButton reLockAfterScreenOffRadio = (AppCompatRadioButton) activity.findViewCached(R.id.reLockAfterScreenOffRadio);
            reLockAfterScreenOffRadio.setChecked(true);
            AppCompatRadioButton reLockAfterAppCloseRadio = (AppCompatRadioButton) activity.findViewCached(R.id.reLockAfterAppCloseRadio);
            reLockAfterAppCloseRadio.setChecked(false);
        }
    }

    /**
     * Mirror of selectReLockAfterScreenOff. It acts only when the stored version is 1, and then
     * sends code 2 before storing version 2 and checking the app-close radio.
     */
    public static final void selectReLockAfterAppClose(AppLockSettingActivity activity, View v) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (AppList.getVersion() == 1) {
            ServiceMessages.sendCode(2);
            AppList.setVersion(2);

            AppCompatRadioButton reLockAfterAppCloseRadio = (AppCompatRadioButton) activity.findViewCached(R.id.reLockAfterAppCloseRadio);
            reLockAfterAppCloseRadio.setChecked(true);
            AppCompatRadioButton reLockAfterScreenOffRadio = (AppCompatRadioButton) activity.findViewCached(R.id.reLockAfterScreenOffRadio);
            reLockAfterScreenOffRadio.setChecked(false);
        }
    }

    public static final void openSecurityQuestionSet(AppLockSettingActivity activity, View v) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startActivity(new Intent(activity, SecurityQuestionSetActivity.class));
    }

    /**
     * Reads isActive before writing. If it is true, the switch is set checked and
     * setEnabled(false) is stored; otherwise the switch is set unchecked and setEnabled(true) is
     * stored.
     */
    public static final void toggleUnlockLineVisible(AppLockSettingActivity activity, View v) {
        Preconditions.requireNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (AppList.isActive()) {
            SwitchCompat unlockLineVisibleSwitch = (SwitchCompat) activity.findViewCached(R.id.unlockLineVisibleSwitch);
            unlockLineVisibleSwitch.setChecked(true);
            AppList.setEnabled(false);
        } else {
            SwitchCompat unlockLineVisibleSwitch = (SwitchCompat) activity.findViewCached(R.id.unlockLineVisibleSwitch);
            unlockLineVisibleSwitch.setChecked(false);
            AppList.setEnabled(true);
        }
    }

    /**
     * Calls findViewById only on a cache miss. Only non-null results are stored, so an id absent
     * from the layout is searched again on every call and yields null each time.
     */
    public View findViewCached(int id) {
        Map<Integer, View> cache = this.viewCache;
        Integer key = id;
        Object cached = cache.get(key);
        if(cached == null) {
            View found = this.findViewById(id);
            if(found == null) {
                found = null;
            }
            else {
                cache.put(key, found);
            }

            cached = ((View)found);
        }

        return ((View)cached);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Finishes the screen when the id that StringBuilders.itemIdOf returns for the item equals
        // the home (up) button. The event is still passed on to the superclass.
        if(StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
