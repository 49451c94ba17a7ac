/*
 * Hosts a configured WebView in a RelativeLayout, with a three-dp horizontal progress bar laid
 * over its top edge. The constructor builds both children, applies drawing and WebSettings
 * options, installs the web and chrome clients, and attaches a touch listener that turns vertical
 * drags into onSwipeGesture calls on the optional WebViewListener. The static helpers share the
 * urlHistory stack: pushHistory records addresses but skips a repeat of the top entry, and
 * reloadLast reloads the top entry, or the web view's current URL when the stack is empty.
 */
package com.oh.app.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.oh.app.common.R;

import java.util.Stack;

import nc.renaelcrepus.appcache.ConstructorMarker;
import nc.renaelcrepus.appcache.OhWebChromeClient;
import nc.renaelcrepus.appcache.OhWebViewClient;
import nc.renaelcrepus.appcache.Preconditions;
import nc.renaelcrepus.appcache.StringDecoder;
import nc.renaelcrepus.appcache.StringUtils;

public final class OhWebView extends RelativeLayout {
	/**
	 * Callbacks registered through setWebViewListener; onSwipeGesture receives 1 for a downward
	 * drag and 2 for an upward one, as decided by the touch listener in the constructor.
	 */
	public interface WebViewListener {
		void onPageStarted(String url);

		void onPageFinished(boolean isError, String url);

		void onLoadingChanged(boolean isLoading);

		void onSwipeGesture(int direction);

		void onShowCustomView(View view, WebChromeClient.CustomViewCallback custom);

		void onHideCustomView();
	}

	public static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
	public ObservedWebView webView;
	public ProgressBar progressBar;
	/**
	 * Y of the last ACTION_DOWN and of the latest ACTION_MOVE; the touch listener compares them on
	 * ACTION_UP.
	 */
	public float touchStartY;
	public float touchCurrentY;
	public boolean isDirty;
	public WebViewListener webViewListener;
	/**
	 * Holds the most recent address on top; pushHistory never pushes a value equal to the current
	 * top.
	 */
	public final Stack<String> urlHistory;

	public OhWebView(Context context, AttributeSet attrs) {
		super(checkContext(context), attrs);
		urlHistory = new Stack<>();

		Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

		webView = new ObservedWebView(context);

		ViewGroup.LayoutParams webViewLayoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(webViewLayoutParams);
		addView(webView);

		progressBar = new ProgressBar(context, null,
				android.R.style.Widget_Holo_Light_ProgressBar_Horizontal);

		float density = getResources().getDisplayMetrics().density;
		// Three density-independent pixels, truncated to whole pixels: at density 2.75 the height
		// is (int) 8.25 = 8.
		ViewGroup.LayoutParams progressBarLayoutParams = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				(int) (3 * density));
		progressBar.setLayoutParams(progressBarLayoutParams);
		progressBar.setBackgroundColor(Color.WHITE);

		int red = ContextCompat.getColor(context, R.color.primary_red_light);
		// The clip drawable shows a share of its width equal to progress over max, growing from
		// the left edge, so the red fill tracks progress from 0 to 100.
		ClipDrawable progressDrawable = new ClipDrawable(new ColorDrawable(red),
				Gravity.LEFT, ClipDrawable.HORIZONTAL);
		progressBar.setProgressDrawable(progressDrawable);
		progressBar.setProgress(0);
		progressBar.setMax(100);
		addView(progressBar);

		setSaveEnabled(true);

		webView.setAlwaysDrawnWithCacheEnabled(true);
		webView.setAnimationCacheEnabled(true);
		webView.setDrawingCacheBackgroundColor(Color.TRANSPARENT);
		webView.setDrawingCacheEnabled(true);
		webView.setWillNotCacheDrawing(false);
		webView.setSaveEnabled(true);
		webView.setBackground(null);
		// While the constructor runs, this layout has no parent yet, so the root view is this
		// layout and its background is cleared as well.
		webView.getRootView().setBackground(null);
		webView.setFocusable(true);
		webView.setFocusableInTouchMode(true);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setScrollbarFadingEnabled(true);

		WebSettings settings = webView.getSettings();

		settings.setAllowContentAccess(true);
		settings.setAllowFileAccess(true);
		// Files can be loaded, but pages from file URLs get no access to other file URLs or to
		// other origins.
		settings.setAllowFileAccessFromFileURLs(false);
		settings.setAllowUniversalAccessFromFileURLs(false);

		settings.setAppCacheEnabled(true);
		settings.setAppCachePath(getContext().getCacheDir().getAbsolutePath());

		settings.setCacheMode(WebSettings.LOAD_DEFAULT);

		settings.setDatabaseEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setGeolocationDatabasePath(getContext().getFilesDir().toString());

		// Pinch zoom works through the built-in controls while their on-screen buttons stay
		// hidden.
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		settings.setLoadWithOverviewMode(true);
		settings.setSupportMultipleWindows(true);

		settings.setPluginState(WebSettings.PluginState.ON);

		settings.setTextZoom(100);
		settings.setUseWideViewPort(true);

