/*
 * Chrome client that forwards a WebView's custom-view show and hide events to the owning
 * OhWebView's listener, and forwards load progress to its progress bar. On older Android it also
 * reloads the last page when a received title contains either of two strings.
 */
package nc.renaelcrepus.appcache;

import android.os.Build;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.oh.app.view.OhWebView;

public final class OhWebChromeClient extends WebChromeClient {
    public final OhWebView webView;

    @Override
    public void onHideCustomView() {
        // When no listener is set, the event is dropped.
        OhWebView.WebViewListener webViewListener = this.webView.webViewListener;
        if (webViewListener != null) {
            webViewListener.onHideCustomView();
        }
    }

    @Override
    public void onProgressChanged(WebView webView, int newProgress) {
        // Unlike the listener, the progress bar is required: if it is missing, an
        // uninitialized-property error is raised.
        ProgressBar progressBar = this.webView.progressBar;
        if (progressBar != null) {
            progressBar.setProgress(newProgress);
        } else {
            Preconditions.throwUninitializedProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback customViewCallback) {
        OhWebView.WebViewListener webViewListener = this.webView.webViewListener;
        if (webViewListener != null) {
            webViewListener.onShowCustomView(view, customViewCallback);
        }
    }

    public OhWebChromeClient(OhWebView ohWebView) {
        super();
        this.webView = ohWebView;
    }

    @Override
    public void onReceivedTitle(WebView webView, String title) {
        if (title == null) {
            return;
        }
        // The reload check runs only below API level 23, and it uses StringUtils.contains against
        // two decoded strings.
        if (Build.VERSION.SDK_INT < 23 && (StringUtils.contains(title, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2) || StringUtils.contains(title, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2))) {
            OhWebView.reloadLast(this.webView);
        }
    }
}
