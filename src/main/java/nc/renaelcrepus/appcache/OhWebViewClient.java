package nc.renaelcrepus.appcache;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.oh.app.view.OhWebView;

/**
 * The page loads of an {@link OhWebView}: keeps its history of visited urls, marks a page whose main frame failed
 * to load ({@link OhWebView#isDirty}) and tells its listener when a page starts, finishes or stops loading.
 */
public final class OhWebViewClient extends WebViewClient {
    public final OhWebView webView;

    public OhWebViewClient(OhWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        webView.isDirty = false;
        OhWebView.WebViewListener listener = webView.webViewListener;
        if (listener != null) {
            listener.onPageStarted(url);
            listener.onLoadingChanged(true);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        OhWebView.pushHistory(webView, url);
        OhWebView.WebViewListener listener = webView.webViewListener;
        if (listener != null) {
            listener.onPageFinished(webView.isDirty, url);
            listener.onLoadingChanged(false);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (request.isForMainFrame()) {
            webView.isDirty = true;
        }
    }
}
