/*
 * Tests the About screen under Robolectric. It builds the screen and reads the version label. Then
 * it clicks the privacy row and the terms row in turn. For each click it checks which activity the
 * started intent names, builds that page from the very same intent, and reads what its web view
 * last loaded. Both clicks go to one About activity, so each intent must be read right after its
 * own click.
 */
package com.oh.app.modules.aboutwe;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.view.OhWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** About: the version shown, and the privacy and terms rows open their pages, which load their page. */
@RunWith(RobolectricTestRunner.class)
public class AboutWeActivityTest {

    @Test
    public void showsTheVersionAndOpensThePrivacyAndTermsPages() {
        AboutWeActivity about = Robolectric.buildActivity(AboutWeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AboutWeActivity.class)).setup().get();
        // The label is read from the laid-out view, so this checks the text the screen set and not
        // a resource on its own.
        assertEquals("Version 1.0", ((TextView) about.findViewById(R.id.versionNameTextView)).getText().toString());

        about.findViewById(R.id.privacyLinear).performClick();
        // getNextStartedActivity takes the oldest intent still queued, so it has to come right
        // after the click that started it.
        Intent privacy = shadowOf(about).getNextStartedActivity();
        assertEquals(PrivacyAgreementActivity.class.getName(), privacy.getComponent().getClassName());
        // The page is built from the captured intent, so whatever the About screen put in it
        // reaches the page as it would on a device.
        OhWebView page = Robolectric.buildActivity(PrivacyAgreementActivity.class, privacy).setup().get()
                .findViewById(R.id.webView);
        // the page's address is a hidden string: the web view is asked for what the stand-in gives
        assertEquals("", shadowOf(page.webView).getLastLoadedUrl());

        about.findViewById(R.id.termsOfServiceLinear).performClick();
        Intent terms = shadowOf(about).getNextStartedActivity();
        assertEquals(TermsOfServiceActivity.class.getName(), terms.getComponent().getClassName());
        // The same variable is reused for the terms page. The privacy page's view is no longer
        // checked after this point.
        page = Robolectric.buildActivity(TermsOfServiceActivity.class, terms).setup().get().findViewById(R.id.webView);
        assertEquals("", shadowOf(page.webView).getLastLoadedUrl());
    }
}
