package com.oh.app.userpresent;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user-present provider answers a call at its authority (the app's process is up) and serves no rows. */
@RunWith(RobolectricTestRunner.class)
public class UserPresentProviderTest {

    @Test
    public void answersACallAtItsAuthority() {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri uri = Uri.parse("content://com.oh.app.userpresent");
        Bundle answer = resolver.call(uri, "present", null, null);
        assertTrue(answer.isEmpty());
        assertNull(resolver.query(uri, null, null, null, null));
    }
}
