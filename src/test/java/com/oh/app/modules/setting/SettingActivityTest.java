/*
 * Checks that the switches of the settings page and the reminder page write their values to
 * storage. Each test changes switches on one activity instance, destroys it, then builds a new
 * instance and reads the switches again. Since the second instance has new views, the states it
 * shows can only come from what was saved.
 */
package com.oh.app.modules.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Switch;

import com.oh.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import nc.renaelcrepus.appcache.NotifySettingsStore;
import nc.renaelcrepus.appcache.ToggleConfig;

/** Settings: the switches write their settings, and the pages opened again show them as they were left. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /**
     * Builds the page from an explicit intent and runs setup, returning the controller so a test
     * can drive later lifecycle steps such as destroy.
     */
    private static <T extends android.app.Activity> ActivityController<T> open(Class<T> page) {
        return Robolectric.buildActivity(page, new Intent(RuntimeEnvironment.getApplication(), page)).setup();
    }

    @Test
    public void toggleBarSwitchIsKeptAcrossARestartAndOpensTheNotifyPage() {
        ActivityController<SettingActivity> first = open(SettingActivity.class);
        Switch toggleBar = first.get().findViewById(R.id.notifySettingSwitch);
        // The switch starts checked, so one click turns the toggle bar off.
        assertTrue(toggleBar.isChecked());
        toggleBar.performClick();
        assertFalse(ToggleConfig.INSTANCE.isEnabled());
        // The first instance is destroyed before the second is built, so nothing carries over in
        // its views.
        first.pause().stop().destroy();

        SettingActivity again = open(SettingActivity.class).get();
        assertFalse(((Switch) again.findViewById(R.id.notifySettingSwitch)).isChecked());
        again.findViewById(R.id.notifySettingButton).performClick();
        Intent next = shadowOf(again).getNextStartedActivity();
        assertEquals(NotifySettingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void eachReminderSwitchKeepsItsOwnSetting() {
        // One click on each of the boost and clipboard switches turns them off; the clean and
        // security switches are left alone and must still show on.
        ActivityController<NotifySettingActivity> first = open(NotifySettingActivity.class);
        ((Switch) first.get().findViewById(R.id.boostNotifySwitch)).performClick();
        ((Switch) first.get().findViewById(R.id.clipboardNotifySwitch)).performClick();
        first.pause().stop().destroy();

        NotifySettingActivity again = open(NotifySettingActivity.class).get();
        assertFalse(((Switch) again.findViewById(R.id.boostNotifySwitch)).isChecked());
        assertFalse(((Switch) again.findViewById(R.id.clipboardNotifySwitch)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.cleanNotifySwitch)).isChecked());
        assertTrue(((Switch) again.findViewById(R.id.securityNotifySwitch)).isChecked());
        // Reading with a default of true means false can only come from a value actually written
        // under the boost key.
        assertFalse(NotifySettingsStore.store.getBoolean(NotifySettingsStore.KEY_BOOST_NOTIFY, true));
    }
}
