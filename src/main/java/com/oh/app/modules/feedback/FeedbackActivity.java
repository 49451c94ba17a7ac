/*
 * Hosts an OhWebView in a dialog-style activity and loads a page whose URL comes from
 * RemoteConfig. Back presses walk the web view's own urlHistory before falling back to the default
 * behaviour. The toolbar's home item closes the activity. onDestroy tears the web view down, wipes
 * web storage, caches and session cookies, and then resets a static field through reflection.
 * onCreate must run first, because webView is only assigned there and every other method
 * dereferences it.
 */
package com.oh.app.modules.feedback;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.view.OhWebView;

import java.lang.reflect.Field;

import nc.renaelcrepus.appcache.BaseApplication;
import nc.renaelcrepus.appcache.BaseDialogActivity;
import nc.renaelcrepus.appcache.RemoteConfig;
import nc.renaelcrepus.appcache.StatusBarTint;
import nc.renaelcrepus.appcache.StringBuilders;
import nc.renaelcrepus.appcache.StringDecoder;

public final class FeedbackActivity extends BaseDialogActivity {

    /**
     * Set in onCreate; onBackPressed and onDestroy assume it is non-null.
     */
    public OhWebView webView;

    @Override
    public void onBackPressed() {
        // Stays false unless a previous page was reloaded, so any failure falls through to the
        // default back handling.
        boolean handled = false;
        // Drop the current page and reload the previous one from the web view's history
        if (!webView.urlHistory.empty()) {
            try {
                // Two pops are needed: the first discards the entry on top, and the second yields
                // the URL to reload. With only one entry the second pop fails, the catch swallows
                // it, and the default back handling runs, but the first entry is already gone.
                webView.urlHistory.pop();
                webView.loadPage(webView.urlHistory.pop());
                handled = true;
            } catch (Exception e) {
            }
        }
        if (!handled) {
            super.onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        // Makes the status bar transparent and dimmed; the padding below by statusBarHeight keeps
        // the content from sitting under it.
        final StatusBarTint mTint = StatusBarTint.FACTORY.create(this);
        mTint.makeStatusBarTransparent();
        mTint.applyDimmedTint();
        this.findViewById(com.fig.clean.iandroidh.scts.b.R.id.y3)
                .setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        this.setSupportActionBar((Toolbar) this.findViewById(com.fig.clean.iandroidh.scts.b.R.id.a3p));
        final View foundView = this.findViewById(R.id.web_view);
        this.webView = (OhWebView) foundView;
        // The page URL is fetched from RemoteConfig on every creation and loaded straight away.
        String url = RemoteConfig.getString("",
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.webView.loadPage(url);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Loading is stopped and the view paused before its data is cleared; destroy comes last
        // because a WebView must not be used after it.
        webView.webView.stopLoading();
        webView.webView.onPause();
        webView.webView.clearHistory();
        webView.webView.clearCache(true);
        webView.webView.clearFormData();
        webView.webView.clearSslPreferences();
        webView.webView.destroyDrawingCache();
        webView.webView.removeAllViews();
        webView.webView.destroy();
        // These calls act process-wide, not just on this view: all WebStorage data and session
        // cookies for the app are removed.
        WebStorage.getInstance().deleteAllData();
        // CookieSyncManager.getInstance throws unless createInstance has been called, so the two
        // must stay in this order.
        CookieSyncManager.createInstance(BaseApplication.appContext);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        // Reset a static field looked up by reflection
        try {
            // A null target in set works only for a static field. Any failure in the lookup or the
            // set is caught and printed, so destroy still completes.
            Field declaredField = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    .getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            declaredField.setAccessible(true);
            declaredField.set(null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The item's id is compared with a fixed constant, and on a match the activity finishes;
        // the super call runs in every case.
        int itemId = StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item);
        if (itemId == 16908332) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
