package com.oh.app.modules.applock.main;

import static com.oh.app.modules.applock.AppLockTesting.installLaunchableApp;
import static com.oh.app.modules.applock.AppLockTesting.rowWithText;
import static com.oh.app.modules.applock.AppLockTesting.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import nc.renaelcrepus.appcache.AppLabelProvider;
import nc.renaelcrepus.appcache.AppList;
import nc.renaelcrepus.appcache.AppLockManager;

@RunWith(RobolectricTestRunner.class)
public class AppLockHomeActivityTest {

    @Test
    public void showsTheAppsAndLocksTheOneTapped() {
        installLaunchableApp("com.example.chat", "Chat");
        installLaunchableApp("com.example.mail", "Mail");
        waitFor(AppLabelProvider.instance::isLoaded);
        AppList.setValue("");
        AppLockHomeActivity activity = Robolectric.buildActivity(AppLockHomeActivity.class).setup().get();
        TextView count = activity.findViewById(R.id.app_lock_home_header_lock_count_text_view);
        assertEquals("0", count.getText().toString());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        waitFor(() -> rowWithText(list, "Chat") != null && rowWithText(list, "Mail") != null);

        rowWithText(list, "Chat").performClick();
        assertEquals(1, AppList.count());
    }

    @Test
    public void settingsSwitchTheRelockMode() {
        AppList.setVersion(2);
        AppLockSettingActivity activity = Robolectric.buildActivity(AppLockSettingActivity.class).setup().get();
        RadioButton afterScreenOff = activity.findViewById(R.id.reLockAfterScreenOffRadio);
        RadioButton afterAppClose = activity.findViewById(R.id.reLockAfterAppCloseRadio);
        assertTrue(afterAppClose.isChecked());

        activity.findViewById(R.id.reLockAfterScreenOffGroup).performClick();
        assertTrue(afterScreenOff.isChecked());
        assertFalse(afterAppClose.isChecked());
        assertEquals(1, AppList.getVersion());
        assertEquals(1, AppLockManager.lockMode);

        activity.findViewById(R.id.reLockAfterAppCloseGroup).performClick();
        assertTrue(afterAppClose.isChecked());
        assertEquals(2, AppList.getVersion());
        assertEquals(2, AppLockManager.lockMode);
    }
}
