/*
 * Shows the terms of service in an OhWebView below a toolbar, with the root padded under a
 * transparent status bar. The page address is decoded during creation and handed to loadPage. The
 * home item closes the screen, and getCachedView keeps found views in viewCache.
 */
package com.oh.app.modules.aboutwe;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.view.OhWebView;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringDecoder;

public final class TermsOfServiceActivity extends BaseDialogActivity {
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms_of_service);
        StatusBarTint create = StatusBarTint.FACTORY.create(this);
        create.makeStatusBarTransparent();
        create.applyDimmedTint();
        LinearLayout rootView = (LinearLayout) getCachedView(R.id.rootView);
        // The root is cast to LinearLayout, so this layout's root must be that type. Its top
        // padding equals the status bar height.
        rootView.setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) getCachedView(R.id.toolbar));
        ((OhWebView) getCachedView(R.id.webView)).loadPage(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override // android.app.Activity
    public boolean onOptionsItemSelected(MenuItem item) {
        // On the Up item the screen finishes, and the item is then still handed to the superclass.
        if (StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Repeated calls for a found id skip findViewById. A null lookup is never stored, so it is
     * searched for again next time.
     */
    public View getCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(i);
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById == null) {
                return null;
            }
            View view2 = findViewById;
            map.put(i, findViewById);
            return view2;
        }
        return view;
    }
}
