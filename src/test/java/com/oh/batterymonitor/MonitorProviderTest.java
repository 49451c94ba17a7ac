package com.oh.batterymonitor;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;

import com.oh.app.modules.batterysaver.BatterySaverBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import nc.renaelcrepus.appcache.BatterySaverState;
import nc.renaelcrepus.appcache.BatteryStateManager;
import nc.renaelcrepus.appcache.ContentObservers;
import nc.renaelcrepus.appcache.TimestampPrefs;

/**
 * The battery monitor: its provider hands out the battery state binder and gives the timestamps store its context;
 * the battery saver's receiver keeps the saved state over a short screen-off.
 */
@RunWith(RobolectricTestRunner.class)
public class MonitorProviderTest {

    @Test
    public void providerHandsOutTheBatteryStateAndTheReceiverKeepsTheSavedState() {
        MonitorProvider provider = Robolectric.setupContentProvider(MonitorProvider.class, "com.oh.app.batterymonitor");
        assertNotNull(TimestampPrefs.appContext);
        Bundle answer = provider.call(MonitorProvider.callKey, null, null);
        assertSame(BatteryStateManager.instance, answer.getBinder(MonitorProvider.binderKey));
        // BatteryStateManager's timestamps now have a store
        TimestampPrefs.INSTANCE.setFirstTimestamp(600000L);

        // the receiver's actions are hidden (empty here): the first one, the screen coming back, is heard
        BatterySaverState.setLastTimestamp(System.currentTimeMillis() - 60000L);
        new BatterySaverBroadcastReceiver().onReceive(RuntimeEnvironment.getApplication(), new Intent(""));
        assertTrue(ContentObservers.factory.openSingleProcess(BatterySaverState.prefsName)
                .getBoolean(BatterySaverState.enabledKey, false));
    }
}