		settings.setDefaultTextEncodingName(StringDecoder.decode(new byte[]{}, new byte[]{}));

		settings.setLoadsImagesAutomatically(true);

		// Compatibility mode lets an HTTPS page load some insecure subresources, such as images,
		// rather than blocking all of them.
		settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		settings.setBlockNetworkImage(false);

		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setGeolocationEnabled(true);
		// This later call wins over the earlier setSupportMultipleWindows(true), so multiple
		// windows end up turned off.
		settings.setSupportMultipleWindows(false);
		settings.setSaveFormData(false);

		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);

		webView.setWebViewClient(new OhWebViewClient(this));
		webView.setWebChromeClient(new OhWebChromeClient(this));

		// Reports vertical swipe gestures to the listener; never consumes the event
		webView.setOnTouchListener((v, event) -> {
			Preconditions.requireNotNullParameter(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN: {
					touchStartY = event.getY();
					break;
				}
				case MotionEvent.ACTION_MOVE: {
					touchCurrentY = event.getY();
					break;
				}
				case MotionEvent.ACTION_UP: {
					// A downward move of more than 3 px reports 1, e.g. 500 to 504 gives +4; an
					// upward move needs more than 100 px, e.g. 500 to 350 gives -150 and reports
					// 2.
					if ((touchCurrentY - touchStartY) > 0
							&& Math.abs(touchCurrentY - touchStartY) > 3) {
						if (webViewListener != null) {
							Preconditions.requireNotNullObject(webViewListener);
							webViewListener.onSwipeGesture(1);
						}
					} else if ((touchCurrentY - touchStartY) < 0
							&& Math.abs(touchCurrentY - touchStartY) > 100) {
						// Direction 2 is reported only while the page can still scroll up, that
						// is, when it is not at its top.
						if (webView.canScrollVertically(-1)) {
							if (webViewListener != null) {
								Preconditions.requireNotNullObject(webViewListener);
								webViewListener.onSwipeGesture(2);
							}
						}
					}
					break;
				}
			}
			return false;
		});
	}

	// Checks the context before the superclass constructor runs
	private static Context checkContext(Context context) {
		Preconditions.requireNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
		return context;
	}

	public final void setWebViewListener(WebViewListener webViewListener) {
		this.webViewListener = webViewListener;
	}

	/**
	 * Loads the address exactly as given, while loadUrl first prepends the string returned by
	 * StringDecoder.
	 */
	public final void loadPage(String url) {
		webView.loadUrl(url);
	}

	public final void loadUrl(String url) {
		Preconditions.requireNotNullParameter(url, StringDecoder.decode(new byte[]{}, new byte[]{}));
		webView.loadUrl(Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), url));
	}

	/**
	 * Returns without recording a null address, one equal to the decoded constant, or one that
	 * StringUtils.matchesPrefix accepts; otherwise pushes the address unless it equals the current
	 * top.
	 */
	public static final void pushHistory(OhWebView ww, final String url) {
		Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), url);
		if ((url == null || Preconditions.areEqual(url,
				StringDecoder.decode(new byte[]{}, new byte[]{})))
				|| StringUtils.matchesPrefix(url,
				StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
			return;
		}
		String lastTitle = null;
		// peek on an empty Stack throws EmptyStackException, which is swallowed, so lastTitle
		// stays null and the first address is always pushed.
		try {
			lastTitle = ww.urlHistory.peek();
		} catch (Exception e) {
		}
		// Only consecutive repeats are dropped: with history [a, b], pushing b changes nothing,
		// while pushing a gives [a, b, a].
		if (!TextUtils.equals(url, lastTitle)) {
			ww.urlHistory.push(url);
		}
	}

	public static final void reloadLast(OhWebView ww) {
		String url;
		try {
			// Reads the top without removing it, so repeated calls reload the same address.
			url = ww.urlHistory.peek();
		} catch (Exception e) {
			// An empty history falls back to the address the web view currently shows.
			url = ww.webView.getUrl();
		}
		// First loads the decoded constant page, then loads the chosen address, joined to a
		// decoded prefix, through loadUrl.
		ww.loadPage(StringDecoder.decode(new byte[]{}, new byte[]{}));
		ww.loadUrl(Preconditions.concatMessage(StringDecoder.decode(new byte[]{}, new byte[]{}), url));
	}

	public static final class ObservedWebView extends WebView {
		public static final Companion Companion = new Companion(null);

		public ObservedWebView(Context context) {
			super(wrapContext(context));
		}

		// Below API 23 the WebView gets a context with a fresh configuration
		private static Context wrapContext(Context context) {
			Preconditions.requireNotNullParameter(context,
					StringDecoder.decode(new byte[]{}, new byte[]{}));
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
				context = context.createConfigurationContext(new Configuration());
				Preconditions.requireNotNullMessage(context,
						StringDecoder.decode(new byte[]{}, new byte[]{}));
			}
			return context;
		}

		public static final class Companion {
			public Companion(ConstructorMarker marker) {
			}
		}
	}
}
