package com.oh.bb.mmkv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.ContentObserver;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.appcache.ContentObservers;

/**
 * The value-notify provider: a store's change of a key is told at the key's uri to whoever watches that key.
 * (The uri's scheme and authority parts are hidden strings: the uri is what the stand-in gives.)
 */
@RunWith(RobolectricTestRunner.class)
public class ValueNotifyProviderTest {

    @Test
    public void aWatcherHearsTheChangesOfItsKeyOnly() {
        Application app = RuntimeEnvironment.getApplication();
        assertNull(app.getContentResolver().query(Uri.parse("content://com.oh.app.mmkv.valuenotify/notify"),
                null, null, null, null));
        List<Uri> heard = new ArrayList<>();
        ContentObservers.factory.registerObserver("notify_store", "volume", new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                heard.add(uri);
            }
        });
        ContentObservers store = ContentObservers.factory.openSingleProcess("notify_store");
        store.putString("other", "x");
        store.putString("volume", "high");
        assertEquals(1, heard.size());
        assertEquals(ValueNotifyProvider.uriHelper.buildUri(app, "notify_store/volume"), heard.get(0));
        assertEquals("high", store.getString("volume", ""));
    }
}
