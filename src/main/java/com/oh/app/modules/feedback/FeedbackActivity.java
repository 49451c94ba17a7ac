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

    public OhWebView webView;

    @Override
    public void onBackPressed() {
        boolean handled = false;
        // Drop the current page and reload the previous one from the web view's history
        if (!webView.historyStack.empty()) {
            try {
                webView.historyStack.pop();
                webView.loadPage(webView.historyStack.pop());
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
        final StatusBarTint mTint = StatusBarTint.FACTORY.create(this);
        mTint.makeStatusBarTransparent();
        mTint.applyDimmedTint();
        this.findViewById(com.fig.clean.iandroidh.scts.b.R.id.y3)
                .setPadding(0, StatusBarTint.statusBarHeight, 0, 0);
        this.setSupportActionBar((Toolbar) this.findViewById(com.fig.clean.iandroidh.scts.b.R.id.a3p));
        final View foundView = this.findViewById(R.id.web_view);
        this.webView = (OhWebView) foundView;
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
        webView.innerWebView.stopLoading();
        webView.innerWebView.onPause();
        webView.innerWebView.clearHistory();
        webView.innerWebView.clearCache(true);
        webView.innerWebView.clearFormData();
        webView.innerWebView.clearSslPreferences();
        webView.innerWebView.destroyDrawingCache();
        webView.innerWebView.removeAllViews();
        webView.innerWebView.destroy();
        WebStorage.getInstance().deleteAllData();
        CookieSyncManager.createInstance(BaseApplication.appContext);
        CookieSyncManager.getInstance().startSync();
        CookieManager.getInstance().removeSessionCookie();
        // Reset a static field looked up by reflection
        try {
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
        int itemId = StringBuilders.itemIdOf(new byte[]{}, new byte[]{}, item);
        if (itemId == 16908332) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
