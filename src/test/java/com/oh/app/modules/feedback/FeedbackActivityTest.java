package com.oh.app.modules.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import nc.renaelcrepus.appcache.RemoteConfigStore;

/**
 * Feedback: a web page whose address the remote config names (under hidden keys: the stand-in's empty ones).
 * Its form lives on that page; the app loads it, and back leaves once the page has no history of its own.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    @Test
    public void loadsTheFeedbackPageTheConfigNamesAndBackLeavesIt() {
        String url = "http://127.0.0.1:8080/feedback";
        RemoteConfigStore.getInstance().config.put("", Collections.singletonMap("",
                Collections.singletonMap("", Collections.singletonMap("", url))));
        try {
            FeedbackActivity page = Robolectric.buildActivity(FeedbackActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)).setup().get();
            assertEquals(url, shadowOf(page.webView.webView).getLastLoadedUrl());
            page.onBackPressed();
            assertTrue(page.isFinishing());
        } finally {
            RemoteConfigStore.getInstance().config.remove("");
        }
    }
}
